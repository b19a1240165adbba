package com.vivo.mobilead.unified;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the ad SDK's ad listener (an ad service, not rebuilt here).
 */
public interface UnifiedVivoAdListener {
    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    default void onVideoCompletion() {
    }
}
