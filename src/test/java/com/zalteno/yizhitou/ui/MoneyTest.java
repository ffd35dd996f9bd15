/*
 * Drives the money screens under Robolectric against Backend. The tests seed and alter Backend
 * directly with credits, debits, coupons, credit status, custody and token expiry, then compare
 * the data with what the screens render. Shared helpers read a RecyclerView by binding every
 * adapter item, find a fragment's view once it exists, and handle alert dialogs through
 * ShadowDialog. Most tests then expire or replace the cached token and check how the screen reacts
 * to the lost session.
 */
package com.zalteno.yizhitou.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.ui.activity.CzActivity;
import com.zalteno.yizhitou.ui.activity.CzrzActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.ui.activity.MyRedPacketActivity;
import com.zalteno.yizhitou.ui.activity.SmrzActivity;
import com.zalteno.yizhitou.ui.activity.TxActivity;
import com.zalteno.yizhitou.ui.activity.TxrzActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.ui.activity.ZhmxActivity;
import com.zalteno.yizhitou.ui.activity.ZhrzActivity;
import com.zalteno.yizhitou.ui.activity.ZzcActivity;
import com.zalteno.yizhitou.ui.fragment.DjzjrzFragment;
import com.zalteno.yizhitou.ui.fragment.JfrzFragment;
import com.zalteno.yizhitou.ui.fragment.RedPacketFragment1;
import com.zalteno.yizhitou.ui.fragment.RedPacketFragment2;
import com.zalteno.yizhitou.ui.fragment.RedPacketFragment3;
import com.zalteno.yizhitou.ui.fragment.ZjrzFragment;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.view.NoPreloadViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Total assets, recharge, withdrawal, their logs, the fund logs and the red packets, through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends Screens {

    /** The list's rows (bound as the list binds them), then each row's view. */
    private static List<View> rows(View root) {
        // Creating and binding a holder for each position covers every item, including rows the
        // list has not laid out. An adapter that is still null gives an empty list, so callers can
        // poll until rows appear.
        RecyclerView list = root.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Collects one view id's text from every row in adapter order, so a whole column can be
     * compared with one list.
     */
    private static List<String> column(View root, int id) {
        List<String> l = new ArrayList<>();
        for (View row : rows(root)) {
            l.add(text(row, id));
        }
        return l;
    }

    private static View page(FragmentActivity a, Class<? extends Fragment> type) {
        // A fragment can be attached before its view is created, so this polls until an instance
        // of the requested type has a view.
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        // Returns the view of the first fragment of that type in the manager's list, or null if
        // there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Waits for the dialog, checks its message and returns it. */
    private static AlertDialog dialog(String message) {
        // Right after a click, the latest dialog may still be a different or hidden one, so both
        // its type and its showing state are polled.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    /** Presses the dialog's positive button; the dialog hands the click on through the looper. */
    private static void confirm(String message) {
        dialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the queued handler, so the next screen or intent exists before the caller
        // checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String token() {
        // This is the session token the screens keep in the cache; the tests expect it emptied
        // once a screen has handled a lost session.
        return cache().getAsString("token");
    }

    @Test
    public void totalAssetsAndAccountDetailsAreComputedFromTheStore() {
        // signIn returns the user id that the Backend calls below take.
        String uid = signIn("zc" + newPhone(), "abc123");
        invest(uid, 1000, "500", "");
        ZzcActivity zzc = Robolectric.setupActivity(ZzcActivity.class);
        // The expected total is the sum of the three fields below: 500.00 + 500.00 + 11.25 =
        // 1011.25. The 20.00 in text_hbje is not added. Waiting on the total first means the data
        // has loaded before the other fields are read.
        waitFor(() -> "1011.25元".equals(text(zzc, R.id.text_zzc)));
        assertEquals("500.00元", text(zzc, R.id.text_kyye));
        assertEquals("500.00元", text(zzc, R.id.text_djje));
        assertEquals("11.25元", text(zzc, R.id.text_dsbx));
        assertEquals("20.00元", text(zzc, R.id.text_hbje));
        ZhmxActivity zhmx = Robolectric.setupActivity(ZhmxActivity.class);
        waitFor(() -> "500.00".equals(text(zhmx, R.id.ky_money)));
        assertEquals("11.25", text(zhmx, R.id.wjs_money));
        assertEquals("500.00", text(zhmx, R.id.dj_money));

        // Each screen is opened fresh after the expiry. The toast shadow is reset per screen, so
        // the second wait cannot pass on the first screen's toast.
        Backend.expireToken(token());
        for (Class<? extends Activity> screen : Arrays.asList(ZzcActivity.class, ZhmxActivity.class)) {
            ShadowToast.reset();
            Robolectric.setupActivity(screen);
            waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void rechargeAsksForRealNameAndCustodyThenOpensThePaymentPage() {
        String phone = newPhone();
        String uid = signIn("cz" + phone, "abc123");
        CzActivity a = Robolectric.setupActivity(CzActivity.class);
        // An empty field and "0" both fail the same minimum-amount check.
        assertEquals("充值金额不能小于1元", clickForToast(a, R.id.btn_confirm));
        type(a, R.id.edit_money, "0");
        assertEquals("充值金额不能小于1元", clickForToast(a, R.id.btn_confirm));
        type(a, R.id.edit_money, "100");

        // Credit status 2 gives the review dialog, which only informs, so it is dismissed. Status
        // 0 gives a dialog whose confirm starts SmrzActivity.
        Backend.setCreditStatus(uid, 2);
        click(a, R.id.btn_confirm);
        dialog("实名认证正在审核，请稍后再试！").dismiss();
        Backend.setCreditStatus(uid, 0);
        click(a, R.id.btn_confirm);
        confirm("您还未绑定身份信息！");
        // The intent started by the confirm is built into a real SmrzActivity, so verification is
        // submitted through its own form.
        SmrzActivity smrz = Robolectric.buildActivity(SmrzActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        type(smrz, R.id.edit_name, "张三");
        type(smrz, R.id.edit_idno, "110101" + phone + "X");
        assertEquals("实名认证成功", clickForToast(smrz, R.id.btn_submit));

        // With verification done, the next check is the custody account; confirming its dialog
        // starts a page whose url carries the user id.
        click(a, R.id.btn_confirm);
        confirm("您还未绑定富友账号！");
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals("富友绑定", bind.getStringExtra("title"));
        assertTrue(bind.getStringExtra("url").contains("c=pay_custody&user_id=" + uid));

        // Once custody is open, the payment page starts asynchronously. peek polls without
        // consuming the intent, which getNextStartedActivity then takes.
        Backend.openCustody(uid);
        click(a, R.id.btn_confirm);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("富友充值", text(web, R.id.title));
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The typed "100" reaches the url formatted with two decimals, as amount=100.00.
        assertTrue(url, url.endsWith("c=pay_incharge&user_id=" + uid + "&amount=100.00"));

        // An expired token at the confirm step clears the cached token and sends the user to
        // LoginActivity.
        Backend.expireToken(token());
        assertEquals("登录已过期，请重新登录", clickForToast(a, R.id.btn_confirm));
        started(a, LoginActivity.class);
        assertEquals("", token());
    }

    @Test
    public void rechargeLogListsTheCreditsAndSendsAnExpiredSessionToLogin() {
        String uid = signIn("cr" + newPhone(), "abc123");
        CzrzActivity empty = Robolectric.setupActivity(CzrzActivity.class);
        // A user with no credits gets the empty-state image instead of rows.
        waitFor(() -> empty.findViewById(R.id.image_no_content).getVisibility() == View.VISIBLE);

        Backend.credit(uid, 100);
        Backend.credit(uid, 250.5);
        CzrzActivity a = Robolectric.setupActivity(CzrzActivity.class);
        // Rows come newest first, so the 250.5 credit, shown as 250.50元, precedes the 100 one; the
        // fee column shows 0.00元 for each.
        waitFor(() -> rows(a.findViewById(android.R.id.content)).size() == 2);
        View root = a.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("250.50元", "100.00元"), column(root, R.id.text_txje));
        assertEquals(Arrays.asList("0.00元", "0.00元"), column(root, R.id.text_sxf));
        assertEquals(Arrays.asList("充值成功", "充值成功"), column(root, R.id.text_cljg));
        assertEquals(View.GONE, a.findViewById(R.id.image_no_content).getVisibility());

        Backend.expireToken(token());
        // Resetting first means the wait below sees only this screen's toast.
        ShadowToast.reset();
        CzrzActivity expired = Robolectric.setupActivity(CzrzActivity.class);
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        started(expired, LoginActivity.class);
        assertEquals("", token());
    }

    @Test
    public void withdrawalChecksTheBalanceThenOpensTheCustodyPage() {
        String uid = signIn("tx" + newPhone(), "abc123");
        ready(uid);
        Backend.credit(uid, 300);
        TxActivity a = Robolectric.setupActivity(TxActivity.class);
        // The balance field is polled because it is filled only after the screen's own request
        // returns.
        waitFor(() -> "可用余额：300.00".equals(text(a, R.id.kyye)));
        assertEquals("提现费用：0.00元", text(a, R.id.txfy));
        // An empty amount is refused before the balance check; 300.01 is refused because it
        // exceeds the 300.00 shown.
        assertEquals("请输入提现金额！", clickForToast(a, R.id.btn_register));
        type(a, R.id.edit_money, "300.01");
        assertEquals("可提现金额不足！", clickForToast(a, R.id.btn_register));
        type(a, R.id.edit_money, "100");
        // A valid amount starts WebActivity asynchronously with the withdrawal url, carrying the
        // amount as 100.00.
        click(a, R.id.btn_register);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = started(a, WebActivity.class);
        assertEquals("富友提现", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("c=pay_carry&user_id=" + uid + "&amount=100.00"));
        // 页面打开后余额变了：服务器拒绝，不打开网页
        Backend.debit(uid, 250);
        // The screen still shows 300.00, so 100 passes the client check. The server, with 300 -
        // 250 = 50.00 left, refuses it with this toast.
        assertEquals("提现金额超出可用余额", clickForToast(a, R.id.btn_register));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A lone "." is handled like an empty amount.
        type(a, R.id.edit_money, ".");
        assertEquals("请输入提现金额！", clickForToast(a, R.id.btn_register));

        // 余额没有取到（登录已过期）时也不能提现
        Backend.expireToken(token());
        // The balance request is rejected, so the screen holds no balance. Waiting until the
        // latest dialog stops showing means that request has finished.
        TxActivity unknown = Robolectric.setupActivity(TxActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(unknown, R.id.edit_money, "1");
        // An unknown balance is treated like zero, so even 1 is refused.
        assertEquals("可提现金额不足！", clickForToast(unknown, R.id.btn_register));

        // A new user with a valid session and a 0.00 balance gets the same refusal.
        signIn("tx" + newPhone(), "abc123");
        TxActivity none = Robolectric.setupActivity(TxActivity.class);
        waitFor(() -> "可用余额：0.00".equals(text(none, R.id.kyye)));
        type(none, R.id.edit_money, "1");
        assertEquals("可提现金额不足！", clickForToast(none, R.id.btn_register));
    }

    @Test
    public void withdrawalLogListsTheDebitsAndSendsAnUnknownSessionToLogin() {
        String uid = signIn("tr" + newPhone(), "abc123");
        // Only the debit becomes a row here; the credit of 300 does not appear, so the list holds
        // one row.
        Backend.credit(uid, 300);
        Backend.debit(uid, 100);
        TxrzActivity a = Robolectric.setupActivity(TxrzActivity.class);
        waitFor(() -> rows(a.findViewById(android.R.id.content)).size() == 1);
        View row = rows(a.findViewById(android.R.id.content)).get(0);
        assertEquals("100.00元", text(row, R.id.text_txje));
        assertEquals("0.00元", text(row, R.id.text_sxf));
        assertEquals("提现成功", text(row, R.id.text_cljg));
        assertEquals("提现方式", text(row, R.id.text1));

        // A token the backend never issued gives a different toast from an expired one, but the
        // same login redirect and emptied token.
        ACache.get(a).put("token", "bogus");
        ShadowToast.reset();
        TxrzActivity unknown = Robolectric.setupActivity(TxrzActivity.class);
        waitFor(() -> "登录信息无效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        started(unknown, LoginActivity.class);
        assertEquals("", token());
    }

    @Test
    public void fundLogsShowMoneyFrozenMoneyAndPoints() {
        String uid = signIn("rz" + newPhone(), "abc123");
        // After invest, the money log holds the +1000.00 credit and the -500.00 freeze, newest
        // first, with balances 1000.00 and then 500.00.
        invest(uid, 1000, "500", "");
        ZhrzActivity a = Robolectric.setupActivity(ZhrzActivity.class);
        // All three fragment views are fetched up front, and their lists load on their own, so the
        // wait covers all three counts.
        View money = page(a, ZjrzFragment.class), frozen = page(a, DjzjrzFragment.class), points = page(a, JfrzFragment.class);
        waitFor(() -> rows(money).size() == 2 && rows(frozen).size() == 1 && rows(points).size() == 1);
        assertEquals(Arrays.asList("-500.00", "+1000.00"), column(money, R.id.money));
        assertEquals(Arrays.asList("投标冻结", "充值"), column(money, R.id.type));
        assertEquals(Arrays.asList("500.00", "1000.00"), column(money, R.id.left_money));
        assertEquals(Arrays.asList("+500.00"), column(frozen, R.id.money));
        assertEquals(Arrays.asList("500.00"), column(frozen, R.id.left_money));
        assertEquals(Arrays.asList("投资奖励"), column(points, R.id.type));
        // The points page holds a single row of +5 for the bid.
        assertEquals(Arrays.asList("+5"), column(points, R.id.money));
        assertEquals(Arrays.asList("总积分："), column(points, R.id.text2));

        Backend.expireToken(token());
        ShadowToast.reset();
        Robolectric.setupActivity(ZhrzActivity.class);
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void redPacketsShowUnusedUsedAndExpiredAndUseNowGoesToTheInvestTab() {
        String uid = signIn("hb" + newPhone(), "abc123");
        // The coupon handed to invest is spent on it and shows as used (¥10); the one given with
        // -1 shows as expired (¥5).
        invest(uid, 1000, "500", Backend.giveCoupon(uid, "1", 10, 500, 30));
        Backend.giveCoupon(uid, "1", 5, 0, -1);
        // MainActivity is set up first, so the use-now click has a pager to switch.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MyRedPacketActivity a = Robolectric.setupActivity(MyRedPacketActivity.class);
        View all = page(a, RedPacketFragment1.class), red = page(a, RedPacketFragment2.class), rate = page(a, RedPacketFragment3.class);
        waitFor(() -> rows(all).size() == 4 && rows(red).size() == 3 && rows(rate).size() == 1);
        // The ¥20 and 加息1% rows come from neither giveCoupon call in this test.
        assertEquals(Arrays.asList("¥5", "¥10", "加息1%", "¥20"), column(all, R.id.money));
        assertEquals(Arrays.asList("已过期", "已使用", "未使用", "未使用"), column(all, R.id.status));
        assertEquals(Arrays.asList("¥5", "¥10", "¥20"), column(red, R.id.money));
        View rateRow = rows(rate).get(0);
        assertEquals("加息1%", text(rateRow, R.id.money));
        // The rate row hides desc1.
        assertEquals(View.GONE, rateRow.findViewById(R.id.desc1).getVisibility());

        // Index 2 of the second page is the unused ¥20 row. Its ljsy button finishes this screen,
        // moves the main pager to item 1 and stores "1" under update in the cache.
        rows(red).get(2).findViewById(R.id.ljsy).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, main.<NoPreloadViewPager>findViewById(R.id.viewpager).getCurrentItem());
        assertEquals("1", ACache.get(a).getAsString("update"));

        Backend.expireToken(token());
        MyRedPacketActivity expired = Robolectric.setupActivity(MyRedPacketActivity.class);
        // No toast is polled here; the emptied token shows that the lost session was handled
        // before the login check.
        waitFor(() -> "".equals(token()));
        started(expired, LoginActivity.class);
    }

    @Test
    public void leavingLogsAndRedPacketsWithinTheRefreshDelayIsSafe() {
        signIn("lv" + newPhone(), "abc123");
        refreshThenLeave(Robolectric.buildActivity(ZhrzActivity.class).setup());
        refreshThenLeave(Robolectric.buildActivity(MyRedPacketActivity.class).setup());
    }
}
