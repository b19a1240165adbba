package com.vivoad;

/**
 * Stand-in for the ad SDK's plugin-mode switch (an ad service, not rebuilt here).
 */
public class d {
    public static void a(boolean pluginMode) {
    }
}
