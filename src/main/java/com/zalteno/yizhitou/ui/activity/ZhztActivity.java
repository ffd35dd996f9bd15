/*
 * Shows the signed-in user's account status in four rows: real-name verification, third-party
 * custody account, payment password and bound email. Each row's link opens the screen that
 * completes that step. getInfo posts the cached token and user_id to the account-status endpoint
 * under request code 38, in onCreate and again on every resume. onSucceed parses the reply into
 * AccountStatusInfoBean and, when response_code is 1, sets each row's icon, text and link
 * visibility. It also stores status and url, which onViewClicked reads when the custody link is
 * tapped.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.AccountStatusInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 账户状态
 */
public class ZhztActivity extends BaseActivity implements HttpListener<JSONObject> {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.sm_status)
    TextView smStatus;
    @BindView(R.id.ljrz)
    TextView ljrz;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.tg_status)
    TextView tgStatus;
    @BindView(R.id.ljkt)
    TextView ljkt;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.zf_status)
    TextView zfStatus;
    @BindView(R.id.ljsz)
    TextView ljsz;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.yx_status)
    TextView yxStatus;
    @BindView(R.id.ljbd)
    TextView ljbd;

    /**
     * Opening address for the custody account, passed to WebActivity. It stays empty until a reply
     * reports an empty ips_acct_no, and it keeps that value on later replies.
     */
    private String url = "";

    //实名认证状态：0未认证、1已认证、2审核中、3认证失败
    private int status = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhzt_activity);
        ButterKnife.bind(this);

        getInfo();
    }

    /**
     * One handler serves the back button and all four action links, and branches on the clicked
     * view's id.
     */
    @OnClick({R.id.back_btn, R.id.ljrz, R.id.ljkt, R.id.ljsz, R.id.ljbd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ljrz:
                startActivity(new Intent(ZhztActivity.this, SmrzActivity.class));
                break;
            case R.id.ljkt:
                // The custody link opens only if the last successful reply had credit_status 1.
                // Because status starts at 0, a tap before any reply arrives shows the toast
                // instead.
                if (status == 1) {
                    Intent intent = new Intent(ZhztActivity.this, WebActivity.class);
                    intent.putExtra("title", "富友绑定");
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    ToastUtils.show("您还未通过实名认证");
                }
                break;
            case R.id.ljsz:
                startActivity(new Intent(ZhztActivity.this, SetPayPwdActivity.class));
                break;
            case R.id.ljbd:
                startActivity(new Intent(ZhztActivity.this, BindEmailActivity.class));
                break;
        }
    }

    private void getInfo() {
        // The request code 38 passed to CallServer below is the value onSucceed switches on.
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=uc_account_statue", RequestMethod.POST);
        request.add("m", "api");
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        // Tags the request with this activity as its cancel sign, so it can be cancelled by that
        // sign.
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(
                this, 38, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Any exception thrown while parsing or reading a field ends the update at that point.
        // Rows not yet reached keep whatever they showed before.
        try {
            switch (what) {
                case 38:
                    AccountStatusInfoBean zhztInfoBean = JSON.parseObject(response.get().toString(), AccountStatusInfoBean.class);
                    // Only response_code 1 updates the screen. Any other code leaves every row as
                    // it was.
                    if (zhztInfoBean.getResponse_code() == 1) {

                        // Stored before the branches so the custody-link check always uses the
                        // latest reply. A value outside 0 to 3 is still stored, but it leaves the
                        // first row unchanged.
                        status = zhztInfoBean.getCredit_status();
                        if (zhztInfoBean.getCredit_status() == 0) {
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                            smStatus.setText("尚未进行实名认证");
                            ljrz.setText(Html.fromHtml("<u>立即认证</u>"));
                            ljrz.setVisibility(View.VISIBLE);
                        } else if (zhztInfoBean.getCredit_status() == 1) {
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.success));
                            smStatus.setText("您已完成实名认证");
                            ljrz.setVisibility(View.GONE);
                        } else if (zhztInfoBean.getCredit_status() == 2) {
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.wait));
                            smStatus.setText("实名认证审核中");
                            ljrz.setVisibility(View.GONE);
                        } else if (zhztInfoBean.getCredit_status() == 3) {
                            image1.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                            smStatus.setText("实名认证失败，请重新认证");
                            ljrz.setVisibility(View.VISIBLE);
                            ljrz.setText(Html.fromHtml("<u>重新认证</u>"));
                        }
                        // An empty account number means the custody account is not yet opened. A
                        // null value throws here, and the catch below stops the remaining updates.
                        if (zhztInfoBean.getIps_acct_no().isEmpty()) {
                            image2.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                            tgStatus.setText("尚未开通第三方托管账户");
                            ljkt.setText(Html.fromHtml("<u>立即开通</u>"));
                            // url is taken from the reply only in this branch. That is the only
                            // case where the link stays visible and needs an address.
                            url = zhztInfoBean.getAcct_url();
                        } else {
                            image2.setImageDrawable(getResources().getDrawable(R.drawable.success));
                            tgStatus.setText("您已成功开通第三方托管账户");
                            ljkt.setVisibility(View.GONE);
                        }

                        // An empty paypassword string marks the password as unset. Only its
                        // emptiness is checked.
                        if (zhztInfoBean.getPaypassword().isEmpty()) {
                            image3.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                            zfStatus.setText("尚未设置支付密码");
                            ljsz.setText(Html.fromHtml("<u>立即设置</u>"));
                        } else {
                            image3.setImageDrawable(getResources().getDrawable(R.drawable.success));
                            zfStatus.setText("您已成功设置支付密码");
                            ljsz.setVisibility(View.GONE);
                        }

                        // Compared as a string. Only "0" counts as unbound, and any other value,
                        // such as "1", shows the email as bound.
                        if (zhztInfoBean.getEmail_status().equals("0")) {
                            image4.setImageDrawable(getResources().getDrawable(R.drawable.fail));
                            yxStatus.setText("尚未绑定邮箱");
                            ljbd.setText(Html.fromHtml("<u>立即绑定</u>"));
                        } else {
                            image4.setImageDrawable(getResources().getDrawable(R.drawable.success));
                            yxStatus.setText("您已成功绑定邮箱");
                            ljbd.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Network failures change nothing on screen, so the rows keep their layout defaults or the
     * last successful reply.
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

    }

    /**
     * Refetches on every resume, so a status changed in SmrzActivity, WebActivity,
     * SetPayPwdActivity or BindEmailActivity shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }
}
