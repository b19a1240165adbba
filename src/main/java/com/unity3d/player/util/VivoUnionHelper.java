/*
 * Static entry points that pass each call straight to VivoUnionSDK, using this app's APP_ID.
 * VivoSign also reads APP_ID and APP_KEY to build and sign pay info.
 */
package com.unity3d.player.util;

import android.app.Activity;

import com.unity3d.player.GameApp;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

/**
 * 联运SDK的调用入口：初始化、登录、支付与订单完成上报
 */
public class VivoUnionHelper {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static void initSdk(GameApp gameApp) {
        VivoUnionSDK.initSdk(gameApp, APP_ID, false);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        VivoUnionSDK.payV2(activity, payInfo, callback, payType);
    }

    public static void reportOrderComplete(List<String> transNos) {
        // The list-only form passes false for isNotifyServer.
        reportOrderComplete(transNos, false);
    }

    public static void reportOrderComplete(String transNo, boolean isNotifyServer) {
        // Wraps one transaction number in an immutable single-element list and uses the list form.
        reportOrderComplete(Collections.singletonList(transNo), isNotifyServer);
    }

    public static void reportOrderComplete(List<String> transNos, boolean isNotifyServer) {
        VivoUnionSDK.reportOrderComplete(transNos, isNotifyServer);
    }
}
