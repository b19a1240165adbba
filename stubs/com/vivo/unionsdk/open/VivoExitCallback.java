package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's exit prompt callback (a sign-in service, not rebuilt here).
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
