/*
 * Backs a three-page tabbed pager whose page count and titles come from mTab and whose pages are
 * created on demand by getItem.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalteno.yizhitou.ui.fragment.DjzjrzFragment;
import com.zalteno.yizhitou.ui.fragment.JfrzFragment;
import com.zalteno.yizhitou.ui.fragment.ZjrzFragment;

public class ZjrzAdapter extends FragmentPagerAdapter {
    private String[] mTab = new String[]{"资金日志", "冻结资金日志", "积分日志"};

    public ZjrzAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // 0 yields ZjrzFragment, 1 yields DjzjrzFragment and any other position yields
        // JfrzFragment, matching the order of the titles in mTab.
        return position == 0 ? ZjrzFragment.newInstance() : position == 1 ? DjzjrzFragment.newInstance() : JfrzFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
