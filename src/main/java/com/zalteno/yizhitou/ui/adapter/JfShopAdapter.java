/*
 * Backs a four-page tabbed pager whose page count and titles both come from mTab, with getItem
 * creating a fresh fragment for each position the pager asks for.
 */
package com.zalteno.yizhitou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalteno.yizhitou.ui.fragment.JfShopFragment1;
import com.zalteno.yizhitou.ui.fragment.JfShopFragment2;
import com.zalteno.yizhitou.ui.fragment.JfShopFragment3;
import com.zalteno.yizhitou.ui.fragment.JfShopFragment4;

public class JfShopAdapter extends FragmentPagerAdapter {
    private String[] mTab = new String[]{"默认排序", "最新", "热门", "积分"};

    public JfShopAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Chained conditionals map 0, 1 and 2 to the first three fragments; any other value falls
        // through to JfShopFragment4.
        return position==0? JfShopFragment1.newInstance():position==1? JfShopFragment2.newInstance():position==2?JfShopFragment3.newInstance():
                JfShopFragment4.newInstance();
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
