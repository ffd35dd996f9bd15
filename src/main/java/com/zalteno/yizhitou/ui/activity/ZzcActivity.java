/*
 * Shows the user's total assets and four component amounts, fetched once when the screen opens.
 * getInfo posts the cached token and user_id to the money-detail endpoint under request code 23.
 * onSucceed parses the reply into ZzcInfoBean and writes total_user_money, money, lock_money,
 * total_repay_money and total_ecv_money into their text views, each followed by 元. If
 * response_code is not "1", it shows the server's show_err text as a toast instead.
 */
package com.zalteno.yizhitou.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.ZzcInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class ZzcActivity extends BaseActivity implements HttpListener<JSONObject> {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.text_zzc)
    TextView textZzc;
    @BindView(R.id.text_kyye)
    TextView textKyye;
    @BindView(R.id.text_djje)
    TextView textDjje;
    @BindView(R.id.text_dsbx)
    TextView textDsbx;
    @BindView(R.id.text_hbje)
    TextView textHbje;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gated to Lollipop and later because setStatusBarColor and setNavigationBarColor need API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // These flags let the layout extend under the status and navigation bars.
            // LAYOUT_STABLE keeps the reported insets constant when the bars' visibility changes.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(flags);
            // The window must draw the system bar backgrounds for the two color calls below to
            // take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.zzc_activity);
        ButterKnife.bind(this);

        // The data is fetched only here and not in onResume, so the amounts stay as they were when
        // the screen opened.
        getInfo();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=uc_money_detail", RequestMethod.POST);
        request.add("m", "api");
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        // The request code 23 passed here is the value matched in onSucceed.
        CallServer.getRequestInstance().add(
                this, 23, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case 23:
                try {
                    ZzcInfoBean zzcInfoBean = JSON.parseObject(response.get().toString(), ZzcInfoBean.class);
                    // Unlike the account-status reply, response_code is compared as a string here.
                    // A null code throws, and the catch below swallows it.
                    if (zzcInfoBean.getResponse_code().equals("1")) {
                        // Amounts are shown exactly as returned with 元 appended. For example, a
                        // money of "1200.50" displays "1200.50元", and a null value displays
                        // "null元".
                        textZzc.setText(zzcInfoBean.getTotal_user_money()+"元");
                        textKyye.setText(zzcInfoBean.getMoney()+"元");
                        textDjje.setText(zzcInfoBean.getLock_money()+"元");
                        textDsbx.setText(zzcInfoBean.getTotal_repay_money()+"元");
                        textHbje.setText(zzcInfoBean.getTotal_ecv_money()+"元");
                    } else {
                        // The error text comes straight from the server reply.
                        ToastUtils.show(zzcInfoBean.getShow_err());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Failures are ignored, so the text views keep their layout defaults.
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

    }
}
