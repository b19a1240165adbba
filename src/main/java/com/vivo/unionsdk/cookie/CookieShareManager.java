/*
 * Keeps one encrypted cookie string per account open id through CookieEncryptUtil and later
 * restores it into the WebView CookieManager for a fixed domain. saveShareCookie encrypts the
 * cookie under the account's main open id and records that id as the last account. syncShareCookie
 * looks up the account for the domain and falls back to the recorded last account when the main
 * open id is empty. It then decrypts the string, splits it into pairs, writes each pair and
 * flushes. With a non-null callback, syncShareCookie calls onSyncFinished exactly once on every
 * path.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.account.AccountStore;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CookieShareManager {
    /**
     * Every getInstance call replaces this with the given context's application context; the
     * instance methods read it from here.
     */
    private static Context appContext;

    /**
     * The instance is created once, on the first getInstance call, through JVM class
     * initialization of this holder.
     */
    private static final class SingletonHolder {
        private static final CookieShareManager instance = new CookieShareManager();
    }

    public static CookieShareManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return SingletonHolder.instance;
    }

    private CookieShareManager() {
    }

    // 把 "k1=v1;k2=v2" 形式的cookie串解析成键值对
    private static Map<String, String> parseCookies(String cookieString) {
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookies;
        }
        // Values are not trimmed and keep any '=' after the first; pairs without '=' are dropped.
        // For example, "a=1; b=x=y" gives {a=1, b=x=y}.
        for (String pair : cookieString.split(";")) {
            if (!TextUtils.isEmpty(pair)) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    cookies.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return cookies;
    }

    public boolean saveShareCookie(AccountInfo accountInfo, String cookie) {
        String openId;
        if (accountInfo != null) {
            openId = accountInfo.getMainOpenId();
        } else {
            openId = null;
        }
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        try {
            // If encrypt throws, the last account is left unchanged; if it returns false, the last
            // account is still updated.
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, openId, cookie);
            CookieEncryptUtil.updateLastAccount(appContext, openId);
            return encrypted;
        } catch (Exception e) {
            LOG.i("CookieShareManager", "updateShareCookie failed error = " + e.toString());
            return false;
        }
    }

    public void syncShareCookie(SyncCallback syncCallback) {
        String openId;
        if (syncCallback == null) {
            return;
        }
        AccountInfo account = AccountStore.getAccountByDomain(".vivo.com.cn");
        if (account != null) {
            openId = account.getMainOpenId();
            // The fallback applies only when an account exists but has no main open id; with no
            // account, openId stays null and sync ends early.
            if (TextUtils.isEmpty(openId)) {
                openId = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i("CookieShareManager", "syncShareCookie other mainOpenId = " + openId);
                // The fallback id is also published to MainOpenIdHolder so that other code sees
                // the account chosen here.
                MainOpenIdHolder.getInstance().setMainOpenId(openId);
            }
        } else {
            openId = null;
        }
        if (TextUtils.isEmpty(openId)) {
            LOG.i("CookieShareManager", "syncShareCookie mainOpenId is empty !");
            syncCallback.onSyncFinished();
            return;
        }
        try {
            String cookie = CookieEncryptUtil.decrypt(appContext, openId);
            if (!TextUtils.isEmpty(cookie)) {
                CookieManager.getInstance().setAcceptCookie(true);
                // Each pair is set as its own "k=v" cookie on the domain, in HashMap iteration
                // order, not in the order of the stored string.
                for (Map.Entry<String, String> entry : parseCookies(cookie).entrySet()) {
                    CookieManager.getInstance().setCookie(".vivo.com.cn", entry.getKey() + "=" + entry.getValue());
                }
                // Flushing persists the cookies just set before the callback reports the sync as
                // finished.
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e("CookieShareManager", "set cookie error = " + e.toString());
        } finally {
            // Runs after a decrypt or cookie error as well, so callers waiting on the callback are
            // not left hanging.
            syncCallback.onSyncFinished();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
