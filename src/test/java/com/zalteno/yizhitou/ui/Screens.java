package com.zalteno.yizhitou.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.utils.ACache;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the backend stand-in, waiting for replies, a signed-in user, and the small helpers
 * that type, click and read the screens, the store and the app's cache.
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

    /** The session, passwords and codes travel over https only: no screen may call the backend over plain http. */
    @After
    public void noCleartext() {
        assertEquals("[]", Backend.takeCleartext().toString());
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
        ACache cache = cache();
        cache.put("token", Backend.token(userId));
        cache.put("user_id", userId);
        cache.put("user_name", userName);
        return userId;
    }

    /** The app's cache, where the screens keep the session. */
    public static ACache cache() {
        return ACache.get(RuntimeEnvironment.getApplication());
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks, then lets ButterKnife's click debounce reset (it re-enables clicks by a posted task). */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Runs the action and waits for the toast it (or its reply) shows. */
    public static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and waits for the toast the click (or its reply) shows. */
    public static String clickForToast(Activity a, int id) {
        return toastAfter(() -> click(a, id));
    }

    /** The activity started last: checks it is the given screen and returns its intent. */
    public static Intent started(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** A list's item count, -1 before it has an adapter. */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Pulls every list page of the screen to refresh, leaves the screen before the one-second delay that the pages
     * wait before their request, then lets the delay pass: nothing may touch the pages' unbound views.
     */
    public static void refreshThenLeave(ActivityController<? extends FragmentActivity> screen) {
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SuperRecyclerView.LoadingListener) {
                ((SuperRecyclerView.LoadingListener) f).onRefresh();
            }
        }
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The last row of a backend table whose column holds value, or null. */
    public static Map<String, Object> row(String table, String column, String value) {
        Map<String, Object> found = null;
        for (Map<String, Object> m : Backend.rows(table)) {
            found = value.equals(String.valueOf(m.get(column))) ? m : found;
        }
        return found;
    }

    public static Map<String, Object> user(String userId) {
        Map<String, Object> u = row("users", "id", userId);
        if (u == null) {
            throw new AssertionError("no user " + userId);
        }
        return u;
    }

    /**
     * Posts to the backend with the stored session, as the screens do, for what a test sets up outside the screens
     * under test; returns the reply.
     */
    public static String post(String c, String... kv) {
        try {
            StringBuilder body = new StringBuilder("m=api&token=" + cache().getAsString("token") + "&user_id=" + cache().getAsString("user_id"));
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL("https://api.lending.example/index.php?c=" + c).openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 实名、开户，经接口设支付密码 abc12345 */
    public static void ready(String userId) {
        Backend.setCreditStatus(userId, 1);
        Backend.openCustody(userId);
        String mobile = (String) user(userId).get("mobile");
        post("send_reset_pay_code", "mobile", mobile);
        post("save_pay_pwd", "pay_pwd", "abc12345", "pay_pwd_confirm", "abc12345", "mobile_code", Backend.smsCode(mobile));
    }

    /** 充值后如 BuyActivity 经 c=deal_dobid 投借款 5（年化 9%，90 天，未满标），可带红包 */
    public static void invest(String userId, double recharge, String money, String ecvId) {
        ready(userId);
        Backend.credit(userId, recharge);
        String reply = post("deal_dobid", "id", "5", "bid_money", money, "bid_paypassword", "abc12345", "ecv_id", ecvId);
        assertTrue(reply, reply.contains("投标成功"));
    }
}
