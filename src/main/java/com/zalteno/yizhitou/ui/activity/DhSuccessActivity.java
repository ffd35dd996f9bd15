/*
 * Confirmation screen with three exits: back closes it, home_btn opens MainActivity and buy_again
 * opens PointShopActivity. In both forward cases this screen finishes after starting the next one,
 * so pressing back there does not return here. The other bound views are only held and get no
 * handlers.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;

public class DhSuccessActivity extends BaseActivity {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.textview1)
    TextView textview1;
    @BindView(R.id.home_btn)
    TextView homeBtn;
    @BindView(R.id.buy_again)
    Button buyAgain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dh_success_activity);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.back_btn, R.id.home_btn, R.id.buy_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.home_btn:
                // finish follows startActivity so that this screen leaves the back stack.
                startActivity(new Intent(DhSuccessActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.buy_again:
                startActivity(new Intent(DhSuccessActivity.this, PointShopActivity.class));
                finish();
                break;
        }
    }
}
