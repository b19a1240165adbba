/*
 * Starts the vivo ad SDK. It first runs d.a(false), then builds a config with a custom permission
 * controller and calls VivoAdManager init. That init's callback reports the outcome to
 * UnityPlayerActivity.Instance through onLoginFinished. isInitialized is set only in the success
 * callback, so after a failure a later initAdSdk call runs the whole sequence again. SDK logging
 * is turned off right after the init call is made.
 */
package com.unity3d.player.app;

import android.util.Log;

import com.unity3d.player.GameApp;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.tools.DFLog;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivoad.d;

public class Ash {
    private final GameApp gameApp;
    /**
     * Guards initAdSdk against running again; only a successful init callback sets it.
     */
    private boolean isInitialized = false;

    public Ash(GameApp gameApp) {
        this.gameApp = gameApp;
    }

    public void initAdSdk() {
        if (isInitialized) {
            DFLog.logWarn("VV AdSDK is isInitialized.");
            return;
        }
        DFLog.logInfo("VivoAdManager init start.");
        // 关闭插件模式
        try {
            // Any exception is caught and logged, so the ad config and init still go ahead if this
            // step fails.
            d.a(false);
            DFLog.logInfo("VivoAdManager plugin mode disabled.");
        } catch (Exception e) {
            DFLog.logError("VivoAdManager disable plugin mode failed: " + e.getMessage());
        }
        // The controller answers the SDK's permission queries. Location, MAC, phone state,
        // external write, Android ID, IP, IMSI and personalised recommendation are allowed, and
        // the app list is refused. getLocation and getImei return null, so the app hands the SDK
        // neither value itself.
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId("YOUR_MEDIA_ID")
                .setDebug(false)
                .setCustomController(new VCustomController() {

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseMac() {
                        return true;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return true;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                }) //设置自定义权限
                .build();

        // Success and failure both call onLoginFinished, with true or false, so the activity hears
        // back either way; only success marks this instance initialised.
        VivoAdManager.getInstance().init(gameApp, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d("GameLog", "VivoAdManager init success.");
                // 初始化成功的回调
                isInitialized = true;
                UnityPlayerActivity.Instance.onLoginFinished(true);
            }

            @Override
            public void failed(VivoAdError error) {
                // Failure leaves isInitialized false, so initAdSdk may be called again.
                UnityPlayerActivity.Instance.onLoginFinished(false);
                Log.e("GameLog", "VivoAdManager init failed: " + error.toString());
                // 初始化失败的回调
            }
        });

        // 关闭 SDK 日志
        VOpenLog.setEnableLog(false);
    }

}
