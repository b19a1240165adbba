/*
 * Full-screen splash ad activity: onCreate creates the ad with a listener and starts loading. When
 * the ad is ready it is shown over the whole window. A load failure and a close both run
 * onSplashEnd, which tells the running UnityPlayerActivity and finishes this activity. Show and
 * click events are only logged.
 */
package com.unity3d.player.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.constant.ConstantAdArgs;
import com.unity3d.player.tools.DFLog;
import com.vivo.mobilead.unified.UnifiedVivoAdListener;
import com.vivo.mobilead.unified.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 开屏广告：全屏展示，结束（跳过、超时或失败）后通知游戏并关闭
 */
public class SplashActivity extends Activity {
    private UnifiedVivoSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is assigned before loadAd runs, so the listener's onAdReady can call showAd on
        // it.
        splashAd = new UnifiedVivoSplashAd(this, ConstantAdArgs.SPLASH_AD_UNIT_ID, new UnifiedVivoAdListener() {
            @Override
            public void onAdReady(View adView) {
                splashAd.showAd(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                DFLog.logWarn("开屏广告-加载失败:" + error);
                onSplashEnd();
            }

            @Override
            public void onAdShow() {
                DFLog.logInfo("开屏广告-展示");
            }

            @Override
            public void onAdClick() {
                DFLog.logInfo("开屏广告-点击");
            }

            @Override
            public void onAdClose() {
                onSplashEnd();
            }
        });
        splashAd.loadAd();
    }

    /**
     * Needs UnityPlayerActivity.Instance to be set; it runs once for each failure or close
     * callback.
     */
    private void onSplashEnd() {
        UnityPlayerActivity.Instance.onSplashAdFinished();
        finish();
    }
}
