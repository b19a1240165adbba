/*
 * One step of the chain; it receives the chain so it can continue it.
 */
package com.vivo.sdkplugin.interceptor;

/**
 * 正版校验链上的一环
 */
public interface Interceptor {
    void intercept(Chain chain);

    interface Chain {
        void proceed();
    }
}
