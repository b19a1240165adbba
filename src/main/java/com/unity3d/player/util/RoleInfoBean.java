/*
 * Immutable role data for payment. VivoSign maps vipLevel to the key vip and roleLevel to the key
 * level; the other fields keep their own names.
 */
package com.unity3d.player.util;

/**
 * 支付时上报的角色信息
 */
public class RoleInfoBean {
    /**
     * Any field that is null or "" is left out of the signed string.
     */
    public final String balance;
    public final String vipLevel;
    public final String roleLevel;
    public final String party;
    public final String roleId;
    public final String roleName;
    public final String serverName;

    public RoleInfoBean(String balance, String vipLevel, String roleLevel, String party, String roleId,
                        String roleName, String serverName) {
        this.balance = balance;
        this.vipLevel = vipLevel;
        this.roleLevel = roleLevel;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }
}
