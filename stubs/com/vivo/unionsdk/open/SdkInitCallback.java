package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's init callback (a sign-in service, not rebuilt here).
 */
public interface SdkInitCallback {
    void onInitFinished();
}
