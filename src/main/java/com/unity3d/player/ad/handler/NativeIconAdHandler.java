/*
 * Native icon slot: a 160 by 160 pixel square on the right edge, centred vertically, that tells
 * the owner activity each time it is shown.
 */
package com.unity3d.player.ad.handler;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.base.Ahb;
import com.unity3d.player.constant.ConstantAdArgs;

/**
 * 原生ICON广告，展示在屏幕右侧
 */
public class NativeIconAdHandler extends Ahb {

    public NativeIconAdHandler(UnityPlayerActivity owner) {
        super(owner);
    }

    @Override
    public void init(int index) {
        setUnit(ConstantAdArgs.NATIVE_ICON_AD_UNIT_ID,
                new FrameLayout.LayoutParams(160, 160, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        // Runs after super, so adState is already AD_STATE_SHOW when the owner is told.
        owner.onNativeIconAd2BannerAdShow();
    }

    @Override
    public String getAdName() {
        return "原生ICON广告-";
    }
}
