/*
 * Robolectric tests that reach each loan screen the way a user does, then check its text, its
 * colours, the activity it starts, and the backend stub rows the actions change. Helpers are
 * layered: investor() prepares a fully able user through Backend calls and two HTTP posts;
 * detail() opens a loan's detail screen; buyScreen() goes from that screen's bid panel to
 * BuyActivity; chooseCoupon() and confirmPayPassword() then complete a bid. The detail screen
 * picks which bottom panel to show from the loan status and the user's state. panel() turns that
 * choice into a string the tests can compare. row() binds a list row directly through the adapter,
 * so rows can be read without scrolling.
 */
package com.zalteno.yizhitou.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.fastjson.JSON;
import com.youth.banner.Banner;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.BiaoDetailsInfoBean;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.ui.activity.BiaoDetailsActivity;
import com.zalteno.yizhitou.ui.activity.BiaoSearchListActivity;
import com.zalteno.yizhitou.ui.activity.BuyActivity;
import com.zalteno.yizhitou.ui.activity.ChooseRedPacketActivity;
import com.zalteno.yizhitou.ui.activity.CzActivity;
import com.zalteno.yizhitou.ui.activity.HetongActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.ui.activity.SmrzActivity;
import com.zalteno.yizhitou.ui.activity.TzResultActivity;
import com.zalteno.yizhitou.ui.activity.TzSearchActivity;
import com.zalteno.yizhitou.ui.activity.TzSearchActivity1;
import com.zalteno.yizhitou.ui.activity.TzjlActivity;
import com.zalteno.yizhitou.ui.activity.TztjActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.view.NoPreloadViewPager;
import com.zalteno.yizhitou.view.SignSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loan list, search, loan detail, bidding with a coupon, real-name verification, investment records
 * and statistics, through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestTest extends Screens {

    /**
     * The pay password investor() saves and the tests type into the password dialog.
     */
    private static final String PAY = "pay12345";
    /**
     * Order matters: the entry at index i is reported by panel() as "ll" + (i + 1).
     */
    private static final int[] PANELS = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6};

    /** Row pos of a list, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int pos) {
        // Creating a holder with view type 0 and binding it to pos reads any row, even one
        // off-screen. This relies on every row of these lists using RecycleHolder and view type 0.
        RecyclerView.Adapter<RecycleHolder> adapter = (RecyclerView.Adapter<RecycleHolder>) list.getAdapter();
        RecycleHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    private static double money(Map<String, Object> m, String k) {
        // Going through String.valueOf accepts numbers and numeric strings alike. A missing key
        // becomes "null" and makes parseDouble throw.
        return Double.parseDouble(String.valueOf(m.get(k)));
    }

    /** A signed-in user who is verified, has a custody account, the given balance and the pay password PAY. */
    private static String investor(double balance) {
        // The order covers each gate the detail panel checks: signed in, credit status 1
        // (verified), custody account opened, then a balance.
        String id = signIn("invest" + newPhone(), "secret1");
        Backend.setCreditStatus(id, 1);
        Backend.openCustody(id);
        Backend.credit(id, balance);
        String mobile = String.valueOf(row("users", "id", id).get("mobile"));
        // The pay password can only be saved with the SMS code sent to the user's own mobile, so
        // the code is requested first and then read back from the stub. Each post must answer
        // response_code "1".
        assertEquals("1", JSON.parseObject(post("send_reset_pay_code", "mobile", mobile)).getString("response_code"));
        assertEquals("1", JSON.parseObject(post("save_pay_pwd", "pay_pwd", PAY, "pay_pwd_confirm", PAY, "mobile_code", Backend.smsCode(mobile))).getString("response_code"));
        return id;
    }

    private static String panel(Activity a) {
        String shown = "";
        for (int i = 0; i < PANELS.length; i++) {
            // Labels of the visible panels are joined, so "ll1" means panel 1 alone. If two were
            // visible the result would be "ll1ll3", and equals("ll1") would fail.
            shown += a.findViewById(PANELS[i]).getVisibility() == View.VISIBLE ? "ll" + (i + 1) : "";
        }
        return shown;
    }

    /** The detail screen as the lists start it, once its reply is shown. */
    private static ActivityController<BiaoDetailsActivity> detail(String dealId, String status) {
        // The lists store the loan id in the cache before starting the detail screen, and the
        // screen may read it from there as well as from the extras.
        cache().put("biao_id", dealId);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BiaoDetailsActivity.class)
                .putExtra("biao_id", dealId).putExtra("biao_status", status);
        ActivityController<BiaoDetailsActivity> c = Robolectric.buildActivity(BiaoDetailsActivity.class, i).setup();
        waitFor(() -> !text(c.get(), R.id.biao_name).isEmpty());
        return c;
    }

    private static BuyActivity buyScreen(String dealId) {
        BiaoDetailsActivity d = detail(dealId, "1").get();
        // The invest button sits in the bid panel, so the panel must be ll1 before clicking it.
        waitFor(() -> panel(d).equals("ll1"));
        click(d, R.id.touzi);
        return Robolectric.buildActivity(BuyActivity.class, started(d, BuyActivity.class)).setup().get();
    }

    /** Picks the coupon whose name holds kind on ChooseRedPacketActivity. */
    private static void chooseCoupon(BuyActivity buy, String kind) {
        click(buy, R.id.hb_choose);
        Intent i = started(buy, ChooseRedPacketActivity.class);
        // The coupon screen must get id "1", so this helper only fits bids on loan 1.
        assertEquals("1", i.getStringExtra("id"));
        ChooseRedPacketActivity c = Robolectric.buildActivity(ChooseRedPacketActivity.class, i).setup().get();
        RecyclerView list = c.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) > 0);
        // The first row whose name contains kind is used. If none matches, nothing is clicked and
        // the isFinishing assertion fails.
        for (int p = 0; p < count(list); p++) {
            View r = row(list, p);
            if (text(r, R.id.name).contains(kind)) {
                r.findViewById(R.id.ljsy).performClick();
                break;
            }
        }
        assertTrue(c.isFinishing());
    }

    private static void confirmPayPassword(String password) {
        // The most recent dialog is the pay-password prompt opened by the invest click just
        // before.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.content)).setText(password);
        d.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void loanListPagesLoadsMoreRefreshesAndOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Page one of the loan list holds 10 loans.
        waitFor(() -> count(list) == 10);

        View first = row(list, 0);
        assertEquals("新手专享标 XS001", text(first, R.id.biao_name));
        assertEquals("12%", text(first, R.id.lilv));
        assertEquals("30天", text(first, R.id.biao_time));
        assertEquals("进行中", text(first, R.id.status));
        // Rows colour the status and the rate by loan state. An ongoing loan and a full loan are
        // checked here against their expected text colours.
        assertEquals(0xFFE6A23C, ((TextView) first.findViewById(R.id.status)).getCurrentTextColor());
        View full = row(list, 5);
        assertEquals("已满标", text(full, R.id.status));
        assertEquals("80000.00", text(full, R.id.biao_money));
        assertEquals(0xFFB4B4B4, ((TextView) full.findViewById(R.id.lilv)).getCurrentTextColor());
        // The seek bar shows how much of the loan is funded: 100 for the full loan in row 5, 35
        // for the failed loan in row 6.
        assertEquals(100f, ((SignSeekBar) full.findViewById(R.id.seekbar)).getProgress(), 0);
        assertEquals("已流标", text(row(list, 6), R.id.status));
        assertEquals(35f, ((SignSeekBar) row(list, 6).findViewById(R.id.seekbar)).getProgress(), 0);

        // 滑到底加载第二页，下拉刷新回到第一页
        list.scrollBy(0, 100000);
        // Idling one second lets the load-more request and its callbacks run. Reaching 12 rows
        // means page two appended 2 loans.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> count(list) == 12);
        assertEquals("婚庆消费借款 HQ012", text(row(list, 11), R.id.biao_name));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A downward drag from y 10 to y 400 at the top of the list is a pull-to-refresh. A count
        // back at 10 shows the refresh replaced the rows instead of appending.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> count(list) == 10);

        // Row 6 is loan 7, the failed loan, so the intent carries status "3", and the cache key is
        // updated too.
        row(list, 6).findViewById(R.id.content).performClick();
        Intent i = started(main, BiaoDetailsActivity.class);
        assertEquals("7", i.getStringExtra("biao_id"));
        assertEquals("3", i.getStringExtra("biao_status"));
        assertEquals("7", cache().getAsString("biao_id"));
    }

    @Test
    public void searchListsTheLoansMatchingTheChosenFilters() {
        TzSearchActivity s = Robolectric.buildActivity(TzSearchActivity.class).setup().get();
        type(s, R.id.text_password, "借款");
        click(s, R.id.lilv_rb3);
        click(s, R.id.jkzt_rb2);
        click(s, R.id.btn_confirm);
        Intent i = started(s, BiaoSearchListActivity.class);
        // The third rate option is sent as "15" and the second status option as "1". Together with
        // the keyword they leave only FC003 at 15.5%.
        assertEquals("15", i.getStringExtra("lilv"));
        assertEquals("1", i.getStringExtra("jkzt"));

        BiaoSearchListActivity l = Robolectric.buildActivity(BiaoSearchListActivity.class, i).setup().get();
        RecyclerView list = l.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) >= 0);
        assertEquals("筛选结果", text(l, R.id.title));
        assertEquals(1, count(list));
        assertEquals("房产抵押借款 FC003", text(row(list, 0), R.id.biao_name));
        assertEquals("15.5%", text(row(list, 0), R.id.lilv));
        row(list, 0).findViewById(R.id.content).performClick();
        assertEquals("3", started(l, BiaoDetailsActivity.class).getStringExtra("biao_id"));

        // 重置后各项回到“不限”；没有匹配的标时显示无内容
        click(s, R.id.btn_reset);
        type(s, R.id.text_password, "没有这个标");
        click(s, R.id.btn_confirm);
        i = started(s, BiaoSearchListActivity.class);
        // After reset all four filters are sent as "0", and a keyword that matches nothing leaves
        // the list empty and shows the no-content image.
        for (String filter : new String[]{"lilv", "jkzt", "sysj", "qx"}) {
            assertEquals("0", i.getStringExtra(filter));
        }
        BiaoSearchListActivity empty = Robolectric.buildActivity(BiaoSearchListActivity.class, i).setup().get();
        waitFor(() -> count(empty.findViewById(R.id.recyclerview)) == 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.image_no_content).getVisibility());
    }

    @Test
    public void olderFilterScreenKeepsOneChoicePerSectionAndSendsIt() {
        TzSearchActivity1 s = Robolectric.buildActivity(TzSearchActivity1.class).setup().get();
        // Clicking rb2, then rb5, then rb2 again must leave only rb2 checked, so one status is
        // sent ("1") and rb5 ends unchecked.
        click(s, R.id.jkzt_rb2);
        click(s, R.id.jkzt_rb5);
        click(s, R.id.jkzt_rb2);
        click(s, R.id.sysj_rb5);
        click(s, R.id.qx_rb3);
        click(s, R.id.btn_confirm);
        Intent i = started(s, BiaoSearchListActivity.class);
        assertEquals("1", i.getStringExtra("jkzt"));
        assertFalse(((RadioButton) s.findViewById(R.id.jkzt_rb5)).isChecked());
        // The fifth time option is sent as "9" and the third term option as "2".
        assertEquals("9", i.getStringExtra("sysj"));
        assertEquals("2", i.getStringExtra("qx"));
    }

    @Test
    public void loanDetailWithItsBidsSerializes() throws IOException {
        invest(signIn("sr" + newPhone(), "abc123"), 1000, "500", "");
        // The deal-5 reply must carry a non-empty bid list. writeObject throws
        // NotSerializableException if the bean or any nested object it holds is not Serializable.
        BiaoDetailsInfoBean info = JSON.parseObject(post("deal", "id", "5"), BiaoDetailsInfoBean.class);
        assertFalse(info.getLoad_list().isEmpty());
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(info);
    }

    @Test
    public void detailShowsFiguresTermsImagesAndInvestors() {
        String id = investor(500);
        // With a balance of exactly 500, this bid on loan 5 succeeds, so the investor list below
        // has a row.
        assertEquals("投标成功", JSON.parseObject(post("deal_dobid", "id", "5", "bid_money", "500", "bid_paypassword", PAY)).getString("show_err"));
        Map<String, Object> deal = row("deals", "id", "5");
        // The amount still open is the borrow amount minus the money already loaned, with two
        // decimals in Locale.US so the point is a dot. For example, 100000 borrowed with 20500
        // loaned shows "79500.00".
        String need = String.format(Locale.US, "%.2f", money(deal, "borrow_amount") - money(deal, "load_money"));

        BiaoDetailsActivity d = detail("5", "1").get();
        assertEquals("企业经营借款 QY005", text(d, R.id.biao_name));
        assertEquals("9%", text(d, R.id.text_lilv));
        assertEquals("90天", text(d, R.id.biao_time));
        assertEquals(need, text(d, R.id.kt_money));
        assertEquals("500.00元", text(d, R.id.qtje));
        assertEquals("JK20240605", text(d, R.id.jkbh));
        assertEquals("100000.00元", text(d, R.id.jkje));
        assertEquals("中", text(d, R.id.fxdj));
        assertTrue(text(d, R.id.sysj).startsWith("59天"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.text_jxq).getVisibility());

        // Purpose, publish date and repayment method arrive later than the header figures, so the
        // test checks for them separately.
        waitFor(() -> !text(d, R.id.text_jkyt).isEmpty());
        assertEquals("采购原料", text(d, R.id.text_jkyt));
        assertEquals("2024-06-05", text(d, R.id.text_fbrq));
        assertEquals("到期还本付息", text(d, R.id.text_hkfs));
        Banner banner = d.findViewById(R.id.banner);
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        // Loan 5 has one image. The contract button opens the photo preview screen.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        click(d, R.id.hetong);
        started(d, BGAPhotoPreviewActivity.class);

        RecyclerView investors = d.findViewById(R.id.recyclerview);
        waitFor(() -> count(investors) > 0);
        // Row 0 is the newest bid, which is this user's 500 placed today.
        View newest = row(investors, 0);
        assertEquals(row("users", "id", id).get("user_name"), text(newest, R.id.name));
        assertEquals("500.00", text(newest, R.id.money));
        assertTrue(text(newest, R.id.time).startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));

        Intent none = new Intent(RuntimeEnvironment.getApplication(), BiaoDetailsActivity.class).putExtra("biao_id", "999");
        // An unknown id such as 999 gives the "loan does not exist" toast.
        assertEquals("借款不存在", toastAfter(() -> Robolectric.buildActivity(BiaoDetailsActivity.class, none.putExtra("biao_status", "1")).setup()));
    }

    @Test
    public void detailPanelFollowsLoanStatusAndUserState() {
        BiaoDetailsActivity out = detail("1", "1").get();
        // Signed out, the detail screen shows only the login panel ll2, whose button opens
        // LoginActivity.
        assertEquals("ll2", panel(out));
        click(out, R.id.login_btn);
        started(out, LoginActivity.class);

        String id = signIn("invest" + newPhone(), "secret1");
        ActivityController<BiaoDetailsActivity> c = detail("1", "1");
        BiaoDetailsActivity d = c.get();
        // Signed in but not verified shows ll5. Each pause and resume below re-reads the user's
        // state after a Backend change.
        waitFor(() -> panel(d).equals("ll5"));
        Backend.setCreditStatus(id, 1);
        c.pause().resume();
        // Verified without custody shows ll3, whose button opens the custody web page with this
        // user's id.
        waitFor(() -> panel(d).equals("ll3"));
        click(d, R.id.ljkt);
        Intent web = started(d, WebActivity.class);
        assertEquals("富友绑定", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("c=pay_custody&user_id=" + id));
        Backend.openCustody(id);
        c.pause().resume();
        // Custody with a zero balance shows ll4, which leads to recharge. After a credit of 150,
        // the bid panel ll1 shows with the balance.
        waitFor(() -> panel(d).equals("ll4"));
        click(d, R.id.ljcz);
        started(d, CzActivity.class);
        Backend.credit(id, 150);
        c.pause().resume();
        waitFor(() -> panel(d).equals("ll1"));
        assertEquals("可用余额：150.00元", text(d, R.id.useful_money));

        BiaoDetailsActivity closed = detail("6", "2").get();
        // A full loan opened with status "2" shows ll6, whatever the user's state.
        waitFor(() -> panel(closed).equals("ll6"));
        assertEquals("已满标", text(closed, R.id.status));
    }

    @Test
    public void realNameFromTheDetailPanel() {
        String id = signIn("invest" + newPhone(), "secret1");
        ActivityController<BiaoDetailsActivity> c = detail("1", "1");
        waitFor(() -> panel(c.get()).equals("ll5"));
        click(c.get(), R.id.ljrz);
        SmrzActivity s = Robolectric.buildActivity(SmrzActivity.class, started(c.get(), SmrzActivity.class)).setup().get();

        // Validation runs in order: name first, then a missing id number, then a malformed one.
        // None of these closes the screen.
        assertEquals("请输入真实姓名", clickForToast(s, R.id.btn_submit));
        type(s, R.id.edit_name, "张三");
        assertEquals("请输入身份证号码", clickForToast(s, R.id.btn_submit));
        type(s, R.id.edit_idno, "12345");
        assertEquals("请输入正确的身份证号", clickForToast(s, R.id.btn_submit));
        assertFalse(s.isFinishing());
        // A fixed prefix, the unique phone string and a trailing X give each run its own id number
        // in a shape the screen accepts.
        String idno = "110101" + newPhone() + "X";
        type(s, R.id.edit_idno, idno);
        assertEquals("实名认证成功", clickForToast(s, R.id.btn_submit));
        assertTrue(s.isFinishing());
        Map<String, Object> u = row("users", "id", id);
        assertEquals("1", String.valueOf(u.get("credit_status")));
        assertEquals(idno, u.get("idno"));

        // Once verified, the detail screen moves from ll5 to the custody panel ll3.
        c.pause().resume();
        waitFor(() -> panel(c.get()).equals("ll3"));
    }

    @Test
    public void bidWithRedPacketMovesMoneyAndReturnsToInvestTab() {
        String id = investor(1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BuyActivity buy = buyScreen("1");
        assertEquals("12%", text(buy, R.id.biao_lilv));
        assertEquals("100.00元", text(buy, R.id.biao_qt_money));
        type(buy, R.id.tz_money, "1000");
        // The expected yield of 10.00 for 1000 at 12% over 30 days equals 1000 × 0.12 × 30 / 360.
        assertEquals("10.00元", text(buy, R.id.sy_money));
        chooseCoupon(buy, "红包");
        // The coupon field shows the coupon's name and its amount, joined by a comma.
        assertEquals("20元红包（投资满1000元可用）,20", text(buy, R.id.hb_choose));

        click(buy, R.id.touzi);
        confirmPayPassword(PAY);
        waitFor(buy::isFinishing);
        Intent result = started(buy, TzResultActivity.class);
        Map<String, Object> u = row("users", "id", id);
        // The 20 red packet pays part of the bid: 1000 − 980 leaves 20 in money, while the full
        // 1000 is locked. The freeze log records −980.
        assertEquals(20, money(u, "money"), 0.001);
        assertEquals(1000, money(u, "lock"), 0.001);
        Map<String, Object> bid = row("bids", "user_id", id);
        assertEquals("1", bid.get("deal_id"));
        assertEquals(20, money(bid, "ecv_money"), 0.001);
        // The coupon row named by the bid's ecv_id is marked used.
        assertEquals("1", row("coupons", "id", String.valueOf(bid.get("ecv_id"))).get("used"));
        assertEquals("-980.00", findLog(id, "投标冻结", "0"));

        TzResultActivity r = Robolectric.buildActivity(TzResultActivity.class, result).setup().get();
        click(r, R.id.btn_tz);
        // The result screen's button sends the earlier MainActivity to tab 1 and finishes itself.
        assertEquals(1, ((NoPreloadViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(r.isFinishing());
    }

    private static String findLog(String userId, String title, String kind) {
        // The first log row matching user, title and kind is returned, or null when none matches.
        for (Map<String, Object> l : Backend.rows("logs")) {
            if (userId.equals(l.get("user_id")) && title.equals(l.get("title")) && kind.equals(l.get("kind"))) {
                return String.valueOf(l.get("money"));
            }
        }
        return null;
    }

    @Test
    public void bidRefusals() {
        String id = investor(100);
        BuyActivity buy = buyScreen("1");
        // Amount checks run before the dialog: empty, then "." (a 0.00 yield, still no amount),
        // then below the 100 minimum, then above the amount still open.
        assertEquals("请输入投资金额！", clickForToast(buy, R.id.touzi));
        type(buy, R.id.tz_money, ".");
        assertEquals("0.00元", text(buy, R.id.sy_money));
        assertEquals("请输入投资金额！", clickForToast(buy, R.id.touzi));
        type(buy, R.id.tz_money, "50");
        assertEquals("输入金额需超过起投金额！", clickForToast(buy, R.id.touzi));
        type(buy, R.id.tz_money, "99999999");
        assertEquals("输入金额已超出可投金额！", clickForToast(buy, R.id.touzi));

        type(buy, R.id.tz_money, "200");
        click(buy, R.id.touzi);
        // Dialog checks come next: empty password, then a wrong one, which also closes the dialog.
        // The correct password then reaches the balance check (100 is less than 200).
        assertEquals("请输入您的交易密码", toastAfter(() -> confirmPayPassword("")));
        assertEquals("支付密码错误", toastAfter(() -> confirmPayPassword("wrong123")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(buy, R.id.touzi);
        assertEquals("可用余额不足", toastAfter(() -> confirmPayPassword(PAY)));
        // With the red packet chosen, a 200 bid fails the coupon's 1000 minimum.
        chooseCoupon(buy, "红包");
        click(buy, R.id.touzi);
        assertEquals("投资金额未达到该优惠券的使用条件", toastAfter(() -> confirmPayPassword(PAY)));

        // No refusal creates a bid or touches the balance.
        assertFalse(buy.isFinishing());
        assertNull(row("bids", "user_id", id));
        assertEquals(100, money(row("users", "id", id), "money"), 0.001);
    }

    @Test
    public void investRecordsFilterOpenContractAndLoan() {
        investor(100);
        post("deal_dobid", "id", "1", "bid_money", "100", "bid_paypassword", PAY);
        TzjlActivity t = Robolectric.buildActivity(TzjlActivity.class).setup().get();
        RecyclerView list = t.findViewById(R.id.recyclerview);
        waitFor(() -> count(list) == 1);
        View r = row(list, 0);
        assertEquals("进行中", text(r, R.id.text_status));
        assertEquals("新手专享标 XS001", text(r, R.id.title));
        assertEquals("100.00", text(r, R.id.tz_money));
        // The 1.00 yield is 100 × 0.12 × 30 / 360. "未使用" shows because no coupon was used.
        assertEquals("1.00元", text(r, R.id.sy_money));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), text(r, R.id.time));
        assertEquals("未使用", text(r, R.id.yh_money));

        r.findViewById(R.id.hetong).performClick();
        Intent contract = started(t, HetongActivity.class);
        HetongActivity h = Robolectric.buildActivity(HetongActivity.class, contract).setup().get();
        // The contract screen loads the contract page for this bid into its WebView.
        assertTrue(shadowOf((WebView) h.findViewById(R.id.webview)).getLastLoadedUrl().contains("c=contract_page&id="));
        r.findViewById(R.id.biao_detail).performClick();
        Intent loan = started(t, BiaoDetailsActivity.class);
        assertEquals("1", loan.getStringExtra("biao_id"));
        assertEquals("1", loan.getStringExtra("biao_status"));

        // 状态筛选：还款中没有，进行中有这一笔
        click(t, R.id.choose);
        // The popup is found as the application's latest, and its options are clicked through its
        // content view.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Option text3 filters on the repayment state, which has no bids. Option text2, the
        // ongoing state, brings the one bid back.
        pop.getContentView().findViewById(R.id.text3).performClick();
        waitFor(() -> count(list) == 0);
        assertEquals("还款中", text(t, R.id.choose));
        assertEquals(View.VISIBLE, t.findViewById(R.id.image_no_content).getVisibility());
        click(t, R.id.choose);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text2).performClick();
        waitFor(() -> count(list) == 1);
    }

    @Test
    public void statisticsAddUpTheUsersBids() {
        // The user's first coupon row is expected to be a rate coupon (type "2"). Its id is sent
        // both as ecv_id and as interestrate_id.
        String id = investor(1000);
        // 加息券：年化 12% 加 1 个点，利息按 13% 算
        Map<String, Object> rateCoupon = row("coupons", "user_id", id);
        assertEquals("2", rateCoupon.get("type"));
        String cid = String.valueOf(rateCoupon.get("id"));
        post("deal_dobid", "id", "1", "bid_money", "300", "bid_paypassword", PAY, "ecv_id", cid, "interestrate_id", cid, "use_interestrate", "0");
        TztjActivity t = Robolectric.buildActivity(TztjActivity.class).setup().get();
        waitFor(() -> !text(t, R.id.tz_num).isEmpty());
        // The recharge total is the 1000 credit and there are no withdrawals.
        assertEquals("1000.00", text(t, R.id.cz_money));
        assertEquals("0.00", text(t, R.id.tx_money));
        assertEquals("￥300.00", text(t, R.id.tz_money));
        assertEquals("1笔", text(t, R.id.tz_num));
        assertEquals("￥0.00", text(t, R.id.yzlx));
        // Interest still due: 300 × 0.13 × 30 / 360 = 3.25. The principal still due is the whole
        // 300.
        assertEquals("￥3.25", text(t, R.id.dslx));
        assertEquals("￥0.00", text(t, R.id.yhslx));
        assertEquals("￥300.00", text(t, R.id.dhslx));
    }

    @Test
    public void lostSessionSendsRecordsAndCouponsToLogin() {
        signIn("invest" + newPhone(), "secret1");
        String token = cache().getAsString("token");
        Backend.expireToken(token);
        TzjlActivity[] t = new TzjlActivity[1];
        // The array lets the lambda hand the built activity back. An expired token toasts, starts
        // LoginActivity and clears the token.
        assertEquals("登录已过期，请重新登录", toastAfter(() -> t[0] = Robolectric.buildActivity(TzjlActivity.class).setup().get()));
        started(t[0], LoginActivity.class);
        assertEquals("", cache().getAsString("token"));

        // A token the backend does not know gives a different message, but the same route to login
        // and the same clearing.
        cache().put("token", "unknown");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseRedPacketActivity.class).putExtra("id", "1");
        ChooseRedPacketActivity[] c = new ChooseRedPacketActivity[1];
        assertEquals("登录信息无效，请重新登录", toastAfter(() -> c[0] = Robolectric.buildActivity(ChooseRedPacketActivity.class, i).setup().get()));
        started(c[0], LoginActivity.class);
        assertEquals("", cache().getAsString("token"));

        // Putting the expired token back checks the statistics screen's expiry message as well.
        cache().put("token", token);
        assertEquals("登录已过期，请重新登录", toastAfter(() -> Robolectric.buildActivity(TztjActivity.class).setup()));
    }

    @Test
    public void leavingTheLoanListWithinTheRefreshDelayIsSafe() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tablayout)).getTabAt(1).select();
        refreshThenLeave(main);
    }
}
