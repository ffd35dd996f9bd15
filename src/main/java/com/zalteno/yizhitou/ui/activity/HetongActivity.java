/*
 * Shows the investment contract page: the "url" extra is loaded into a WebView with JavaScript on,
 * and the back button closes the screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;

/**
 * 投资合同：地址取 "url"
 */
public class HetongActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hetong_activity);
        ButterKnife.bind(this);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // handing them to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        finish();
    }
}
