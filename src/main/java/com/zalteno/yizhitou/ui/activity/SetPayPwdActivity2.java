/*
 * Final pay-password step: the user types the password again, and it must match the one from
 * SetPayPwdActivity1 exactly. Both entries, the yzm, and the cached user_id and token are then
 * posted with what code 19. A reply whose response_code is "1" opens MainActivity and posts a
 * MessageEvent on the default EventBus, so subscribers elsewhere can react.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.MessageEvent;
import com.zalteno.yizhitou.bean.PayYzmInfo;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

public class SetPayPwdActivity2 extends BaseActivity implements HttpListener<JSONObject> {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.text_password)
    EditText textPassword;
    @BindView(R.id.text_next)
    TextView textFinish;
    /**
     * All three come from SetPayPwdActivity1's extras under the same key names.
     */
    private String yzm, phone, password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay_password_activity2);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        yzm = getIntent().getStringExtra("yzm");
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
    }

    @OnClick({R.id.back_btn, R.id.text_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.text_next:
                // The comparison is an exact, case-sensitive String.equals, so a trailing space in
                // either entry counts as a mismatch.
                if (textPassword.getText().toString().equals(password)) {
                    setPwd();
                } else {
                    ToastUtils.show("支付密码不一致！");
                }

                break;
        }
    }

    private void setPwd() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=save_pay_pwd",
                RequestMethod.POST);
        request.add("m", "api");
        // pay_pwd takes the first entry and pay_pwd_confirm the second, and they are already equal
        // here. The yzm goes out as mobile_code, where the server checks it, as SetPayPwdActivity
        // notes.
        request.add("pay_pwd", password);
        request.add("mobile_code", yzm);
        request.add("pay_pwd_confirm", textPassword.getText().toString());
        request.add("user_id", ACache.get(SetPayPwdActivity2.this).getAsString("user_id"));
        request.add("token", ACache.get(SetPayPwdActivity2.this).getAsString("token"));
        request.setCancelSign(this);
        // The what value 19 is the one onSucceed checks; replies carrying other codes are ignored.
        CallServer.getRequestInstance().add(this, 19, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 19) {
            try {
                PayYzmInfo payYzmInfo = JSON.parseObject(response.get().toString(), PayYzmInfo.class);
                if (payYzmInfo.getResponse_code().equals("1")) {
                    ToastUtils.show(payYzmInfo.getShow_err());
                    startActivity(new Intent(SetPayPwdActivity2.this, MainActivity.class));
                    // Every subscriber registered for MessageEvent is notified; the string payload
                    // tells them which change happened.
                    EventBus.getDefault().post(new MessageEvent("zhifumima"));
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
        // Every failure shows the generic busy toast, and the user stays on this screen to retry.
        ToastUtils.show("网络正忙，请稍后再试");
    }
}
