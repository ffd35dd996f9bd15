/*
 * Backs a three-page tabbed pager: mTab supplies both the count and each tab's title, and getItem
 * creates the fragment shown under that title.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalteno.yizhitou.ui.fragment.NewsFragment1;
import com.zalteno.yizhitou.ui.fragment.NewsFragment2;
import com.zalteno.yizhitou.ui.fragment.NewsFragment3;

public class NewsAdapter extends FragmentPagerAdapter {
    private String[] mTab = new String[]{"全部", "新闻公告", "个人消息"};

    public NewsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only 0 and 1 are tested; every other position returns NewsFragment3.
        return position==0? NewsFragment1.newInstance():position==1? NewsFragment2.newInstance():NewsFragment3.newInstance();
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes mTab directly, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return mTab[position];
    }
}
