package com.vivo.mobilead.unified;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for an ad of the ad SDK (an ad service, not rebuilt here). loadAd answers ready with a
 * placeholder view, a solid blue box with a word on it, or failed when the unit id is empty;
 * showAd puts the view over the game; a click on it is the ad's click; a long press on it, or
 * close, is its close button.
 */
public class UnifiedVivoAd {
    protected final Activity activity;
    protected final UnifiedVivoAdListener listener;
    private final String positionId;
    private TextView adView;

    public UnifiedVivoAd(Activity activity, String positionId, UnifiedVivoAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(positionId)) {
            listener.onAdFailed(new VivoAdError(40218, "position id is empty"));
            return;
        }
        adView = new TextView(activity);
        adView.setText("广告");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(21, 101, 192));
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(v -> listener.onAdClick());
        adView.setOnLongClickListener(v -> {
            close();
            return true;
        });
        listener.onAdReady(adView);
    }

    public void showAd(FrameLayout.LayoutParams layoutParams) {
        activity.addContentView(adView, layoutParams);
        listener.onAdShow();
    }

    public void close() {
        if (!isShowing()) return;
        destroy();
        listener.onAdClose();
    }

    public void destroy() {
        if (isShowing()) ((ViewGroup) adView.getParent()).removeView(adView);
    }

    protected boolean isShowing() {
        return adView != null && adView.getParent() != null;
    }
}
