/*
 * Shows a points-shop item page from the "url" extra and, when the exchange button is tapped,
 * opens ConfirmOrderActivity with the item's goods_id; the back button closes the screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;

/**
 * 积分商品详情：商品页取 "url"，兑换时把 "goods_id" 交给确认订单
 */
public class PointShopDetailsActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.btn_dh)
    Button btnDh;

    /**
     * Set once in onCreate and read when the exchange button is tapped.
     */
    private String goods_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_shop_details_activity);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, so the empty-string default is
        // replaced and null is what gets passed on.
        goods_id = getIntent().getStringExtra("goods_id");
        webview.getSettings().setJavaScriptEnabled(true);
        // Keeps link clicks and redirects inside this WebView.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick({R.id.back_btn, R.id.btn_dh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_dh:
                //兑换
                Intent intent = new Intent(PointShopDetailsActivity.this, ConfirmOrderActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
                break;
        }
    }
}
