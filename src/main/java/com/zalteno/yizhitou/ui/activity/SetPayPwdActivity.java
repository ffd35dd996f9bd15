/*
 * First pay-password screen: it asks the server to send a code to the entered phone, then forwards
 * the phone and the typed yzm to SetPayPwdActivity1. The code request carries the user_id and
 * token cached in ACache, such as the ones RegisterActivity1 stores after registering, and uses
 * what code 19. A reply whose response_code is the string "1" starts a 60-second MyCount. The
 * countdown keeps get_again relabelled and unclickable until it finishes.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.PayYzmInfo;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class SetPayPwdActivity extends BaseActivity implements HttpListener<JSONObject> {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    /**
     * Bound to the clearEditText view, but used as the phone input in both the next-step check and
     * the code request.
     */
    @BindView(R.id.clearEditText)
    ClearEditText editPhone;
    @BindView(R.id.text_yzm)
    ClearEditText textYzm;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.get_again)
    TextView getAgain;
    private MyCount mc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay_password_activity);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.back_btn, R.id.text_next, R.id.get_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.text_next:
                // The phone must be exactly 11 characters before the code field is checked at all,
                // so a short phone with an empty code shows the phone error.
                if (editPhone.getText().toString().length() == 11) {
                    // 验证码随支付密码交给服务器（c=save_pay_pwd）核对
                    if (!textYzm.getText().toString().isEmpty()) {
                        Intent intent = new Intent(SetPayPwdActivity.this, SetPayPwdActivity1.class);
                        intent.putExtra("yzm", textYzm.getText().toString());
                        intent.putExtra("phone",editPhone.getText().toString());
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请填写验证码");
                    }
                } else {
                    ToastUtils.show("请输入正确的手机号码");
                }
                break;
            case R.id.get_again:
                // Unlike text_next, this branch sends the field's current text without a length
                // check.
                getYzm();
                break;
        }
    }

    private void getYzm() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=send_reset_pay_code",
                RequestMethod.POST);
        request.add("m", "api");
        request.add("mobile", editPhone.getText().toString());
        // ACache returns whatever is stored under these keys, such as the values RegisterActivity1
        // writes after registration.
        request.add("user_id", ACache.get(SetPayPwdActivity.this).getAsString("user_id"));
        request.add("token", ACache.get(SetPayPwdActivity.this).getAsString("token"));
        request.setCancelSign(this);
        // The what code 19 is matched in onSucceed; SetPayPwdActivity2 uses the same code for its
        // save request.
        CallServer.getRequestInstance().add(this, 19, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 19) {
            try {
                PayYzmInfo payYzmInfo = JSON.parseObject(response.get().toString(), PayYzmInfo.class);
                // PayYzmInfo's response_code is compared as the string "1", whereas the register
                // screens compare an int.
                if (payYzmInfo.getResponse_code().equals("1")) {
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    ToastUtils.show(payYzmInfo.getShow_err());
                } else {
                    ToastUtils.show(payYzmInfo.getShow_err());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // A network failure shows one generic toast, starts no countdown, and leaves get_again
        // clickable.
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
            // Same rendering as the register countdown: the remaining milliseconds are divided by
            // 1000 and floored, so 30900 ms shows 30. Each tick makes the button unclickable
            // again.
            getAgain.setText(millisUntilFinished / 1000 + "s后重新获取");
            getAgain.setClickable(false);
        }
    }
}
