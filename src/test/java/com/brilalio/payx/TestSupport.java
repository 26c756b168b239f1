package com.brilalio.payx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServers;

/** Shared test steps: the stub servers, clicks, waiting on background requests, a stored login. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub servers once and resets their data to the seed. */
    public static void startServers() {
        StubServers.start();
        StubServers.reset();
    }

    /** Idles the paused main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Clicks and idles, so ButterKnife's debouncing click listeners are enabled again. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void waitToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Stores the identity as LoginActivity does. */
    public static void login(int userId, String phone) {
        SharedPreferencesUtils.save("userId", userId);
        SharedPreferencesUtils.save("userPhone", phone);
    }
}
