/*
 * Bridges UnifiedVivoAd callbacks to an Ahb handler by forwarding each event to the matching
 * handler hook. It keeps the rendered view so the handler can toggle that view's visibility and
 * clickability.
 */
package com.unity3d.player.ad.base;

import android.view.View;

import com.unity3d.player.tools.DFLog;
import com.vivo.mobilead.unified.UnifiedVivoAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 广告侦听器基类：接收广告SDK的回调交给广告处理器，并持有广告视图
 */
public class Alb implements UnifiedVivoAdListener {
    protected final Ahb handler;
    protected View adView;

    public Alb(Ahb handler) {
        this.handler = handler;
    }

    @Override
    public void onAdReady(View view) {
        // The view is kept until a later failure clears it; setAdViewVisibility and onAdProcess do
        // nothing while it is null.
        adView = view;
        // 只有可点击的广告才接收点击，见onAdProcess
        adView.setClickable(false);
        handler.onAdReady();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // Clearing the view also makes NtaL.allowRendererAd false after a failure.
        adView = null;
        handler.onAdFailed(error);
    }

    @Override
    public void onAdShow() {
        handler.onAdShown();
    }

    @Override
    public void onAdClick() {
        DFLog.logInfo(handler.getAdName() + "被点击.");
    }

    @Override
    public void onAdClose() {
        handler.onAdClosed();
    }

    public void setAdViewVisibility(int visibility) {
        if (adView != null) adView.setVisibility(visibility);
    }

    /**
     * 可点击的广告展示后让广告视图接收点击
     */
    public void onAdProcess() {
        if (adView != null) adView.setClickable(true);
    }
}
