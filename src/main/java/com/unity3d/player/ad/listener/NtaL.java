/*
 * Listener for native template slots. It adds a check for re-showing a hidden ad and a direct
 * entry to the shown hook, and it marks the activity's native state on a click.
 */
package com.unity3d.player.ad.listener;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.AdState;
import com.unity3d.player.ad.AdType;
import com.unity3d.player.ad.base.Alb;
import com.unity3d.player.ad.handler.NtaH;

/**
 * 原生模版广告侦听器
 */
public class NtaL extends Alb {

    public NtaL(NtaH handler) {
        super(handler);
    }

    /**
     * 已加载、被隐藏且没有被强制关闭的广告才能再展示
     */
    public boolean allowRendererAd() {
        return adView != null && handler.getAdState() == AdState.AD_STATE_HIDE && !handler.isForceClose();
    }

    public void onAdShowSuccess() {
        handler.onAdShown();
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        // The click is logged through super first, then the activity records AdType.Native.
        UnityPlayerActivity.Instance.nativeAdState = AdType.Native;
    }
}
