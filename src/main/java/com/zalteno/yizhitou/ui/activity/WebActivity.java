/*
 * General in-app browser: the title bar shows the "title" extra and the WebView loads the "url"
 * extra with JavaScript enabled; the back button finishes the screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalteno.yizhitou.R;

/**
 * 网页：标题取 "title"，地址取 "url"
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        ButterKnife.bind(this);
        // getStringExtra gives null for an absent extra; callers such as QrCodeActivity pass both
        // "title" and "url".
        title.setText(getIntent().getStringExtra("title"));
        // 支付、绑定等页面需要 JavaScript，链接和跳转都留在本页面打开
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        finish();
    }
}
