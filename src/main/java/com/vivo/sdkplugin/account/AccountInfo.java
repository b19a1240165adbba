/*
 * Immutable holder of one account's main open ID, stored in AccountStore by domain.
 */
package com.vivo.sdkplugin.account;

/**
 * 一个已登录的账号
 */
public class AccountInfo {
    private final String mainOpenId;

    public AccountInfo(String mainOpenId) {
        this.mainOpenId = mainOpenId;
    }

    public String getMainOpenId() {
        return mainOpenId;
    }
}
