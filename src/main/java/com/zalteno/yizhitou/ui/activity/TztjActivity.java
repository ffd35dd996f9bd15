/*
 * Shows the user's investment statistics. onCreate makes the status bar transparent on Lollipop
 * and newer, binds the views, then sends one POST request with the cached token and user_id under
 * request code 25. onSucceed turns the reply into a TztjInfoBean. When response_code is "1" it
 * fills the eight TextViews, putting a default in each statistics field that comes back empty. Any
 * other code shows the server's show_err text as a toast.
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
import com.zalteno.yizhitou.bean.TztjInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class TztjActivity extends BaseActivity implements HttpListener<JSONObject>{
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.cz_money)
    TextView czMoney;
    @BindView(R.id.tx_money)
    TextView txMoney;
    @BindView(R.id.tz_money)
    TextView tzMoney;
    @BindView(R.id.tz_num)
    TextView tzNum;
    @BindView(R.id.yzlx)
    TextView yzlx;
    @BindView(R.id.dslx)
    TextView dslx;
    @BindView(R.id.yhslx)
    TextView yhslx;
    @BindView(R.id.dhslx)
    TextView dhslx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window calls run only on API 21 and newer, because setStatusBarColor and
        // setNavigationBarColor first exist there. The translucent flags are cleared before
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so the colors set below take effect. The
        // LAYOUT_FULLSCREEN flag lets the layout draw beneath the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.tztj_activity);
        // bind must follow setContentView so the views exist to inject. getInfo comes after it
        // because onSucceed writes into those bound fields.
        ButterKnife.bind(this);
        getInfo();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取投资统计
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending-app.example/index.php?c=uc_financial_statistics",RequestMethod.POST);
        request.add("m","api");
        request.add("token", ACache.get(TztjActivity.this).getAsString("token"));
        request.add("user_id",ACache.get(TztjActivity.this).getAsString("user_id"));
        // Tags the request with this activity as its cancel sign, so it can be cancelled together
        // with other requests that carry the same sign.
        request.setCancelSign(this);
        // 25 is the request code that onSucceed checks before it handles the reply.
        CallServer.getRequestInstance().add(this, 25, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            // Only the reply to request code 25 is handled; any other code is ignored.
            if (what ==25) {
                // Turns the JSONObject back into text, then lets fastjson map that text onto
                // TztjInfoBean.
                TztjInfoBean tztjInfoBean = JSON.parseObject(response.get().toString(), TztjInfoBean.class);
                // "1" means success. If response_code is null, equals throws, and the catch below
                // ends handling with nothing shown.
                if (tztjInfoBean.getResponse_code().equals("1")) {
                    // The recharge and withdrawal totals are shown exactly as the server sends
                    // them, with no ￥ prefix and no empty-string default.
                    czMoney.setText(tztjInfoBean.getIncharge_count());
                    txMoney.setText(tztjInfoBean.getCarry_money());

                    // Each money field follows the same rule: an empty string shows "￥0.00", and
                    // any other value gets a ￥ prefix, so "1200.50" becomes "￥1200.50". A null
                    // value throws at equals, and fields later in this block stay unset.
                    if (tztjInfoBean.getUser_statistics().getLoad_money().equals("")) {
                        tzMoney.setText("￥0.00");
                    }else {
                        tzMoney.setText("￥"+tztjInfoBean.getUser_statistics().getLoad_money());
                    }

                    // The count gets the unit suffix 笔 instead of a currency prefix, so "3"
                    // becomes "3笔" and an empty value becomes "0笔".
                    if (tztjInfoBean.getUser_statistics().getLoad_count().equals("")) {
                        tzNum.setText("0笔");
                    }else {
                        tzNum.setText(tztjInfoBean.getUser_statistics().getLoad_count()+"笔");
                    }

                    if (tztjInfoBean.getUser_statistics().getLoad_earnings().equals("")) {
                        yzlx.setText("￥0.00");
                    }else {
                        yzlx.setText("￥"+tztjInfoBean.getUser_statistics().getLoad_earnings());
                    }

                    if (tztjInfoBean.getUser_statistics().getLoad_wait_earnings().equals("")) {
                        dslx.setText("￥0.00");
                    }else {
                        dslx.setText("￥"+tztjInfoBean.getUser_statistics().getLoad_wait_earnings());
                    }

                    if (tztjInfoBean.getUser_statistics().getLoad_repay_money().equals("")) {
                        yhslx.setText("￥0.00");
                    }else {
                        yhslx.setText("￥"+tztjInfoBean.getUser_statistics().getLoad_repay_money());
                    }

                    if (tztjInfoBean.getUser_statistics().getLoad_wait_repay_money().equals("")) {
                        dhslx.setText("￥0.00");
                    }else {
                        dhslx.setText("￥"+tztjInfoBean.getUser_statistics().getLoad_wait_repay_money());
                    }

                }else {
                    ToastUtils.show(tztjInfoBean.getShow_err());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

    }
}
