/*
 * Interstitial slot shown in a 720 by 480 pixel box at the centre. Shown and hidden events are
 * reported to the owner activity, and with strategy type "TIMER" they also switch the strategy
 * timer on and off. After a close that hide(true) did not force, it asks the manager to show its
 * loaded ad again.
 */
package com.unity3d.player.ad.handler;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.base.Ahb;
import com.unity3d.player.constant.ConstantAdArgs;

/**
 * 插屏广告，展示在屏幕中央
 */
public class InterstitialAdHandler extends Ahb {
    /**
     * Empty until setStrategyType is called, so by default no timer calls happen.
     */
    private String _strategyType = "";      // 策略类型
    /**
     * Only stored and returned here.
     */
    private String _subAdType = "";         // 子广告类型

    public InterstitialAdHandler(UnityPlayerActivity owner) {
        super(owner);
    }

    @Override
    public void init(int index) {
        setUnit(ConstantAdArgs.INTERSTITIAL_AD_UNIT_ID, new FrameLayout.LayoutParams(720, 480, Gravity.CENTER));
    }

    public void setStrategyType(String strategyType) {
        _strategyType = strategyType;
    }

    public String getSubAdType() {
        return _subAdType;
    }

    public void setSubAdType(String subAdType) {
        _subAdType = subAdType;
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        owner.onInterstitialAdShow();
        if (_strategyType.equals("TIMER")) owner.callStrategyTimerInterface(true);
    }

    @Override
    public void onAdHidden() {
        super.onAdHidden();
        // onAdClosed reaches this through super.onAdClosed, so a close also stops the timer.
        if (_strategyType.equals("TIMER")) owner.callStrategyTimerInterface(false);
    }

    /**
     * 不是强制关闭时，插屏关闭后把原生模版广告展示回来
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.onInterstitialAdClose();
        if (!isForceClose() && manager != null) manager.showLoadedAd();
    }

    @Override
    public String getAdName() {
        return "插屏广告-";
    }
}
