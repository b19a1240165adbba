package com.vivo.mobilead.util;

/**
 * Stand-in for the ad SDK's log switch (an ad service, not rebuilt here).
 */
public class VOpenLog {
    public static void setEnableLog(boolean enable) {
    }
}
