package com.zalteno.yizhitou.ui;

import android.os.Looper;

import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.utils.ACache;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the backend stand-in, waiting for replies, and a signed-in user.
 */
public abstract class Screens {

    private static final AtomicInteger USERS = new AtomicInteger();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Runs what a test left queued: ButterKnife re-enables clicks by a posted task, lost with the looper otherwise. */
    @After
    public void runQueued() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; replies come from a worker thread. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new phone number for each user a test makes. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + USERS.incrementAndGet()) % 100000000);
    }

    /** Registers a user at the backend and stores its session as LoginActivity does; returns the user id. */
    public static String signIn(String userName, String password) {
        String userId = Backend.addUser(userName, password, newPhone());
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("token", Backend.token(userId));
        cache.put("user_id", userId);
        cache.put("user_name", userName);
        return userId;
    }
}
