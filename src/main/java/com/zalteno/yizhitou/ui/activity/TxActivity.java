/*
 * Shows the user's available balance and lets them withdraw part of it. onCreate binds the views
 * and calls getTxInfo. The balance reply fills the balance and fee labels and stores the raw
 * balance in moneyStr. A click on the submit button checks the typed amount against moneyStr, then
 * calls submitTx. That reply either opens WebActivity at the returned URL or shows the server's
 * error. Both requests post the same parameters to the same endpoint and differ only in pTrdAmt
 * and in the request id, 35 or 36, which onSucceed uses to tell the replies apart.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.TxInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class TxActivity extends BaseActivity implements HttpListener<JSONObject> {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.edit_money)
    ClearEditText editMoney;
    @BindView(R.id.edit_account)
    TextView editAccount;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.kyye)
    TextView kyye;
    @BindView(R.id.txfy)
    TextView txfy;
    /**
     * Raw balance string from the balance reply. It stays empty until a reply with code "1"
     * arrives, and the click handler relies on that to refuse withdrawals before the balance is
     * known.
     */
    private String moneyStr="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tx_activity);
        ButterKnife.bind(this);
        // The balance is fetched only once, here, so the labels and moneyStr reflect the balance
        // when the screen opened.
        getTxInfo();
    }

    private void getTxInfo() {
        // An empty pTrdAmt makes this the balance query; submitTx sends the same fields with the
        // typed amount instead.
        Request<JSONObject> request = new FastJsonRequest("https://api.finance.example/index.php?c=uc_bank", RequestMethod.POST);
        request.add("m", "api");
        request.add("pTrdAmt", "");
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        // Id 35 routes the reply to the balance branch of onSucceed; the cancel sign ties the
        // request to this activity.
        CallServer.getRequestInstance().add(this, 35, request, this, false, true);
    }
    private void submitTx() {
        Request<JSONObject> request = new FastJsonRequest("https://api.finance.example/index.php?c=uc_bank", RequestMethod.POST);
        request.add("m", "api");
        // The amount goes out exactly as typed; it is checked only in onViewClicked, before this
        // method is called.
        request.add("pTrdAmt", editMoney.getText().toString());
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        // Id 36 routes the reply to the withdrawal branch of onSucceed.
        CallServer.getRequestInstance().add(this, 36, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Any reply that isn't code "1", or any parse failure, leaves the labels unchanged and
        // moneyStr empty.
        if (what == 35) {
            try {
                TxInfoBean info = JSON.parseObject(response.get().toString(), TxInfoBean.class);
                if (info.getResponse_code().equals("1")) {
                    // The unformatted value is kept for the numeric check in onViewClicked, while
                    // the label shows the formatted value from the same reply.
                    moneyStr = info.getIps_money();
                    kyye.setText(Html.fromHtml("可用余额：" + "<font color=#e0b05d>" + info.getIps_money_format() + "</font>"));
                    // The fee label is a fixed text and is not taken from the reply.
                    txfy.setText(Html.fromHtml("提现费用：" + "<font color=#e0b05d>" + "0.00元" + "</font>"));
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        else if(what == 36){
            try{
                TxInfoBean info = JSON.parseObject(response.get().toString(), TxInfoBean.class);
                if (info.getResponse_code().equals("1")) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", "富友提现");
                    // The withdrawal itself continues in the web page at the URL the server
                    // returns in dw_url.
                    intent.putExtra("url",info.getDw_url());
                    startActivity(intent);
                } else {
                    // The error text is read from the raw JSON under show_err rather than through
                    // the parsed bean.
                    ToastUtils.show(response.get().getString("show_err"));
                }
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Both requests fall back to the same generic toast, and nothing in the view is reset.
        ToastUtils.show("网络正忙，请稍后再试");
    }

    @OnClick({R.id.back_btn, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_register:
                // A lone "." is rejected here because Double.parseDouble(".") would throw in the
                // comparison below.
                if(editMoney.getText().toString().isEmpty() || editMoney.getText().toString().equals(".")){
                    ToastUtils.show("请输入提现金额！");
                }
                // moneyStr stays empty while the balance reply has not come back with success
                else if(moneyStr.isEmpty() || Double.parseDouble(moneyStr) <= 0){
                    ToastUtils.show("可提现金额不足！");
                }else if(Double.parseDouble(moneyStr) < Double.parseDouble(editMoney.getText().toString())){
                    ToastUtils.show("可提现金额不足！");
                }else{
                    submitTx();
                }
                break;
        }
    }

}
