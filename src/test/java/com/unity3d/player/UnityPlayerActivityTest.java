/*
 * Checks the non-ad calls the game makes on UnityPlayerActivity: start-up, login, payment, the
 * privacy pages, the clipboard and the network and VPN checks. Toasts are read through ShadowToast
 * and messages to the game through told(). Payment tests steer VivoUnionSDK with setAnswerPaid and
 * read its unreported orders, both reset by GameTest after each test.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unity3d.player.util.VivoSign;
import com.unity3d.player.ui.activity.ListPersonalInfoActivity;
import com.unity3d.player.ui.activity.ListThirdShareActivity;
import com.unity3d.player.ui.activity.PrivacyPolicyActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

public class UnityPlayerActivityTest extends GameTest {

    @Test
    public void startShowsTheUnityViewAndSetsTheApp() {
        assertSame(activity.getApplication(), GameApp.instance);
        // Child 0 of the content must be the Unity view; GameTest's ad helpers count from child 1
        // on that basis.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void gameInfoAndToasts() {
        assertEquals("1.0.0", activity.getGameVersion());
        activity.callService();
        // callService is expected to toast the contact string resource.
        assertEquals(activity.getString(R.string.contact), ShadowToast.getTextOfLatestToast());
        activity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithoutAbTellsTheGameAndSetsAdsUp() {
        login(false);
        assertTrue(told().contains("OnLogin(true)"));
        // Without isAb, the banner handler exists right after login; with isAb it stays null for
        // the splash to set up.
        assertNotNull(activity.bannerAdHandler);
    }

    @Test
    public void loginWithAbLeavesAdsToTheSplash() {
        login(true);
        assertTrue(told().contains("OnLogin(true)"));
        assertNull(activity.bannerAdHandler);
    }

    @Test
    public void secondLoginIsRefused() {
        login(false);
        login(false);
        // The second login must be refused with a toast rather than logging in again.
        assertEquals("已登录成功，禁止重复登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutLetsThePlayerLogInAgain() {
        login(false);
        // Logging out straight through the SDK must be seen by the activity: the next pay is
        // refused as if never logged in, and a new login is accepted.
        VivoUnionSDK.logout();
        activity.pay(600, "order-1", "Gems", "60 gems");
        assertEquals("支付失败，请先登录", ShadowToast.getTextOfLatestToast());
        login(false);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backExitsAndDestroysAds() {
        login(false);
        activity.showBannerAd(false, false);
        idle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(adView(0));
    }

    @Test
    public void payBeforeLoginAsksForLogin() {
        activity.pay(600, "order-1", "Gems", "60 gems");
        assertEquals("支付失败，请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnsweredUnpaidFails() {
        login(false);
        activity.pay(600, "order-1", "Gems", "60 gems");
        // setAnswerPaid is false here, as restore leaves it, so pay must toast failure and never
        // tell the game.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(told().contains("OnPaySuccess"));
    }

    @Test
    public void paidOrderReachesTheGameAndIsReported() {
        VivoUnionSDK.setAnswerPaid(true);
        login(false);
        activity.pay(600, "order-1", "Gems", "60 gems");
        assertTrue(told().contains("OnPaySuccess(order-1)"));
        // An empty list means the paid order was reported back to the SDK, not left pending.
        assertTrue(VivoUnionSDK.getUnreportedOrders().isEmpty());
    }

    @Test
    public void missedOrderIsReportedAfterLogin() {
        VivoUnionSDK.setAnswerPaid(true);
        // Paying before any login leaves one order unreported; the login must report it.
        VivoUnionSDK.payV2(activity, VivoSign.createPayInfo("uid", GameApp.instance.getUnionSdkHelper().getOrderBean()),
                (code, info) -> { }, 2);
        assertEquals(1, VivoUnionSDK.getUnreportedOrders().size());
        login(false);
        assertTrue(VivoUnionSDK.getUnreportedOrders().isEmpty());
    }

    @Test
    public void privacyPagesOpenWithTheirText() {
        ListView personal = (ListView) open("personal", ListPersonalInfoActivity.class);
        assertTrue(personal.getAdapter().getItem(0).toString().contains("Android ID"));
        ListView sdk = (ListView) open("sdk", ListThirdShareActivity.class);
        assertTrue(sdk.getAdapter().getItem(0).toString().contains("联运SDK"));
        // The policy page is a ScrollView whose first child holds the text, which must name the
        // developer company.
        TextView policy = (TextView) ((ScrollView) open("privacy", PrivacyPolicyActivity.class)).getChildAt(0);
        assertTrue(policy.getText().toString().contains(activity.getDevCompany()));
        activity.showPrivacy("nothing", false);
        // An unknown page name starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Asks for a page, checks the started intent targets screen, launches it with that intent and
     * returns the first view of its content.
     */
    private Object open(String page, Class<? extends Activity> screen) {
        activity.showPrivacy(page, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        return ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void copyDeviceIdFillsTheClipboard() {
        // A known ANDROID_ID lets the clipboard content be checked exactly.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        activity.copyDeviceId();
        idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("a1b2c3d4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        assertTrue(activity.isNetworkAvailable());
        // Null active network info must make the check false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());
    }

    @Test
    public void checkIvnFindsAVpnNetwork() throws Exception {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Only the active network's capabilities get the VPN transport, which is enough for
        // checkIvn to report true.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        assertTrue(checkIvn());
    }

    @Test
    public void checkIvnFindsAProxyOnThisMachine() throws Exception {
        for (String scheme : new String[]{"http", "https"}) {
            // Proxy settings are JVM-wide system properties, so the finally block clears them for
            // other tests.
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", "7890");
        }
        try {
            assertTrue(checkIvn());
        } finally {
            for (String scheme : new String[]{"http", "https"}) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    private boolean checkIvn() throws InterruptedException {
        activity.checkIvn();
        // checkIvn answers asynchronously through a message, so this polls up to 300 times 100 ms,
        // 30 s in all, before requiring that it arrived.
        for (int i = 0; i < 300 && !told().contains("OnCheckVpnFinish"); i++) Thread.sleep(100);
        assertTrue(told().contains("OnCheckVpnFinish"));
        return told().contains("OnCheckVpnFinish(true)");
    }
}
