/*
 * One slot of native template ads, managed through an Amb. init picks its unit ID from the array
 * by index. Load success, show, close and failure are reported to the manager around the base
 * handling. A failure moves loading on to the next slot, and an error is reported only when the
 * last slot fails.
 */
package com.unity3d.player.ad.handler;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.ad.AdState;
import com.unity3d.player.ad.base.Ahb;
import com.unity3d.player.ad.listener.NtaL;
import com.unity3d.player.constant.ConstantAdArgs;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 原生模版广告的一个广告位，由NtaM管理
 */
public class NtaH extends Ahb {
    /**
     * Position both in NATIVE_TEMPLATE_AD_UNIT_ID and in the manager's fallback order.
     */
    private int index;

    public NtaH(UnityPlayerActivity owner) {
        super(owner);
        adListener = new NtaL(this);
    }

    @Override
    public void init(int index) {
        this.index = index;
        // An index outside the array throws here.
        setUnit(ConstantAdArgs.NATIVE_TEMPLATE_AD_UNIT_ID[index], new FrameLayout.LayoutParams(720, 540, Gravity.CENTER));
    }

    /**
     * 新一轮加载前清掉上一轮的广告
     */
    public void reset() {
        destroy();
        setAdState(AdState.AD_STATE_NOT_READY);
    }

    @Override
    public void onAdReady() {
        // The manager records this slot before super.onAdReady, which may show it at once when
        // auto-show is on.
        manager.setLoadSuccessIndex(index);
        manager.onAdLoad(this);
        super.onAdReady();
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        manager.onAdShow(this);
        // The owner hears a different event depending on the manager's ad type string.
        if (owner.nativeAdManager.getAdType().equals("NATIVE_INS")) {
            owner.onNativeAdShow();
        } else {
            owner.onNativeTemplateAdShow();
        }
    }

    /**
     * 强制关闭由NtaM.hide发起，它已经处理过隐藏
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (!isForceClose()) manager.onAdHide(this);
        owner.onNativeTemplateAdClose();
    }

    /**
     * 加载失败时加载下一个广告位，都失败了才算失败
     */
    @Override
    public void onAdFailed(VivoAdError error) {
        super.onAdFailed(error);
        // Example: if getMaxIndex returns 1, a failure at slot 0 loads the next slot with the same
        // auto-show flag, while a failure at slot 1 reports the error.
        if (index < manager.getMaxIndex()) {
            manager.loadNext(isAutoShow());
        } else {
            manager.onAdError(this);
        }
    }

    @Override
    public String getAdName() {
        return "原生模版广告-" + index + "-";
    }
}
