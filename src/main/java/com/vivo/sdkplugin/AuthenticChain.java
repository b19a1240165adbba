/*
 * Runs a fixed sequence of two interceptors, ParamsInterceptor then ServerInterceptor, over this
 * chain's context, key, app ID, open ID and token. start registers the callback with the shared
 * ResultNotifier and then runs the first interceptor. Each later proceed call runs the next one.
 */
package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.sdkplugin.interceptor.Interceptor;
import com.vivo.sdkplugin.interceptor.ParamsInterceptor;
import com.vivo.sdkplugin.interceptor.ServerInterceptor;
import com.vivo.unionsdk.cookie.ResultNotifier;

import java.util.Arrays;
import java.util.List;

/**
 * 正版校验：先校验参数，再交给服务器；结果码经ResultNotifier交给回调
 */
public class AuthenticChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors = Arrays.asList(new ParamsInterceptor(), new ServerInterceptor());
    private final Context context;
    private final String key;
    private final String appId;
    private final String openId;
    private final String token;
    private final Callback callback;
    /**
     * Points to the next interceptor to run. It only grows, so a chain runs through its list once,
     * and a second start runs nothing new.
     */
    private int index = 0;

    public interface Callback {
        void onResult(int code);
    }

    public AuthenticChain(Context context, String key, String appId, String openId, String token, Callback callback) {
        this.context = context;
        this.key = key;
        this.appId = appId;
        this.openId = openId;
        this.token = token;
        this.callback = callback;
    }

    public void start() {
        // ResultNotifier holds a single callback, so starting another chain replaces this one.
        ResultNotifier.getInstance().setCallback(callback);
        proceed();
    }

    @Override
    public void proceed() {
        // Once past the last interceptor, proceed does nothing.
        if (index < interceptors.size()) interceptors.get(index++).intercept(this);
    }

    public Context getContext() { return context; }

    public String getKey() { return key; }

    public String getAppId() { return appId; }

    public String getOpenId() { return openId; }

    public String getToken() { return token; }

    public Callback getCallback() { return callback; }
}
