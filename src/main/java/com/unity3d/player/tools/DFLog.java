/*
 * Thin wrappers over android.util.Log; the one-argument forms log under the tag "GameLog" and the
 * two-argument forms under the caller's tag.
 */
package com.unity3d.player.tools;

import android.util.Log;

public class DFLog {
    private static final String TAG = "GameLog";

    public static void logInfo(String msg) { Log.i(TAG, msg); }

    public static void logInfo(String tag, String msg) { Log.i(tag, msg); }

    public static void logWarn(String msg) { Log.w(TAG, msg); }

    public static void logError(String msg) { Log.e(TAG, msg); }

    public static void logError(String tag, String msg) { Log.e(tag, msg); }
}
