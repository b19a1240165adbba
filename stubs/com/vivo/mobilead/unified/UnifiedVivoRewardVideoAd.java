package com.vivo.mobilead.unified;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's rewarded video (an ad service, not rebuilt here): once shown, the video
 * plays to its end and the ad closes.
 */
public class UnifiedVivoRewardVideoAd extends UnifiedVivoAd {

    public UnifiedVivoRewardVideoAd(Activity activity, String positionId, UnifiedVivoAdListener listener) {
        super(activity, positionId, listener);
    }

    @Override
    public void showAd(FrameLayout.LayoutParams layoutParams) {
        super.showAd(layoutParams);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isShowing()) return;
            listener.onVideoCompletion();
            close();
        });
    }
}
