package com.vivo.sdkplugin.interceptor;

import com.vivo.sdkplugin.AuthenticChain;
import com.vivo.unionsdk.cookie.ResultNotifier;
import com.vivo.unionsdk.utils.LOG;

/**
 * Stand-in for the authentic check's licence server (it can't be had here): it always refuses.
 */
public class ServerInterceptor implements Interceptor {
    public static final int RESULT_REFUSED = 101;

    @Override
    public void intercept(Interceptor.Chain chain) {
        LOG.i("Authentic.ServerInterceptor", "refused openId = " + ((AuthenticChain) chain).getOpenId());
        ResultNotifier.getInstance().notifyResult(RESULT_REFUSED);
    }
}
