package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * Stand-in for the union SDK's pay info (a billing service, not rebuilt here): the order's
 * parameters and their signature.
 */
public class VivoPayInfo {
    private final Map<String, String> params;
    private final String vivoSignature;

    public VivoPayInfo(Map<String, String> params, String vivoSignature) {
        this.params = params;
        this.vivoSignature = vivoSignature;
    }

    public String getCpOrderNumber() {
        return params.get("cpOrderNumber");
    }
}
