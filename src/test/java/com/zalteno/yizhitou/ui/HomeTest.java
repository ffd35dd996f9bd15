/*
 * Robolectric tests that drive the app's main screen and the screens it opens, then check what
 * each screen shows and which activity it starts. Each test builds a fresh MainActivity,
 * QrCodeActivity or InviteActivity. Some tests first sign in through the shared helpers, so the
 * backend stub and the ACache hold a token. The update tests change the stub's served version
 * through the static Backend.setAppVersion. The first of them puts the version back to 1 in a
 * finally block, so other tests keep seeing a version that offers no update.
 */
package com.zalteno.yizhitou.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.jude.rollviewpager.RollPagerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.bean.MessageEvent;
import com.zalteno.yizhitou.ui.activity.BiaoDetailsActivity;
import com.zalteno.yizhitou.ui.activity.InviteActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.ui.activity.NewsListActivity;
import com.zalteno.yizhitou.ui.activity.PointShopActivity;
import com.zalteno.yizhitou.ui.activity.QrCodeActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.CommonUtils;
import com.zalteno.yizhitou.view.NoPreloadViewPager;
import com.zalteno.yizhitou.view.WaveLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Screens {

    /** 等首页的推荐标显示出来 */
    private static MainActivity home() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView money = activity.findViewById(R.id.biao_money);
        // Callers need the featured-loan card filled from the backend reply, not the empty layout,
        // so this checks the amount text is non-empty before returning.
        waitFor(() -> money.getText().length() > 0);
        return activity;
    }

    @Test
    public void tabsSwitchPagesAndMoreNeedsSignIn() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        NoPreloadViewPager pager = activity.findViewById(R.id.viewpager);

        // Tab 1 needs no sign-in, so selecting it moves the pager straight to page 1.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Tab 3 is refused while signed out: LoginActivity starts, a toast appears, and the pager
        // stays on page 1 from the line above.
        tabs.getTabAt(3).select();
        started(activity, LoginActivity.class);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());

        // The phone string minus its first five characters, behind the "home" prefix, gives this
        // test its own account, so tabs 2 and 3 open afterwards.
        signIn("home" + newPhone().substring(5), "abc12345");
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press only shows the toast and leaves the activity running.
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 两秒后又要按两次
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        // A second press inside the window finishes the activity.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsShowInvestAndMoreTabs() {
        signIn("evt" + newPhone().substring(5), "abc12345");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        NoPreloadViewPager pager = activity.findViewById(R.id.viewpager);

        // "touzi" moves both the pager and the tab strip to position 1, and the test expects the
        // cached "update" entry to read as empty afterwards.
        EventBus.getDefault().post(new MessageEvent("touzi"));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("", ACache.get(activity).getAsString("update"));
        // "zhifumima" opens position 3, which is allowed only because the user signed in at the
        // start of this test.
        EventBus.getDefault().post(new MessageEvent("zhifumima"));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void newerVersionOffersUpdateAndRefusesForeignPackage() {
        // The test expects served version 2 to raise the update offer and version 1 to raise none,
        // so the finally block restores 1 for later tests.
        Backend.setAppVersion(2);
        // 已允许存储，安装包没通过校验时就不再启动别的页面
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            View update = activity.findViewById(R.id.update_layout);
            View content = activity.findViewById(R.id.my_content_view);
            // While the offer shows, the main content view is hidden. Closing the offer reverses
            // both visibilities.
            waitFor(() -> update.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, content.getVisibility());

            activity.findViewById(R.id.btn_close).performClick();
            assertEquals(View.GONE, update.getVisibility());
            assertEquals(View.VISIBLE, content.getVisibility());

            // A second activity brings the offer back, because the first offer was dismissed with
            // btn_close.
            activity = Robolectric.setupActivity(MainActivity.class);
            View update2 = activity.findViewById(R.id.update_layout);
            waitFor(() -> update2.getVisibility() == View.VISIBLE);
            // The upgrade button hides the offer and starts the download. The download is treated
            // as finished once the check-failure toast appears.
            activity.findViewById(R.id.btn_ljsj).performClick();
            assertEquals(View.GONE, update2.getVisibility());
            waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("正在下载新版本", shadowOf(progress).getMessage().toString());
            assertFalse(progress.isShowing());
            // The dialog's final progress and the saved file's length both equal the stub
            // package's byte size, so the whole package was written before the check rejected it.
            long size = new File("stubs/server/update.apk").length();
            assertEquals(size, progress.getProgress());
            assertEquals(size, new File(CommonUtils.getSaveFilePath("http://www.update.example/yizhitou.apk")).length());
            // The failed check means no installer or other activity is started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            Backend.setAppVersion(1);
        }
    }

    @Test
    public void servedVersionNotAboveOwnShowsNoUpdate() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // 等检查版本的线程结束，再处理它发回的消息
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The version-check thread is found by its class name and joined for up to 10 s. The
            // looper is idled only afterwards, so the message it posted is handled in this test.
            if (t.getClass().getName().endsWith("MainActivity$ChildThread")) {
                t.join(10000);
            }
        }
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.update_layout).getVisibility());
    }

    @Test
    public void homeTabShowsFeaturedLoanAdvertsAndNotices() {
        // These values are the backend stub's featured loan: XS001, 50000.00, 30 days at 12%.
        MainActivity activity = home();
        assertEquals("新手专享标 XS001", text(activity, R.id.biao_name));
        assertEquals("50000.00", text(activity, R.id.biao_money));
        assertEquals("30天", text(activity, R.id.biao_time));
        assertEquals("12%", ((WaveLoadingView) activity.findViewById(R.id.waveLoadingView)).getCenterTitle());

        RollPagerView adverts = activity.findViewById(R.id.rollpagerview);
        // The roll pager's first child holds the advert pages, so this waits until at least one
        // page exists before clicking it.
        waitFor(() -> ((ViewGroup) adverts.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) adverts.getChildAt(0)).getChildAt(0).performClick();
        Intent web = started(activity, WebActivity.class);
        assertEquals("新手专享 12%年化", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("c=news_page&id=13"));

        RecyclerView notices = activity.findViewById(R.id.recyclerview);
        // The adapter already counts 5 notices, but rows exist as children only after layout,
        // hence the second check.
        assertEquals(5, notices.getAdapter().getItemCount());
        waitFor(() -> notices.getChildCount() > 0);
        View first = notices.getChildAt(0);
        assertEquals("新手专享标上线公告", text(first, R.id.title));
        first.performClick();
        web = started(activity, WebActivity.class);
        assertEquals("新手专享标上线公告", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("c=news_page&id=13"));
    }

    @Test
    public void homeTabOpensLoanAndShortcuts() {
        MainActivity activity = home();

        // Both the whole card and the invest button open loan 1 in status 1. The card also stores
        // the id in ACache under "biao_id".
        click(activity, R.id.biao);
        Intent loan = started(activity, BiaoDetailsActivity.class);
        assertEquals("1", loan.getStringExtra("biao_id"));
        assertEquals("1", loan.getStringExtra("biao_status"));
        assertEquals("1", ACache.get(activity).getAsString("biao_id"));
        click(activity, R.id.btn_tz);
        assertEquals("1", started(activity, BiaoDetailsActivity.class).getStringExtra("biao_id"));

        click(activity, R.id.text_more);
        started(activity, NewsListActivity.class);
        click(activity, R.id.yqhy);
        started(activity, InviteActivity.class);
        click(activity, R.id.jfsc);
        started(activity, PointShopActivity.class);
        click(activity, R.id.yybg);
        Intent report = started(activity, WebActivity.class);
        assertEquals("运营报告", report.getStringExtra("title"));
        assertTrue(report.getStringExtra("url").endsWith("c=news_page&id=6"));
        click(activity, R.id.btn_sm);
        started(activity, QrCodeActivity.class);
    }

    @Test
    public void scannedWebAddressOpensInWebPage() throws Exception {
        QrCodeActivity scan = Robolectric.setupActivity(QrCodeActivity.class);
        // A code that is not a web address leaves the scanner open with a toast naming the text.
        scanned(scan, "tel:4008201357");
        assertEquals("无法识别的二维码：tel:4008201357", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // An https address opens WebActivity with that exact URL and closes the scanner.
        scanned(scan, "https://www.example.com/a");
        Intent web = started(scan, WebActivity.class);
        assertEquals("扫描结果", web.getStringExtra("title"));
        assertEquals("https://www.example.com/a", web.getStringExtra("url"));
        assertTrue(scan.isFinishing());
    }

    /** Hands a read code to the scan view as its decoder thread does: a message to the view's result handler. */
    private static void scanned(QrCodeActivity scan, String text) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) scan.findViewById(R.id.barcode_view)).getBarcodeView();
        // resultHandler is private in BarcodeView, so reflection fetches it in order to post a
        // result without the camera or decoder.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        // The message uses the library's decode-succeeded id with the BarcodeResult as its object,
        // the same shape the scan view handles. The barcode format is QR_CODE and the other Result
        // fields are null.
        Message.obtain((Handler) handler.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        // Idling the main looper runs the handler, so the activity has reacted by the time this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inviteShowsFiguresAndSendsExpiredSessionToLogin() {
        signIn("inv" + newPhone().substring(5), "abc12345");
        InviteActivity invite = Robolectric.setupActivity(InviteActivity.class);
        TextView person = invite.findViewById(R.id.person);
        // A freshly signed-up user has no invitees and no reward, shown as 0人 and 0.00元.
        waitFor(() -> person.getText().length() > 0);
        assertEquals("0人", person.getText().toString());
        assertEquals("0.00元", text(invite, R.id.money));

        // Expiring the current token makes the next invite request answer with an expired session.
        Backend.expireToken(ACache.get(invite).getAsString("token"));
        invite = Robolectric.setupActivity(InviteActivity.class);
        // invite is reassigned, so the lambda needs this effectively final copy.
        InviteActivity expired = invite;
        waitFor(() -> shadowOf(expired).peekNextStartedActivity() != null);
        started(invite, LoginActivity.class);
        // After the expired reply the token is cleared to an empty string, LoginActivity is
        // started and the expiry toast shows.
        assertEquals("", ACache.get(invite).getAsString("token"));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
