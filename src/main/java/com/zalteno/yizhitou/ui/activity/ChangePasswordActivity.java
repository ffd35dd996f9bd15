/*
 * Runs a password reset for a mobile number: the get-again label requests a reset code, and submit
 * sends the phone, the new password twice and the entered code. Both requests are POSTs through
 * CallServer with this activity as the listener, and onSucceed tells their replies apart by the
 * what codes 4 and 5. A successful code request starts a 60-second MyCount countdown that locks
 * the label until it finishes. A successful reset closes the screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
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
import com.zalteno.yizhitou.bean.LoginInfoBean;
import com.zalteno.yizhitou.bean.ResetPwdInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class ChangePasswordActivity extends BaseActivity implements HttpListener<JSONObject>{

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.edit_password)
    ClearEditText editPassword;
    @BindView(R.id.edit_confirm_password)
    ClearEditText editConfirmPassword;
    @BindView(R.id.edit_yzm)
    ClearEditText editYzm;
    @BindView(R.id.get_again)
    TextView getAgain;
    /**
     * Countdown that is built and started only after the server accepts a code request.
     */
    private MyCount mc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_btn, R.id.submit, R.id.get_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.submit:
                // The phone number is checked by length alone, so it must be exactly 11
                // characters; a 10-character entry gets the format toast and nothing is sent.
                if (editPhone.getText().toString().length()!=11) {
                    ToastUtils.show("手机号格式不正确！");
                }else {
                    // Both fields must reach 6 characters before they are compared, so "abc12"
                    // typed twice gets the too-short toast, not the mismatch one.
                    if (editPassword.getText().toString().length()>=6 && editConfirmPassword.getText().toString().length()>=6) {
                        if (editPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
                            resetPwd();
                        }else {
                            ToastUtils.show("两次密码不一致！");
                        }
                    }else {
                        ToastUtils.show("密码不能小于6位！");
                    }
                }
                break;
            case R.id.get_again:
                // The same 11-character rule gates the code request, so no request goes out for a
                // short number.
                if (editPhone.getText().toString().length()==11) {
                    getYzm();
                }else {
                    ToastUtils.show("请输入正确的手机号码");
                }
                break;
        }
    }

    private void getYzm(){
        Request<JSONObject> request = new FastJsonRequest("https://api.finance-app.example/index.php?c=send_reset_pwd_code", RequestMethod.POST);
        request.add("mobile",editPhone.getText().toString());
        request.add("m","api");
        request.setCancelSign(this);
        // The what value 4 comes back unchanged in onSucceed, which uses it to parse this reply as
        // a code response.
        CallServer.getRequestInstance().add(this, 4, request, this, false, true);
    }

    private void resetPwd(){
        Request<JSONObject> request = new FastJsonRequest("https://api.finance-app.example/index.php?c=save_reset_pwd", RequestMethod.POST);
        request.add("mobile",editPhone.getText().toString());
        request.add("user_pwd",editPassword.getText().toString());
        request.add("user_pwd_confirm",editConfirmPassword.getText().toString());
        request.add("mobile_code",editYzm.getText().toString());
        request.add("m","api");
        request.setCancelSign(this);
        // The what value 5 routes this reply to the reset branch of onSucceed.
        CallServer.getRequestInstance().add(this, 5, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what==4) {
            try {
                LoginInfoBean info = JSON.parseObject(response.get().toString(),LoginInfoBean.class);
                // Here response_code is an int, and only 1 starts the countdown; any other value
                // only shows the server's show_err text.
                if (info.getResponse_code()==1) {
                    // 60 * 1000 gives 60000 ms in total with one tick every 1000 ms, so the label
                    // counts down about 60 seconds before onFinish re-enables it.
                    mc = new MyCount(60 * 1000, 1000);
                    mc.start();
                    // On success show_err also carries the message the server returns, so it is
                    // shown in both branches.
                    ToastUtils.show(info.getShow_err());
                }else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }else if (what==5) {
            try {
                ResetPwdInfoBean info = JSON.parseObject(response.get().toString(),ResetPwdInfoBean.class);
                if (info.getResponse_code()==1) {
                    ToastUtils.show(info.getShow_err());
                    // The activity closes only on response_code 1; on any other code the user
                    // stays on the form to correct the input.
                    this.finish();
                }else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Any network failure from either request ends in this single busy toast.
        ToastUtils.show("网络正忙，请稍后再试");
    }

    /**
     * Non-static inner class, so its callbacks can change the getAgain label of the enclosing
     * activity.
     */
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
            // Integer division drops the partial second, so 42500 ms left shows as 42. Setting the
            // label unclickable on each tick stops a new code request until onFinish makes it
            // clickable again.
            getAgain.setText(millisUntilFinished / 1000 + "s后重新获取");
            getAgain.setClickable(false);
        }
    }
}
