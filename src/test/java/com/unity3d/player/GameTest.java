/*
 * Base for the activity tests: each test gets a fresh UnityPlayerActivity built by Robolectric,
 * with stdout captured, and shared SDK state reset afterwards. The UnityPlayer stub prints every
 * UnitySendMessage, so told() holds all messages sent to the game in this test. Child 0 of the
 * content is the Unity view, so adView and shownAds start after it.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Launches UnityPlayerActivity from the manifest as Android does, and keeps what the game was told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Kept so restore can put the real stdout back.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream told = new ByteArrayOutputStream();
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void launch() {
        System.setOut(new PrintStream(told, true));
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restore() {
        System.setOut(stdout);
        // VivoUnionSDK keeps this state in static members, so it would leak into the next test.
        VivoUnionSDK.setAnswerPaid(false);
        VivoUnionSDK.getUnreportedOrders().clear();
    }

    protected void login(boolean isAb) {
        // Sends the login JSON, e.g. {"isAb":false}, then runs the queued work.
        activity.login("{\"isAb\":" + isAb + "}");
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What UnitySendMessage sent the game, e.g. "Game Framework.OnLogin(true)". */
    protected String told() {
        return told.toString();
    }

    /** The ad views over the game (the content's children after the Unity view). */
    protected View adView(int index) {
        // Index 0 is content child 1; past the last view getChildAt gives null, which the tests
        // read as removed.
        return ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(index + 1);
    }

    protected int shownAds() {
        return shownAds(activity);
    }

    static int shownAds(UnityPlayerActivity game) {
        FrameLayout content = game.findViewById(android.R.id.content);
        int shown = 0;
        for (int i = 1; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }
}
