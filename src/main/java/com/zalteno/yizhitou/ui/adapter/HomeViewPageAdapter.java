/*
 * Serves the bottom-navigation pages from a fixed array of fragments: position indexes the array
 * and the page count is its length, so the array order is the tab order.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 首页底部导航栏的页面适配器
 */
public class HomeViewPageAdapter extends FragmentPagerAdapter {
    private Fragment[] mFragments;

    public HomeViewPageAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
