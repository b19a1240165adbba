/*
 * Process-wide map from domain to logged-in account. Both methods lock the class. A second put for
 * the same domain replaces the first, and an unknown domain yields null.
 */
package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.account.AccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 按域名保存已登录的账号
 */
public class AccountStore {
    private static final Map<String, AccountInfo> accounts = new HashMap<>();

    public static synchronized void putAccount(String domain, AccountInfo accountInfo) {
        accounts.put(domain, accountInfo);
    }

    public static synchronized AccountInfo getAccountByDomain(String domain) {
        return accounts.get(domain);
    }
}
