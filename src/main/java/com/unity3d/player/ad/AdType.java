/*
 * Ad type markers; NtaL stores Native in nativeAdState when clicked.
 */
package com.unity3d.player.ad;

public enum AdType {
    None,
    Native
}
