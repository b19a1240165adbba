package com.vivo.unionsdk.open;

import java.util.List;

/**
 * Stand-in for the union SDK's missed-order handler (a billing service, not rebuilt here).
 */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
