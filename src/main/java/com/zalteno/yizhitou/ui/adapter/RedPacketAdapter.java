/*
 * Backs a three-page tabbed pager; mTab drives getCount and getPageTitle, and getItem returns a
 * newly built fragment for each position.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalteno.yizhitou.ui.fragment.RedPacketFragment1;
import com.zalteno.yizhitou.ui.fragment.RedPacketFragment2;
import com.zalteno.yizhitou.ui.fragment.RedPacketFragment3;

public class RedPacketAdapter extends FragmentPagerAdapter {
    private String[] mTab = new String[]{"全部", "红包", "加息券"};

    public RedPacketAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 get the first two fragments and anything else gets RedPacketFragment3,
        // so this order must match the order of the titles in mTab.
        return position == 0 ? RedPacketFragment1.newInstance() : position == 1 ? RedPacketFragment2.newInstance() : RedPacketFragment3.newInstance();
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
