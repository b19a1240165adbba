package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's pay callback (a billing service, not rebuilt here).
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
