/*
 * Backs a three-page tabbed pager; getCount and getPageTitle both read mTab, so the title array
 * fixes the page count, while getItem builds each page's fragment.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalteno.yizhitou.ui.fragment.BiaoFragment1;
import com.zalteno.yizhitou.ui.fragment.BiaoFragment2;
import com.zalteno.yizhitou.ui.fragment.BiaoFragment3;

public class BiaoDetailsAdapter extends FragmentPagerAdapter {
    private String[] mTab = new String[]{"基础详情", "审核资料", "投资记录"};

    public BiaoDetailsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to the first two fragments; every other position, including
        // out-of-range ones, yields BiaoFragment3.
        return position==0? BiaoFragment1.newInstance():position==1? BiaoFragment2.newInstance(): BiaoFragment3.newInstance();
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
