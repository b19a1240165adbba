/*
 * Application subclass that publishes itself through the static instance in onCreate and owns two
 * helpers: the Ash built at startup and the Ush built lazily for an activity. It also reports the
 * installed version name.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.pm.PackageManager;

import com.unity3d.player.app.Ash;
import com.unity3d.player.app.Ush;

public class GameApp extends Application {
    public static GameApp instance;
    private Ash adSdkHelper;
    private Ush unionSdkHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adSdkHelper = new Ash(this);
    }

    public String getGameVersion() {
        try {
            // Returns the versionName of this package, or "" when the package manager cannot find
            // it.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public Ash getAdSdkHelper() {
        return adSdkHelper;
    }

    public void initUnionSDKHelper(UnityPlayerActivity activity) {
        // Only the first call creates the helper, so later calls with another activity keep the
        // one bound to the first.
        if (unionSdkHelper == null) unionSdkHelper = new Ush(activity);
    }

    /**
     * pay may come before login, so the helper is made on first use for the current activity.
     */
    public Ush getUnionSdkHelper() {
        initUnionSDKHelper(UnityPlayerActivity.Instance);
        return unionSdkHelper;
    }
}
