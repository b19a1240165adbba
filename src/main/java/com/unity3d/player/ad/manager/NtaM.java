/*
 * Manages one native template ad handler per configured unit id and loads them in order, starting
 * from handler 0. Each handler is given this manager through setManager. onAdLoad, onAdShow,
 * onAdHide and onAdError update the shared ad state. show() only starts a load with auto-show
 * requested. loadSuccessIndex selects the handler that showLoadedAd, hide and destroy act on. A
 * strategy type of "TIMER" switches the owner's strategy timer on at show and off at hide. init
 * must run before the methods that touch the handler list.
 */
package com.unity3d.player.ad.manager;

import android.view.View;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.AdState;
import com.unity3d.player.ad.base.Ahb;
import com.unity3d.player.ad.base.Alb;
import com.unity3d.player.ad.base.Amb;
import com.unity3d.player.ad.handler.NtaH;
import com.unity3d.player.ad.listener.NtaL;
import com.unity3d.player.constant.ConstantAdArgs;
import com.unity3d.player.tools.DFLog;

import java.util.ArrayList;

/**
 * 原生模版广告管理类
 */
public class NtaM extends Amb{

    /**
     * Picks the handler used by showLoadedAd, hide and destroy; load resets it to 0, and
     * setLoadSuccessIndex is the only other writer here.
     */
    private int loadSuccessIndex = 0;        // 加载成功的广告索引
    /**
     * In practice this is one past the handler last started, because loadNext increments before
     * loading: after the first call it is 1 while handler 0 loads.
     */
    private int curLoadIndex = 0;            // 正在加载的广告
    private int showCount = 0;
    /**
     * Stays null until init runs; it then holds one handler per entry of
     * NATIVE_TEMPLATE_AD_UNIT_ID.
     */
    private ArrayList<NtaH> nativeTemplateHandlers;
    /**
     * When true, onAdShow forwards onAdProcess to the shown handler's listener straight away.
     */
    private boolean clickable = false;
    private String _strategyType = "";      // 策略类型
    private String _adType = "";            // 广告类型
    private String _subAdType = "";         // 子广告类型
    /**
     * Set by onAdShow to the handler that reported showing; onAdProcess forwards to this handler's
     * listener.
     */
    private Ahb curAdHandler2Show;

    public NtaM(UnityPlayerActivity owner){
        super(owner);
    }

    @Override
    public void setManager(Amb manager) {
        super.setManager(manager);
    }

    @Override
    public int getLoadSuccessIndex() {
        return loadSuccessIndex;
    }

    @Override
    public void setLoadSuccessIndex(int index) {
        loadSuccessIndex = index;
    }

    @Override
    public int getMaxIndex() {
        // Returns -1 when no unit ids are configured.
        return nativeTemplateHandlers.size() -1;
    }

    @Override
    public Ahb getAdHandler2Show() {
        return curAdHandler2Show;
    }

    @Override
    public void setAdHandler2Show(Ahb adHandler) {
        curAdHandler2Show = adHandler;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * 获取策略类型
     */
    public String getStrategyType(){
        return _strategyType;
    }

    /**
     * 设置策略类型
     */
    public void setStrategyType(String strategyType){
        _strategyType = strategyType;
    }

    /**
     * 获取广告类型
     */
    public String getAdType(){
        return _adType;
    }

    /**
     * 设置广告类型
     */
    public void setAdType(String adType){
        _adType = adType;
    }

    /**
     * 获取子广告类型
     */
    public String getSubAdType(){
        return _subAdType;
    }

    /**
     * 设置子广告类型
     */
    public void setSubAdType(String subAdType){
        _subAdType = subAdType;
    }

    @Override
    public void init(int index) {
        // Each call builds a fresh list; handler i is initialised with index i and gets this
        // manager as its manager.
        nativeTemplateHandlers = new ArrayList<>();
        for (int i = 0; i < ConstantAdArgs.NATIVE_TEMPLATE_AD_UNIT_ID.length; i++) {
            NtaH h = new NtaH(owner);
            h.init(i);
            h.setManager(this);
            nativeTemplateHandlers.add(h);
        }
        setAdState(AdState.AD_STATE_NOT_READY);
        DFLog.logInfo(getAdName()+"当前配置原生广告位个数："+ nativeTemplateHandlers.size());
    }

    @Override
    public void load(boolean...canAutoShow) {
        // A load that arrives during loading is ignored, so a round's indexes are not reset while
        // it is running.
        if (getAdState() == AdState.AD_STATE_LOADING) {
            DFLog.logInfo(getAdName() + "正在加载中,请勿重复加载.");
            return;
        }
        // Every round starts from handler 0 with force-close cleared on the manager and on each
        // handler.
        curLoadIndex = 0;
        loadSuccessIndex = 0;
        setForceCloseState(false);
        setIsForceClose(false);
        DFLog.logInfo(getAdName() + "开始加载.");
        setAdState(AdState.AD_STATE_LOADING);
        // Each handler is reset before the first one is asked to load.
        for (NtaH h : nativeTemplateHandlers) {
            h.reset();
        }
        loadNext(canAutoShow);
    }

    @Override
    public void setAdState(AdState adState) {
        super.setAdState(adState);
        DFLog.logInfo(getAdName() + "广告状态:" +adState);
    }

    @Override
    public void loadNext(boolean...canAutoShow) {
        // With 3 handlers, successive calls load handlers 0, 1 and 2; a fourth call finds
        // curLoadIndex 3 >= 3, logs a warning and loads nothing.
        if(curLoadIndex >= nativeTemplateHandlers.size()) {
            DFLog.logWarn(getAdName()+"加载-要加载的广告索引越界。");
            return;
        }
        curLoadIndexAdd();
        nativeTemplateHandlers.get(curLoadIndex - 1).load(canAutoShow);
    }

    private void curLoadIndexAdd(){
        curLoadIndex += 1;
    }

    /**
     * 原生广告直接展示
     */
    @Override
    public void show() {
        // Passes canAutoShow true into load, which hands it on to the handler through loadNext.
        load(true);
    }

    @Override
    public void onAdLoad(Ahb adHandler) {
        setAdState(AdState.AD_STATE_LOADED);		// 设置广告加载完成
    }

    @Override
    public void onAdShow(Ahb adHandler) {
        DFLog.logInfo(getAdName()+"-M-onAdShow-isClickable:"+isClickable()+"-strategyType:"+getStrategyType());
        setAdState(AdState.AD_STATE_SHOW);
        // Remembered so that onAdProcess, here or later, reaches this handler's listener.
        setAdHandler2Show(adHandler);
        if(isClickable()){
            onAdProcess();
        }
        // The owner's strategy timer is switched on only for the "TIMER" strategy; onAdHide
        // switches it off.
        if(getStrategyType().equals("TIMER")){
            owner.callStrategyTimerInterface(true);
        }
    }

    @Override
    public void onAdHide(Ahb adHandler) {
        setAdState(AdState.AD_STATE_HIDE);
        if(getStrategyType().equals("TIMER")){
            owner.callStrategyTimerInterface(false);
        }
    }

    @Override
    public void onAdError(Ahb adHandler) {
        setAdState(AdState.AD_STATE_ERROR);
    }

    /**
     * 展示
     */
    @Override
    public boolean showLoadedAd(){
        try {
            // Both the list lookup (loadSuccessIndex out of range) and the NtaL cast can throw;
            // the catch turns either into false.
            NtaL adListener = (NtaL)nativeTemplateHandlers.get(loadSuccessIndex).getAdListener();
            if(adListener == null){
                DFLog.logWarn(getAdName()+"展示加载成功的原生-失败-侦听器为空.");
                return false;
            }
            // The view is made visible and onAdShowSuccess is called only when the listener allows
            // rendering.
            if(adListener.allowRendererAd()){
                DFLog.logWarn(getAdName()+"展示加载成功的原生-成功.");
                adListener.setAdViewVisibility(View.VISIBLE);
                adListener.onAdShowSuccess();
                return true;
            }
            DFLog.logWarn(getAdName()+"展示加载成功的原生-失败-不符合展示条件.");
            return false;
        }catch (Exception e){
            DFLog.logWarn(getAdName()+"展示成功加载的广告-过程中发生错误："+e);
            return false;
        }
    }

    /**
     *  设置强制关闭广告状态
     */
    public void setForceCloseState(boolean isForce){
        for(NtaH h: nativeTemplateHandlers) {
            h.setIsForceClose(isForce);
        }
        super.setIsForceClose(isForce);
    }

    @Override
    public void hide(boolean isForce) {
        // Force-close goes to every handler, to the manager and to the owner's interstitial
        // handler before the base hide runs.
        setForceCloseState(isForce);
        owner.interstitialAdHandler.setIsForceClose(isForce);
        super.hide(isForce);
        NtaH h = nativeTemplateHandlers.get(loadSuccessIndex);
        if (h == null) {
            DFLog.logWarn(getAdName()+"hide Error:handler-"+loadSuccessIndex+" is null.");
            return;
        }
        // onAdHide is called here directly, so the state becomes HIDE and a TIMER strategy stops
        // before the handler's own hide runs.
        onAdHide(h);
        h.hide(isForce);
    }

    @Override
    public void destroy() {
        // Only the handler at loadSuccessIndex is destroyed; the other handlers are left as they
        // are.
        NtaH h = nativeTemplateHandlers.get(loadSuccessIndex);
        if (h == null) {
            DFLog.logWarn(getAdName()+"destroy Error:handler-"+loadSuccessIndex+" is null.");
            return;
        }
        h.destroy();
    }

    /**
     * Clamps to the last valid index: with 3 handlers, curLoadIndex 3 gives 2 and curLoadIndex 1
     * stays 1.
     */
    private int getCurLoadIndexSafe(){
        return  (this.curLoadIndex < this.nativeTemplateHandlers.size())
                ? this.curLoadIndex:getMaxIndex();
    }

    @Override
    public void onAdProcess() {
        // Nothing is forwarded until onAdShow has recorded a handler.
        if(curAdHandler2Show != null)
            curAdHandler2Show.getAdListener().onAdProcess();
    }

    @Override
    public Alb getAdListener(){
        // The manager has no listener of its own; onAdProcess and showLoadedAd take listeners from
        // the handlers.
        return null;
    }

    @Override
    public String getAdName(){
        return "M-原生模版广告-";
    }

}
