/*
 * Base handler for one ad slot. init fills unitId and layoutParams through setUnit. load destroys
 * any earlier ad and creates a fresh UnifiedVivoAd whose callbacks pass through Alb into the on*
 * methods here, which keep adState current. show, hide and destroy act on that ad object.
 * Subclasses override createAd and the on* hooks, usually calling super first so the state is set
 * before they react.
 */
package com.unity3d.player.ad.base;

import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.AdState;
import com.unity3d.player.tools.DFLog;
import com.vivo.mobilead.unified.UnifiedVivoAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 广告处理器基类：加载一个广告位，加载完成后按需展示在游戏上方
 */
public abstract class Ahb {
    protected final UnityPlayerActivity owner;
    /**
     * Set by setManager; subclasses call it to coordinate several slots of one type.
     */
    protected Amb manager;
    /**
     * Default listener; a subclass may replace it in its constructor before any load, since
     * createAd reads it through getAdListener.
     */
    protected Alb adListener = new Alb(this);
    protected String unitId;
    protected UnifiedVivoAd ad;
    private FrameLayout.LayoutParams layoutParams;
    private AdState adState = AdState.AD_STATE_NOT_READY;
    /**
     * True after hide(true) even when the ad was not showing; load resets it to false.
     */
    private boolean isForceClose = false;
    /**
     * When true, onAdShown makes the ad view accept clicks; otherwise Alb leaves the view
     * unclickable.
     */
    private boolean clickable = false;
    private boolean autoShow = false;

    public Ahb(UnityPlayerActivity owner) {
        this.owner = owner;
    }

    public abstract void init(int index);

    public abstract String getAdName();

    /**
     * 设置广告位与展示的位置
     */
    protected void setUnit(String unitId, FrameLayout.LayoutParams layoutParams) {
        this.unitId = unitId;
        this.layoutParams = layoutParams;
    }

    public void setManager(Amb manager) {
        this.manager = manager;
    }

    public AdState getAdState() {
        return adState;
    }

    public void setAdState(AdState adState) {
        this.adState = adState;
    }

    public boolean isForceClose() {
        return isForceClose;
    }

    public void setIsForceClose(boolean isForceClose) {
        this.isForceClose = isForceClose;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Alb getAdListener() {
        return adListener;
    }

    /**
     * @param canAutoShow true时加载完成即展示
     */
    public void load(boolean... canAutoShow) {
        // Empty varargs means no auto-show: load() gives false and load(true) gives true.
        autoShow = canAutoShow.length > 0 && canAutoShow[0];
        // Destroying first means one handler never holds two live ads at once.
        destroy();
        setIsForceClose(false);
        setAdState(AdState.AD_STATE_LOADING);
        DFLog.logInfo(getAdName() + "开始加载.");
        // createAd is the hook subclasses override for other ad kinds; it reads unitId, so init
        // must have run before load.
        ad = createAd();
        ad.loadAd();
    }

    protected UnifiedVivoAd createAd() {
        return new UnifiedVivoAd(owner, unitId, getAdListener());
    }

    public void show() {
        if (ad != null) ad.showAd(layoutParams);
    }

    /**
     * @param isForce false时只隐藏，之后还能再展示；true时关闭广告
     */
    public void hide(boolean isForce) {
        // The flag is stored before the state check, so later close hooks see it even when nothing
        // was showing.
        setIsForceClose(isForce);
        // Only a showing ad is hidden; in any other state the call just records the flag.
        if (ad == null || adState != AdState.AD_STATE_SHOW) return;
        if (isForce) {
            ad.close();
        } else {
            // A soft hide only sets the view to GONE and keeps the ad object, so show can bring it
            // back.
            getAdListener().setAdViewVisibility(View.GONE);
            onAdHidden();
        }
    }

    public void destroy() {
        if (ad != null) ad.destroy();
        ad = null;
    }

    public void onAdProcess() {
        getAdListener().onAdProcess();
    }

    public void onAdReady() {
        setAdState(AdState.AD_STATE_LOADED);
        // Whether to show is decided by the flag captured when load was called.
        if (autoShow) show();
    }

    public void onAdShown() {
        setAdState(AdState.AD_STATE_SHOW);
        if (isClickable()) onAdProcess();
    }

    public void onAdHidden() {
        setAdState(AdState.AD_STATE_HIDE);
    }

    public void onAdClosed() {
        onAdHidden();
    }

    public void onAdFailed(VivoAdError error) {
        DFLog.logWarn(getAdName() + "加载失败:" + error);
        setAdState(AdState.AD_STATE_ERROR);
    }

    protected boolean isAutoShow() {
        return autoShow;
    }
}
