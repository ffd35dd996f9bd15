/*
 * Exercises the news list and the message centre under Robolectric: paging, pull-to-refresh,
 * opening an item in WebActivity, reaching the centre from MainActivity's fourth tab, how its
 * three fragment lists split the messages, and an expired session. Lists are read through their
 * laid-out children, so waits check both the item count and the child count. Delayed requests are
 * released by advancing the main looper's clock.
 */
package com.zalteno.yizhitou.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.backend.Backend;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.ui.activity.NewsCenterActivity;
import com.zalteno.yizhitou.ui.activity.NewsListActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.ui.fragment.NewsFragment1;
import com.zalteno.yizhitou.ui.fragment.NewsFragment2;
import com.zalteno.yizhitou.ui.fragment.NewsFragment3;
import com.zalteno.yizhitou.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends Screens {

    private static String title(RecyclerView list, int child) {
        // Reads a laid-out child, not a bound holder, so it works only once the list has at least
        // that many children.
        return text(list.getChildAt(child), R.id.title);
    }

    /** 列表的刷新、加载更多都延时 1 秒才发请求 */
    private static void afterDelay() {
        // Advancing the clock 1100 ms, just past the delay, lets the posted request run; idle()
        // alone would not reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void newsListPagesByTenRefreshesAndOpensItem() {
        NewsListActivity activity = Robolectric.setupActivity(NewsListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // count gives ten items, one page, while a child count above zero shows the first row is
        // laid out for title().
        waitFor(() -> count(list) == 10 && list.getChildCount() > 0);
        assertEquals("新手专享标上线公告", title(list, 0));

        // 滑到底加载第 2 页（公告共 12 条）
        list.scrollToPosition(9);
        // Scrolling to the last loaded position and idling lets the list reach its end and
        // schedule the next page: 10 + 2 = 12 items.
        shadowOf(Looper.getMainLooper()).idle();
        afterDelay();
        waitFor(() -> count(list) == 12);

        // 回到顶部下拉刷新，只剩第 1 页
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A press at y=10, dragged to y=400 and released, with one timestamp throughout, forms the
        // pull-down gesture. The refresh then leaves only the first ten.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        afterDelay();
        waitFor(() -> count(list) == 10);

        // The first row's item is the one with id 13 in the url.
        list.getChildAt(0).performClick();
        Intent web = started(activity, WebActivity.class);
        assertEquals("新闻详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("c=news_page&id=13"));
    }

    @Test
    public void moreTabOpensMessageCentreWithThreeKinds() {
        String userId = signIn("news" + newPhone().substring(5), "abc12345");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(3).select();
        // Idling lets the selected tab's fragment build its view, which holds news_center.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.news_center).performClick();
        Intent intent = started(main, NewsCenterActivity.class);

        NewsCenterActivity centre = Robolectric.buildActivity(NewsCenterActivity.class, intent).setup().get();
        TabLayout tabs = centre.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("个人消息", tabs.getTabAt(2).getText().toString());
        RecyclerView all = null, notices = null, mine = null;
        // Each list is picked by its fragment's class, not by the manager's order.
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView().findViewById(R.id.recyclerview);
            if (f instanceof NewsFragment1) {
                all = list;
            } else if (f instanceof NewsFragment2) {
                notices = list;
            } else if (f instanceof NewsFragment3) {
                mine = list;
            }
        }
        // These are effectively final copies for the lambda. m must also have both children laid
        // out, because title(m, 1) reads the second.
        RecyclerView a = all, n = notices, m = mine;
        waitFor(() -> count(a) == 10 && count(n) == 10 && count(m) == 2 && a.getChildCount() > 0 && n.getChildCount() > 0
                && m.getChildCount() == 2);
        // 全部：自己的消息也在内，最新的在前；个人消息只有自己的和发给所有人的
        String welcome = String.valueOf(row("news", "user_id", userId).get("id"));
        assertEquals("注册成功", title(a, 0));
        assertEquals("新手专享标上线公告", title(n, 0));
        assertEquals("注册成功", title(m, 0));
        assertEquals("账户安全提醒", title(m, 1));

        // Opening a personal message passes its own title and the id looked up above.
        m.getChildAt(0).performClick();
        Intent web = started(centre, WebActivity.class);
        assertEquals("注册成功", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("c=news_page&id=" + welcome));
    }

    @Test
    public void expiredSessionClosesMessageCentre() {
        signIn("exp" + newPhone().substring(5), "abc12345");
        Backend.expireToken(cache().getAsString("token"));
        NewsCenterActivity centre = Robolectric.setupActivity(NewsCenterActivity.class);
        // The screen finishes itself on the lost session; then the login start, the emptied token
        // and the toast are checked in turn.
        waitFor(centre::isFinishing);
        started(centre, LoginActivity.class);
        assertEquals("", ACache.get(centre).getAsString("token"));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheMessageCentreWithinTheRefreshDelayIsSafe() {
        signIn("lv" + newPhone().substring(5), "abc12345");
        refreshThenLeave(Robolectric.buildActivity(NewsCenterActivity.class).setup());
    }
}
