/*
 * Shows the points mall as four sort tabs (default, newest, popular, points), with pages from
 * JfShopAdapter. The jfjl label opens JfjlActivity and the back button closes the screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.ui.adapter.JfShopAdapter;

/**
 * 积分商城
 */
public class PointShopActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.jfjl)
    TextView jfjl;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String[] tabTitleArray = {"默认排序", "最新", "热门", "积分"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_shop_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        for (int i = 0; i < tabTitleArray.length; i++) {
            tablayout.addTab(tablayout.newTab().setText(tabTitleArray[i]));
        }
        JfShopAdapter adapter = new JfShopAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // The offscreen limit of 4 covers every page of this four-page pager, so all sort pages
        // stay alive while swiping between them.
        viewpager.setOffscreenPageLimit(4);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps tab taps
        // and swipes in step.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabsFromPagerAdapter(adapter);
    }

    @OnClick({R.id.back_btn, R.id.jfjl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.jfjl:
                // The jfjl label opens JfjlActivity on top of this screen, which stays in place
                // for when the user returns.
                startActivity(new Intent(this,JfjlActivity.class));
                break;
        }
    }
}
