package com.brilalio.payx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.concurrent.Callable;

import stubserver.StubServers;

/** Shared test steps: the stub servers, waiting on background requests, a stored login. */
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

    /** Stores the identity as LoginActivity does. */
    public static void login(int userId, String phone) {
        SharedPreferencesUtils.save("userId", userId);
        SharedPreferencesUtils.save("userPhone", phone);
    }
}
