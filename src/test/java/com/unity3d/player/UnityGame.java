package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Stands in for the Unity engine's game scripts: Android (Robolectric) starts GameApp and
 * UnityPlayerActivity from the manifest, then each line of the calls file named by -Dcalls is a
 * call the game makes, `method|arg|arg`, or `back` for the Back key. After each line it prints what
 * came back: the returned value, the toasts, the activities started (each launched in turn), and
 * how many ads show over the game.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGame {
    private final List<Activity> activities = new ArrayList<>();
    private int toastsSeen = 0;
    private int adsSeen = 0;

    @Test
    public void play() throws Exception {
        // the device's own id, as a phone has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activities.add(game);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            if (line.equals("back")) {
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                String[] parts = line.split("\\|", -1);
                Method method = findMethod(parts[0], parts.length - 1);
                Object[] args = new Object[parts.length - 1];
                for (int i = 0; i < args.length; i++) args[i] = convert(parts[i + 1], method.getParameterTypes()[i]);
                Object result = method.invoke(game, args);
                if (method.getReturnType() != void.class) System.out.println("returned: " + result);
            }
            settle(before);
            report();
            reportAds(game);
        }
    }

    /** Prints how many ad views show over the game when that changes. */
    private void reportAds(UnityPlayerActivity game) {
        int shown = GameTest.shownAds(game);
        if (shown != adsSeen) System.out.println("ads shown over the game: " + shown);
        adsSeen = shown;
    }

    private static Method findMethod(String name, int argCount) {
        for (Method m : UnityPlayerActivity.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == argCount) return m;
        }
        throw new IllegalArgumentException("no public method " + name + " with " + argCount + " arguments");
    }

    private static Object convert(String arg, Class<?> type) {
        if (type == int.class) return Integer.parseInt(arg);
        if (type == boolean.class) return Boolean.parseBoolean(arg);
        return arg;
    }

    /** Waits (at most 10 s each) for the threads the call started, then runs the main looper's work. */
    private static void settle(Set<Thread> before) throws InterruptedException {
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        for (Thread t : started) t.join(10_000);
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    private void report() throws Exception {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        for (int i = 0; i < activities.size(); i++) {
            Intent next;
            while ((next = shadowOf(activities.get(i)).getNextStartedActivity()) != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                activities.add(started);
                settle(Thread.getAllStackTraces().keySet());
            }
        }
        for (Activity a : activities) {
            if (a.isFinishing()) System.out.println("finishing: " + a.getClass().getSimpleName());
        }
        activities.removeIf(Activity::isFinishing);
    }
}
