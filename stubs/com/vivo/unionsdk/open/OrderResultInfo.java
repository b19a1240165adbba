package com.vivo.unionsdk.open;

/**
 * Stand-in for the union SDK's pay result (a billing service, not rebuilt here).
 */
public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;

    public OrderResultInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo + "}";
    }
}
