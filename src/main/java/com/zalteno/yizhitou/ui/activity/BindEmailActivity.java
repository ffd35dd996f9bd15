/*
 * Lets a signed-in user bind an email address in two server calls: one requests a verification
 * code for the entered email, the other submits the email together with that code. Both requests
 * carry the user_id and token read from ACache, and onSucceed tells the replies apart by their
 * what codes, 2 for the code request and 40 for the save. A successful code request starts a
 * 90-second countdown on the resend text, which blocks clicks until it finishes.
 */
package com.zalteno.yizhitou.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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
import com.zalteno.yizhitou.bean.BindEmailBean;
import com.zalteno.yizhitou.bean.BindEmailBean1;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class BindEmailActivity extends BaseActivity implements HttpListener<JSONObject> {
    @BindView(R.id.edit_email)
    ClearEditText editEmail;
    @BindView(R.id.edit_yzm)
    ClearEditText editYzm;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Holds the verify_code from the latest successful code reply, as a string.
     */
    private String yzm = "";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.get_again)
    TextView getAgain;
    /**
     * Countdown for the resend text; each successful code request creates and starts a new one.
     */
    private MyCount mc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_email_activity);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves three views and dispatches on the view id.
     */
    @OnClick({R.id.back_btn, R.id.get_again, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Only an email that is blank after trimming is stopped here; any other text is sent
            // to the server.
            case R.id.get_again:
                //获取验证码
                if (editEmail.getText().toString().trim().equals("")) {
                    ToastUtils.show("请输入邮箱");
                } else {
                    getYzm();
                }

                break;
            // Both the email and the code must be non-blank after trimming; each empty field shows
            // its own prompt and returns before any request is sent.
            case R.id.confirm_btn:
                //提交
                if (editEmail.getText().toString().trim().equals("")) {
                    ToastUtils.show("请输入邮箱");
                    return;
                }
                if (editYzm.getText().toString().trim().equals("")) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                saveEmail();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getYzm() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=send_reset_email_code", RequestMethod.POST);
        // The email is sent as typed, without trimming.
        request.add("email", editEmail.getText().toString());
        request.add("m", "api");
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.add("token", ACache.get(this).getAsString("token"));
        request.setCancelSign(this);
        // What code 2 routes the reply to the first branch of onSucceed.
        CallServer.getRequestInstance().add(this, 2, request, this, false, true);
    }

    /**
     * 绑定邮箱
     */
    private void saveEmail() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=save_reset_email", RequestMethod.POST);
        request.add("email", editEmail.getText().toString());
        request.add("m", "api");
        request.add("verify_code", editYzm.getText().toString().trim());
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.add("token", ACache.get(this).getAsString("token"));
        request.setCancelSign(this);
        // What code 40 routes the reply to the save branch of onSucceed.
        CallServer.getRequestInstance().add(this, 40, request, this, false, true);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 2) {
            try {
                BindEmailBean info = JSON.parseObject(response.get().toString(), BindEmailBean.class);
                // Here response_code is compared as a number; the save reply below compares it
                // with the string "1".
                if (info.getResponse_code() == 1) {
                    // 90000 ms with 1000 ms ticks gives roughly ninety one-second updates of the
                    // resend text, then onFinish makes it clickable again.
                    mc = new MyCount(90000, 1000);
                    mc.start();
                    yzm = info.getVerify_code() + "";
                    ToastUtils.show(info.getShow_err());
                } else {
                    ToastUtils.show(info.getShow_err());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 40) {
            try {
                BindEmailBean1 info = JSON.parseObject(response.get().toString(), BindEmailBean1.class);
                if (info.getResponse_code().equals("1")) {
                    ToastUtils.show(info.getShow_err());
                    // A successful save shows the server message and closes the screen.
                    finish();
                } else {
                    ToastUtils.show(info.getShow_err());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Any failed request, code or save, shows the same busy message.
        ToastUtils.show("网络正忙，请稍后再试");
    }


    /**
     * An inner, non-static class, so it can update getAgain on the activity.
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
            // Shows whole seconds left, rounded down: 45500 ms remaining shows 45. The view stays
            // unclickable until onFinish.
            getAgain.setText(millisUntilFinished / 1000 + "s后重新获取");
            getAgain.setClickable(false);
        }
    }
}
