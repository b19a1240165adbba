package com.vivo.mobilead.unified;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's splash ad (an ad service, not rebuilt here): once shown, it closes when
 * its time is over.
 */
public class UnifiedVivoSplashAd extends UnifiedVivoAd {
    private static final long SHOW_MILLIS = 3000;

    public UnifiedVivoSplashAd(Activity activity, String positionId, UnifiedVivoAdListener listener) {
        super(activity, positionId, listener);
    }

    @Override
    public void showAd(FrameLayout.LayoutParams layoutParams) {
        super.showAd(layoutParams);
        new Handler(Looper.getMainLooper()).postDelayed(this::close, SHOW_MILLIS);
    }
}
