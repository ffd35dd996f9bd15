/*
 * Collects a phone number, a yzm entry and a tjr value on the first registration screen, and asks
 * the server to send a code to that number. The get_again click posts the phone with what code 2.
 * When onSucceed gets a response_code of 1, it starts a 60-second MyCount that relabels get_again
 * and keeps it unclickable until the count ends. The text_next click forwards the three entries as
 * intent extras to RegisterActivity1, whose key names "yzm", "mobile" and "tjr" must match.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.LoginInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class RegisterActivity extends BaseActivity implements HttpListener<JSONObject> {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.get_again)
    TextView getAgain;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.edit_yzm)
    ClearEditText editYzm;
    @BindView(R.id.edit_tjr)
    ClearEditText editTjr;
    /**
     * A countdown is created and started on each successful code request and held here.
     */
    private MyCount mc;
    private String yzm;
    private String tjr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // Binding must follow setContentView so the annotated views exist, and must come before
        // initView, which writes into editTjr.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // Replaces the default empty string with the caller's "tjr" extra, which is null when the
        // launching intent carries none; the value only prefills editTjr, and the user may still
        // edit it.
        tjr = getIntent().getStringExtra("tjr");
        editTjr.setText(tjr);
    }

    @OnClick({R.id.back_btn, R.id.text_next, R.id.get_again, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.text_next:
                // Only emptiness is checked here; the 11-character phone rule belongs to the
                // get_again branch alone.
                if (!editPhone.getText().toString().isEmpty() && !editYzm.getText().toString().isEmpty()) {
                    Intent intent = new Intent(RegisterActivity.this, RegisterActivity1.class);
                    intent.putExtra("yzm", editYzm.getText().toString());
                    intent.putExtra("mobile", editPhone.getText().toString());
                    intent.putExtra("tjr", editTjr.getText().toString());
                    startActivity(intent);
                } else {
                    ToastUtils.show("请完善信息！");
                }
                break;
            case R.id.login_btn:
                // Finishing after LoginActivity starts keeps this form off the back stack.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.get_again:
                // Exactly 11 characters are required, so a 10-digit entry shows the error toast
                // and sends nothing.
                if (editPhone.getText().toString().length() == 11) {
                    getYzm();
                } else {
                    ToastUtils.show("请输入正确的手机号码");
                }
                break;
        }
    }


    private void getYzm() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=send_register_code",
                RequestMethod.POST);
        request.add("mobile", editPhone.getText().toString());
        request.add("m", "api");
        // Tags the request with this activity as its cancel sign, so requests can later be
        // cancelled by that sign.
        request.setCancelSign(this);
        // The what value 2 is echoed back to onSucceed, which only handles replies carrying it.
        CallServer.getRequestInstance().add(this, 2, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 2) {
            try {
                LoginInfoBean registerInfoBean = JSON.parseObject(response.get().toString(), LoginInfoBean.class);
                // Both branches show the server's show_err text, and only code 1 starts the
                // countdown. A reply that fails to parse lands in the catch and shows nothing.
                if (registerInfoBean.getResponse_code() == 1) {
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    ToastUtils.show(registerInfoBean.getShow_err());
                } else {
                    ToastUtils.show(registerInfoBean.getShow_err());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every failure, whatever its what value, gets the same generic toast, and no countdown
        // starts.
        ToastUtils.show("网络正忙，请稍后再试");
    }


    //验证码倒计时
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getAgain.setText("重新获取");
            getAgain.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 45500 ms left shows 45. Each tick
            // sets the view unclickable again, and only onFinish makes it clickable.
            getAgain.setText(millisUntilFinished / 1000 + "s后重新获取");
            getAgain.setClickable(false);
        }
    }


}
