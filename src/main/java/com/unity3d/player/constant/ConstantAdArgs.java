/*
 * Ad unit IDs read by the handlers' init methods and by SplashActivity. NtaH picks an entry of the
 * template array by its index, so the array length bounds the valid slots.
 */
package com.unity3d.player.constant;

/**
 * 广告位ID
 */
public class ConstantAdArgs {
    public static final String SPLASH_AD_UNIT_ID = "YOUR_SPLASH_AD_UNIT_ID";
    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String NATIVE_ICON_AD_UNIT_ID = "YOUR_NATIVE_ICON_AD_UNIT_ID";
    public static final String REWARD_VIDEO_AD_UNIT_ID = "YOUR_REWARD_VIDEO_AD_UNIT_ID";
    // 原生模版广告按顺序加载，前一个失败时加载下一个
    public static final String[] NATIVE_TEMPLATE_AD_UNIT_ID = {
            "YOUR_NATIVE_TEMPLATE_AD_UNIT_ID_1",
            "YOUR_NATIVE_TEMPLATE_AD_UNIT_ID_2"
    };
}
