/*
 * Abstract manager contract for several slots of one ad type. Subclasses track which slot loaded,
 * pick the handler to show, load the next slot after a failure and receive each slot's load, show,
 * hide and error events. Being an Ahb, it also carries all the handler fields and methods.
 */
package com.unity3d.player.ad.base;

import com.unity3d.player.UnityPlayerActivity;

/**
 * 广告管理器基类：管理同一类型的多个广告处理器
 */
public abstract class Amb extends Ahb {

    public Amb(UnityPlayerActivity owner) {
        super(owner);
    }

    public abstract int getLoadSuccessIndex();

    public abstract void setLoadSuccessIndex(int index);

    public abstract int getMaxIndex();

    public abstract Ahb getAdHandler2Show();

    public abstract void setAdHandler2Show(Ahb adHandler);

    public abstract void loadNext(boolean... canAutoShow);

    public abstract void onAdLoad(Ahb adHandler);

    public abstract void onAdShow(Ahb adHandler);

    public abstract void onAdHide(Ahb adHandler);

    public abstract void onAdError(Ahb adHandler);

    public abstract boolean showLoadedAd();
}
