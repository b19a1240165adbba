/*
 * Banner slot: init ignores its index and places the ad across the full width at the bottom of the
 * screen.
 */
package com.unity3d.player.ad.handler;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.base.Ahb;
import com.unity3d.player.constant.ConstantAdArgs;

/**
 * 横幅广告，展示在屏幕底部
 */
public class BannerAdHandler extends Ahb {

    public BannerAdHandler(UnityPlayerActivity owner) {
        super(owner);
    }

    @Override
    public void init(int index) {
        // The height of 160 is in pixels, because FrameLayout.LayoutParams takes raw sizes.
        setUnit(ConstantAdArgs.BANNER_AD_UNIT_ID,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160, Gravity.BOTTOM));
    }

    @Override
    public String getAdName() {
        return "横幅广告-";
    }
}
