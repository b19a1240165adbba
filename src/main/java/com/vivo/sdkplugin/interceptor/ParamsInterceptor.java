/*
 * Checks that an authentication chain carries a key, context, callback, app id, open id and token
 * before letting it continue. The checks run in that order and stop at the first missing field,
 * and that field's message is logged. On success chain.proceed() hands control onward; otherwise
 * the chain stops here and ResultNotifier receives code 100.
 */
package com.vivo.sdkplugin.interceptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.AuthenticChain;
import com.vivo.unionsdk.cookie.ResultNotifier;
import com.vivo.unionsdk.utils.LOG;

public class ParamsInterceptor implements Interceptor {
    @Override
    public void intercept(Interceptor.Chain chain) {
        LOG.d("Authentic.ParamsInterceptor", "params interceptor start !");
        // The cast assumes the chain is an AuthenticChain; any other Chain makes it throw
        // ClassCastException.
        AuthenticChain authenticChain = (AuthenticChain) chain;
        String errorMsg = "";
        if (TextUtils.isEmpty(authenticChain.getKey())) {
            errorMsg = "key is null";
        } else if (authenticChain.getContext() == null) {
            errorMsg = "context is null";
        } else if (authenticChain.getCallback() == null) {
            errorMsg = "callback is null";
        } else if (TextUtils.isEmpty(authenticChain.getAppId())) {
            errorMsg = "appId is null";
        } else if (TextUtils.isEmpty(authenticChain.getOpenId())) {
            errorMsg = "openId is null";
        } else if (TextUtils.isEmpty(authenticChain.getToken())) {
            errorMsg = "token is null";
        }
        // An empty message means none of the checks above failed.
        if (TextUtils.isEmpty(errorMsg)) {
            LOG.i("Authentic.ParamsInterceptor", "params verify is ok !");
            chain.proceed();
            return;
        }
        LOG.i("Authentic.ParamsInterceptor", "params verify is fail !" + errorMsg);
        ResultNotifier.getInstance().notifyResult(100);
    }
}
