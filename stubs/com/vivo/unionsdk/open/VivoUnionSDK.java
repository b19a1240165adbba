package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the union SDK (sign-in and billing services, not rebuilt here). login signs in at
 * once with an auth code made for that login; exit confirms; pay answers unpaid unless a test has
 * called setAnswerPaid(true). Orders answered paid and not reported complete are handed to the
 * registered missed-order handler at the next login.
 */
public class VivoUnionSDK {
    public static final int PAY_FAILED = -2;
    private static boolean inited = false;
    private static boolean answerPaid = false;
    private static SdkInitCallback initCallback;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static final List<OrderResultInfo> unreportedOrders = new ArrayList<>();

    public static void initSdk(Context context, String appId, boolean isDebug) {
        inited = true;
        notifyInitFinished();
    }

    public static void registerInitCallback(SdkInitCallback callback) {
        initCallback = callback;
        if (inited) notifyInitFinished();
    }

    private static void notifyInitFinished() {
        if (initCallback == null) return;
        initCallback.onInitFinished();
        initCallback = null;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void login(Activity activity) {
        accountCallback.onVivoAccountLogin("0", UUID.randomUUID().toString(), "player");
        if (missOrderEventHandler != null && !unreportedOrders.isEmpty()) {
            missOrderEventHandler.process(new ArrayList<>(unreportedOrders));
        }
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        OrderResultInfo result = new OrderResultInfo(payInfo.getCpOrderNumber(), UUID.randomUUID().toString());
        if (!answerPaid) {
            callback.onVivoPayResult(PAY_FAILED, result);
            return;
        }
        unreportedOrders.add(result);
        callback.onVivoPayResult(0, result);
    }

    public static void reportOrderComplete(List<String> transNos, boolean isNotifyServer) {
        unreportedOrders.removeIf(order -> transNos.contains(order.getTransNo()));
    }

    /** For tests only: the player logs out in the union SDK's own account screen. */
    public static void logout() {
        accountCallback.onVivoAccountLogout(0);
    }

    /** For tests only: whether pay answers paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** For tests only: the orders answered paid and not yet reported complete. */
    public static List<OrderResultInfo> getUnreportedOrders() {
        return unreportedOrders;
    }
}
