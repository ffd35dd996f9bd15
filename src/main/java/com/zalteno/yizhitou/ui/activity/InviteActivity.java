/*
 * Shows the user's referral summary: how many users were referred, the total referral money and a
 * QR image loaded from a URL. getInfo posts token and user_id to uc_qrcode with what code 22, and
 * onSucceed fills the three views from the reply. getInfo runs in both onCreate and onResume, so a
 * fresh start sends it twice and every return to the screen reloads the data.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.InviteBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class InviteActivity extends BaseActivity implements HttpListener<JSONObject> {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.image_ewm)
    SimpleDraweeView imageEwm;
    @BindView(R.id.person)
    TextView person;
    @BindView(R.id.money)
    TextView money;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_activity);
        ButterKnife.bind(this);

        // onResume, which always follows onCreate, calls getInfo again.
        getInfo();
    }


    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }


    //邀请码接口
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=uc_qrcode", RequestMethod.POST);
        request.add("m", "api");
        request.add("token", ACache.get(InviteActivity.this).getAsString("token"));
        request.add("user_id", ACache.get(InviteActivity.this).getAsString("user_id"));
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 22, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 22) {
            try {
                InviteBean bean = JSON.parseObject(response.get().toString(), InviteBean.class);
                // Here response_code is compared as a string, and "1" means success.
                if (bean.getResponse_code().equals("1")) {

                    person.setText(bean.getReferral_user() + "人");
                    money.setText(bean.getTotal_referral_money() + "元");
                    // SimpleDraweeView loads the QR image from the URI parsed out of
                    // share_url_img.
                    imageEwm.setImageURI(Uri.parse(bean.getShare_url_img()));

                } else {
                    // Codes 101, 102 and 103 open the login screen and blank the cached token
                    // before the error toast.
                    if (bean.getResponse_code().equals("101") || bean.getResponse_code().equals("102") || bean.getResponse_code().equals("103")) {
                        startActivity(new Intent(InviteActivity.this, LoginActivity.class));
                        ACache.get(InviteActivity.this).put("token", "");
                    }
                    ToastUtils.show(bean.getShow_err());
                }
            } catch (Exception e) {
                // Parse errors are swallowed, and the views keep their previous values.
                e.getStackTrace();
            }

        }
    }

    /**
     * Network failures are ignored: no toast appears and the views keep whatever they showed
     * before.
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

    }


    @Override
    protected void onResume() {
        // Reloads the summary each time the screen comes back to the foreground.
        super.onResume();
        getInfo();
    }

}
