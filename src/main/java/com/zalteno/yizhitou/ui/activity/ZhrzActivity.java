/*
 * Shows three log pages as tabs. A TabLayout is driven by a ViewPager whose pages come from
 * ZjrzAdapter. onCreate binds the views, then initView adds the tab titles, attaches the adapter
 * and links the tabs to the pager. The back button finishes the activity.
 */
package com.zalteno.yizhitou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.ui.adapter.ZjrzAdapter;

public class ZhrzActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String[] tabTitleArray = {"资金日志","冻结资金日志","积分日志"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhrz_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        for(int i=0;i<tabTitleArray.length;i++) {
            tablayout.addTab(tablayout.newTab().setText(tabTitleArray[i]));
        }
        ZjrzAdapter adapter = new ZjrzAdapter(getSupportFragmentManager());
        // An offscreen limit of 3 is at least the number of tabs, so all three pages stay loaded
        // while the user switches between them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);
        // Links tab taps and page swipes in both directions, so selecting a tab moves the pager
        // and swiping updates the selected tab.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabsFromPagerAdapter(adapter);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
