/*
 * Checks each ad call the game makes on UnityPlayerActivity by the views over the Unity view, the
 * ad handlers' states and the messages sent to the game. A login without isAb sets ads up at once;
 * with isAb they wait for the splash. The stub ads treat a long press as their close button and a
 * click as their click. idle() runs the main looper's queued work before each assertion.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.ad.AdState;
import com.unity3d.player.constant.ConstantAdArgs;
import com.unity3d.player.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AdsTest extends GameTest {

    @Test
    public void bannerShowsAndForceClosed() {
        login(false);
        activity.showBannerAd(false, true);
        idle();
        assertEquals(1, shownAds());
        activity.hideBannerAd(true);
        idle();
        // Null, not just hidden: the forced hide removes the banner view from the content.
        assertNull(adView(0));
    }

    @Test
    public void gatedCallIsRefusedWithoutAb() {
        login(false);
        // With the first argument true but a login without isAb, the call is expected to show
        // nothing.
        activity.showBannerAd(true, true);
        idle();
        assertEquals(0, shownAds());
    }

    @Test
    public void adsWaitUntilSetUp() {
        login(true);
        activity.showBannerAd(true, true);
        activity.showRewardedVideoAd("coins-50", true);
        activity.hideInterstitialAd(true);
        idle();
        assertEquals(0, shownAds());
    }

    @Test
    public void timerInterstitialPausesTheGameAndHidesBannerAndIcon() {
        login(false);
        activity.showBannerAd(false, false);
        activity.showInterstitialAd(false, "TIMER", "FULL", true);
        idle();
        assertTrue(told().contains("StrategyTimerAdPause(true)"));
        // The interstitial hides the banner, so of the two views only the interstitial counts as
        // shown.
        assertEquals(AdState.AD_STATE_HIDE, activity.bannerAdHandler.getAdState());
        assertEquals(1, shownAds());
        activity.hideInterstitialAd(true);
        idle();
        assertTrue(told().contains("StrategyTimerAdPause(false)"));
        // Zero afterwards: the banner is not made visible again when the interstitial is hidden.
        assertEquals(0, shownAds());
    }

    @Test
    public void nativeTemplateShowsAndHides() {
        login(false);
        activity.showNativeAd(false, false, "TIMER", "NATIVE_INS", "HALF", true);
        idle();
        assertEquals(1, shownAds());
        assertTrue(told().contains("StrategyTimerAdPause(true)"));
        activity.hideNativeAd(true, "NATIVE_INS", "HALF");
        idle();
        assertTrue(told().contains("StrategyTimerAdPause(false)"));
        assertEquals(0, shownAds());
    }

    @Test
    public void nativeBanIsOnlyABanner() {
        login(false);
        activity.showNativeAd(false, false, "", "NATIVE_BAN", "", false);
        idle();
        assertEquals(AdState.AD_STATE_SHOW, activity.bannerAdHandler.getAdState());
        // NATIVE_BAN goes to the banner handler alone; the native manager stays not ready.
        assertEquals(AdState.AD_STATE_NOT_READY, activity.nativeAdManager.getAdState());
    }

    @Test
    public void nativeIns2BannerShowsANativeInsAndABanner() {
        login(false);
        activity.showNativeAd(false, false, "", "NATIVE_INS_2_BANNER", "", false);
        idle();
        assertEquals("NATIVE_INS", activity.nativeAdManager.getAdType());
        assertEquals(AdState.AD_STATE_SHOW, activity.bannerAdHandler.getAdState());
        assertEquals(AdState.AD_STATE_SHOW, activity.nativeAdManager.getAdState());
    }

    @Test
    public void nativeTemplateFallsThroughToItsNextUnit() {
        String first = ConstantAdArgs.NATIVE_TEMPLATE_AD_UNIT_ID[0];
        // An empty first unit id makes the stub's loadAd fail, so the manager moves on to unit 1;
        // the static array is restored in finally for later tests.
        ConstantAdArgs.NATIVE_TEMPLATE_AD_UNIT_ID[0] = "";
        try {
            login(false);
            activity.showNativeAd(false, false, "", "NATIVE_TEMPLATE", "", false);
            idle();
        } finally {
            ConstantAdArgs.NATIVE_TEMPLATE_AD_UNIT_ID[0] = first;
        }
        assertEquals(1, activity.nativeAdManager.getLoadSuccessIndex());
        assertEquals(1, shownAds());
    }

    @Test
    public void interstitialClosedByThePlayerBringsTheNativeTemplateBack() {
        login(false);
        activity.showNativeAd(false, false, "", "NATIVE_TEMPLATE", "", false);
        activity.showInterstitialAd(false, "", "HALF", false);
        idle();
        View nativeView = adView(0);
        assertEquals(View.GONE, nativeView.getVisibility());
        // adView(0) is the native view, added first, and adView(1) the interstitial; closing the
        // interstitial must make the native view VISIBLE again.
        adView(1).performLongClick();
        assertEquals(View.VISIBLE, nativeView.getVisibility());
        assertEquals(AdState.AD_STATE_SHOW, activity.nativeAdManager.getAdState());
    }

    @Test
    public void nativeIconShowsWithAb() {
        login(true);
        // Under isAb, ads get set up by this call, as at the end of the splash.
        activity.onSplashAdFinished();
        idle();
        activity.showNativeIconAd(true, true);
        idle();
        assertEquals(AdState.AD_STATE_SHOW, activity.nativeIconAdHandler.getAdState());
        assertEquals(1, shownAds());
    }

    @Test
    public void rewardedVideoPlayedToTheEndRewards() {
        login(false);
        activity.showRewardedVideoAd("coins-50", true);
        idle();
        // The stub posts the video's completion and then its close, so after idle the reward is
        // reported and no view remains.
        assertTrue(told().contains("OnRewardedVideoAdSuccess(coins-50)"));
        assertEquals(0, shownAds());
    }

    @Test
    public void rewardedVideoClosedEarlyFails() {
        login(false);
        activity.showRewardedVideoAd("coins-50", true);
        // The long press closes the ad before the posted completion runs; that task then finds it
        // not showing and returns.
        adView(0).performLongClick();
        idle();
        assertTrue(told().contains("OnRewardedVideoAdFail(coins-50)"));
        assertFalse(told().contains("OnRewardedVideoAdSuccess"));
    }

    @Test
    public void splashEndSetsAdsUp() {
        login(true);
        activity.showSplashAd();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertNull(activity.bannerAdHandler);
        // No ads before the splash ends; three seconds of main-looper time are enough for it to
        // finish and set them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNotNull(activity.bannerAdHandler);
    }

    @Test
    public void clickedNativeAdIsReportedOnResume() {
        login(true);
        activity.onSplashAdFinished();
        idle();
        activity.showNativeAd(true, false, "", "NATIVE_TEMPLATE", "", true);
        idle();
        assertTrue(adView(0).isClickable());
        // The click counts only once the game comes back: pause then resume is what makes it
        // report ShowNativeRespAd(true).
        adView(0).performClick();
        controller.pause().resume();
        assertTrue(told().contains("ShowNativeRespAd(true)"));
    }

    @Test
    public void pauseClosesAdsWithoutAb() {
        login(false);
        activity.showBannerAd(false, false);
        idle();
        controller.pause();
        assertNull(adView(0));
    }
}
