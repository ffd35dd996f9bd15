/*
 * Base for the app's screens: when a screen is destroyed it asks CallServer to cancel the requests
 * whose cancel sign is that screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.zalteno.yizhitou.nohttp.CallServer;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面关闭时取消本页面发出的请求（请求都以 setCancelSign(this) 标记）
        CallServer.getRequestInstance().cancelBySign(this);
    }
}
