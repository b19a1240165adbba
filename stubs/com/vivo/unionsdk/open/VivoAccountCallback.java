package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's account callback (a sign-in service, not rebuilt here).
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String statusID, String authCode, String nickName);

    void onVivoAccountLogout(int resultCode);

    void onVivoAccountLoginCancel();
}
