/*
 * Reward video slot that fills the screen. It creates a UnifiedVivoRewardVideoAd instead of the
 * base ad and uses a listener that also records when the video completes. On close the owner is
 * told whether the video completed; on a load failure it is told false.
 */
package com.unity3d.player.ad.handler;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.base.Ahb;
import com.unity3d.player.ad.base.Alb;
import com.unity3d.player.constant.ConstantAdArgs;
import com.vivo.mobilead.unified.UnifiedVivoAd;
import com.vivo.mobilead.unified.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 激励视频广告：视频播完才算成功
 */
public class RewardVideoAdHandler extends Ahb {
    /**
     * Kept for callers through getRewardArgs; this class does not read it.
     */
    private String rewardArgs = "";
    /**
     * Reset by createAd at each load and set by the completion callback.
     */
    private boolean videoCompleted = false;

    public RewardVideoAdHandler(UnityPlayerActivity owner) {
        super(owner);
        // Replaces the base listener before any load, so createAd hands this listener to the SDK.
        adListener = new Alb(this) {
            @Override
            public void onVideoCompletion() {
                videoCompleted = true;
            }
        };
    }

    @Override
    public void init(int index) {
        setUnit(ConstantAdArgs.REWARD_VIDEO_AD_UNIT_ID,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public String getRewardArgs() {
        return rewardArgs;
    }

    public void setRewardArgs(String rewardArgs) {
        this.rewardArgs = rewardArgs;
    }

    @Override
    protected UnifiedVivoAd createAd() {
        // Clearing the flag here stops a completion from an earlier video from counting for this
        // one.
        videoCompleted = false;
        return new UnifiedVivoRewardVideoAd(owner, unitId, getAdListener());
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        owner.onRewardVideoAdShow();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // A close that arrives before the completion callback reports false.
        owner.callRewardVideoInterface(videoCompleted);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        super.onAdFailed(error);
        owner.callRewardVideoInterface(false);
    }

    @Override
    public String getAdName() {
        return "激励视频广告-";
    }
}
