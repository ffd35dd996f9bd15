/*
 * Checks MainActivity's tab bar under Robolectric: it builds the activity and reads each tab's
 * custom title. It then selects the third tab without a signed-in user and expects LoginActivity
 * to start while the pager stays on page 0.
 */
package com.zalteno.yizhitou.ui;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.zalteno.yizhitou.MyApplication;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MainActivity;
import com.zalteno.yizhitou.view.NoPreloadViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screens {

    @Test
    public void startsOnHomeTabAndSendsSignedOutUserToLogin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        NoPreloadViewPager pager = activity.findViewById(R.id.viewpager);

        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "投资", "我的", "更多"};
        for (int i = 0; i < titles.length; i++) {
            // Titles sit in each tab's custom view under tv_tab, not in the tab's own text.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            assertEquals(titles[i], title.getText().toString());
        }
        assertEquals(0, pager.getCurrentItem());
        // Creating the activity leaves the application's static context equal to this activity's
        // application context.
        assertEquals(activity.getApplicationContext(), MyApplication.getContext());

        tabs.getTabAt(2).select();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Selecting the tab that needs a session does not move the pager; it stays on item 0 and
        // the login screen is started instead.
        assertEquals(0, pager.getCurrentItem());
    }
}
