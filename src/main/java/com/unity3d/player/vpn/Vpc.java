package com.unity3d.player.vpn;

/**
 * Ordered by rising confidence; detectFast only ever returns NO or DEFINITE, while detectFull can
 * return any of the four.
 */
public enum Vpc {
    NO,        // 未发现VPN
    LOW,      // 低可信度
    HIGH, // 高可信度
    DEFINITE   // 确定在使用VPN
}
