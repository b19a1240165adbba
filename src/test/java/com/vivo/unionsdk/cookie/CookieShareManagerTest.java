/*
 * Checks that CookieShareManager stores cookies for an account, encrypted in the share_cookie
 * preferences, and sets them in the WebView CookieManager for the domain when syncing. Each sync
 * must call its callback exactly once, even with nothing to sync.
 */
package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.account.AccountStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieShareManagerTest {
    private static final String DOMAIN = ".vivo.com.cn";
    private final Context context = RuntimeEnvironment.getApplication();
    private final CookieShareManager manager = CookieShareManager.getInstance(context);
    private int syncs = 0;

    @Before
    public void noAccount() {
        // AccountStore is static, so each test starts with no account for the domain.
        AccountStore.putAccount(DOMAIN, null);
    }

    @Test
    public void savedCookieIsEncryptedAndSynced() {
        AccountStore.putAccount(DOMAIN, new AccountInfo("u1"));
        assertTrue(manager.saveShareCookie(new AccountInfo("u1"), "a=1;b=Mg=="));
        // Plain text of the first pair must not appear among the stored preference values.
        assertFalse(context.getSharedPreferences("share_cookie", Context.MODE_PRIVATE).getAll().toString().contains("a=1"));
        manager.syncShareCookie(() -> syncs++);
        assertEquals(1, syncs);
        String cookies = CookieManager.getInstance().getCookie(DOMAIN);
        assertTrue(cookies.contains("a=1") && cookies.contains("b=Mg=="));
        // Saving also records u1 as the last account.
        assertEquals("u1", manager.getLastAccount());
    }

    @Test
    public void syncWithNoAccountCallsBackAtOnce() {
        manager.syncShareCookie(() -> syncs++);
        assertEquals(1, syncs);
        assertNull(CookieManager.getInstance().getCookie(DOMAIN));
    }

    @Test
    public void accountWithoutOpenIdFallsBackToTheLastAccount() {
        manager.saveShareCookie(new AccountInfo("u2"), "c=3");
        // An account with an empty id makes the sync fall back to the cookies saved for the last
        // account, u2.
        AccountStore.putAccount(DOMAIN, new AccountInfo(""));
        manager.syncShareCookie(() -> syncs++);
        assertEquals("c=3", CookieManager.getInstance().getCookie(DOMAIN));
    }
}
