/*
 * Shows account balances. onCreate binds three TextViews and posts a request with the cached token
 * and user_id under code 24. When response_code is "1", onSucceed writes the three preformatted
 * amounts from ZhmxInfoBean straight into those views. Otherwise it shows the server's show_err
 * text as a toast.
 */
package com.zalteno.yizhitou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.ZhmxInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class ZhmxActivity extends BaseActivity implements HttpListener<JSONObject>{
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.wjs_money)
    TextView wjsMoney;
    @BindView(R.id.ky_money)
    TextView kyMoney;
    @BindView(R.id.dj_money)
    TextView djMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhmx_activity);
        ButterKnife.bind(this);
        getInfo();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取账户明细
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending-app.example/index.php?c=uc_account_info",RequestMethod.POST);
        request.add("m","api");
        request.add("token", ACache.get(ZhmxActivity.this).getAsString("token"));
        request.add("user_id",ACache.get(ZhmxActivity.this).getAsString("user_id"));
        request.setCancelSign(this);
        // 24 is the request code that onSucceed matches; replies with any other code are ignored.
        CallServer.getRequestInstance().add(this, 24, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 24) {
            try{
                // The JSONObject reply is turned into text and then mapped onto ZhmxInfoBean by
                // fastjson.
                ZhmxInfoBean zhmxInfoBean = JSON.parseObject(response.get().toString(),ZhmxInfoBean.class);
                if (zhmxInfoBean.getResponse_code().equals("1")) {
                    // The _format fields are shown exactly as received, with no prefix or
                    // empty-value default added here.
                    wjsMoney.setText(zhmxInfoBean.getIps_needstl_format());
                    kyMoney.setText(zhmxInfoBean.getIps_balance_format());
                    djMoney.setText(zhmxInfoBean.getIps_lock_format());
                }else {
                    ToastUtils.show(zhmxInfoBean.getShow_err());
                }
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

    }
}
