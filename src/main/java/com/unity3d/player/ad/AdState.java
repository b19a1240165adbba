package com.unity3d.player.ad;

public enum AdState {
    AD_STATE_NOT_READY,  // 未加载
    AD_STATE_LOADING,    // 加载中
    AD_STATE_LOADED,     // 加载完成
    AD_STATE_SHOW,       // 展示中
    AD_STATE_HIDE,       // 已隐藏或关闭
    AD_STATE_ERROR       // 加载失败
}
