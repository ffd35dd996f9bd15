/*
 * Second registration screen: it takes the phone, yzm and tjr values handed over by
 * RegisterActivity and checks an account name and a password typed twice. It then posts all of
 * them to the server with what code 3. On a reply with response_code 1, onSucceed stores token,
 * user_id and user_name in ACache, where the pay-password screens later read user_id and token. It
 * then opens RegisterActivity2 with the server's reg_welfare text and closes itself. Any other
 * code only shows the server's show_err message.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.RegisterInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class RegisterActivity1 extends BaseActivity implements HttpListener<JSONObject> {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.image_view)
    SimpleDraweeView imageView;
    @BindView(R.id.edit_account)
    ClearEditText editAccount;
    @BindView(R.id.edit_password)
    ClearEditText editPassword;
    @BindView(R.id.edit_confirm_password)
    ClearEditText editConfirmPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * These start empty, but initView replaces them with intent extras, so any of them can become
     * null if the caller left that key out.
     */
    private String phone = "", mobile_code = "", referer = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register1_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The extra keys mirror the ones RegisterActivity puts: "mobile", "yzm" and "tjr".
        phone = getIntent().getStringExtra("mobile");
        mobile_code = getIntent().getStringExtra("yzm");
        referer = getIntent().getStringExtra("tjr");
    }

    @OnClick({R.id.back_btn, R.id.btn_register, R.id.image_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_register:
                // Checks run in a fixed order and stop at the first failure: account name, both
                // passwords present, passwords equal, then length. For example, "abc12" typed
                // twice passes the equality check but fails the 6-character minimum.
                if (!editAccount.getText().toString().equals("")) {
                    if (!editPassword.getText().toString().equals("") && !editConfirmPassword.getText().toString().equals("")) {
                        if (editPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
                            // The two texts are already equal at this point, so both length tests
                            // give the same result.
                            if (editPassword.getText().toString().length() >= 6 && editConfirmPassword.getText().toString().length() >= 6) {
                                register();
                            } else {
                                ToastUtils.show("密码长度不能小于6位");
                            }
                        } else {
                            ToastUtils.show("两次密码不一致");
                        }

                    } else {
                        ToastUtils.show("请输入密码");
                    }
                } else {
                    ToastUtils.show("请输入账户名");
                }
                break;
        }
    }

    private void register() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=register",
                RequestMethod.POST);
        request.add("m", "api");
        request.add("user_name", editAccount.getText().toString());
        request.add("user_pwd", editPassword.getText().toString());
        request.add("user_pwd_confirm", editConfirmPassword.getText().toString());
        // The phone, code and tjr values are sent exactly as received from the previous screen; no
        // field on this screen supplies them.
        request.add("mobile", phone);
        request.add("mobile_code", mobile_code);
        request.add("referer", referer);
        // No icon is uploaded at this step, so the field is sent empty.
        request.add("icon_img", "");
        request.setCancelSign(this);
        // The what code 3 routes the reply to the matching branch in onSucceed.
        CallServer.getRequestInstance().add(this, 3, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 3) {
            try {
                RegisterInfoBean registerInfoBean = JSON.parseObject(response.get().toString(), RegisterInfoBean.class);
                if (registerInfoBean.getResponse_code() == 1) {
                    ToastUtils.show(registerInfoBean.getShow_err());
                    Intent intent = new Intent(RegisterActivity1.this, RegisterActivity2.class);
                    intent.putExtra("desc", registerInfoBean.getReg_welfare());
                    // Credentials are cached before the next screen starts, so later requests can
                    // read user_id and token from ACache.
                    ACache.get(RegisterActivity1.this).put("token", registerInfoBean.getToken());
                    ACache.get(RegisterActivity1.this).put("user_id", registerInfoBean.getId());
                    ACache.get(RegisterActivity1.this).put("user_name", registerInfoBean.getUser_name());
                    startActivity(intent);
                    // Finishing removes the completed form from the back stack.
                    finish();
                } else {
                    ToastUtils.show(registerInfoBean.getShow_err());
                }
            } catch (Exception e) {
                // A malformed reply is only printed, and the user sees no toast.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.show("网络正忙，请稍后再试");
    }
}
