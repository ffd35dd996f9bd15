/*
 * Shows the coupons screen as three swipeable tabs: all, red packets and interest coupons. The
 * pages come from RedPacketAdapter.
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
import com.zalteno.yizhitou.ui.adapter.RedPacketAdapter;

/**
 * 我的优惠
 */
public class MyRedPacketActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String[] tabTitleArray = {"全部", "红包", "加息券"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_red_packet);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        for (int i = 0; i < tabTitleArray.length; i++) {
            tablayout.addTab(tablayout.newTab().setText(tabTitleArray[i]));
        }
        RedPacketAdapter adapter = new RedPacketAdapter(getSupportFragmentManager());
        // The offscreen limit of 3 covers every page of this three-page pager, so swiping never
        // tears one down.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps tab
        // selection and page swipes in step.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabsFromPagerAdapter(adapter);
    }


    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
