/*
 * Singleton that passes verification result codes to the one callback last set by
 * AuthenticChain.start.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.AuthenticChain;

/**
 * 把正版校验的结果码交给发起校验的回调
 */
public class ResultNotifier {
    private static final ResultNotifier instance = new ResultNotifier();
    private AuthenticChain.Callback callback;

    public static ResultNotifier getInstance() {
        return instance;
    }

    public synchronized void setCallback(AuthenticChain.Callback callback) {
        this.callback = callback;
    }

    public synchronized void notifyResult(int code) {
        // With no callback set the code is dropped; when a callback is set, it runs while this
        // object is locked.
        if (callback != null) callback.onResult(code);
    }
}
