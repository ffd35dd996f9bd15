/*
 * Collects a top-up amount, posts it to the uc_incharge endpoint and routes the user by the reply.
 * onViewClicked checks the amount and calls cz, which sends the request with what code 34.
 * onSucceed then picks one of four outcomes in a fixed order: identity not bound, identity under
 * review, payment account not bound, or open the returned dp_url in WebActivity. The url field
 * carries acct_url from onSucceed to the account-binding dialog's button. Session error codes open
 * LoginActivity and blank the cached token.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.zalteno.yizhitou.bean.CzInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class CzActivity extends BaseActivity implements HttpListener<JSONObject> {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.edit_money)
    ClearEditText editMoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.textview1)
    TextView textview1;

    /**
     * Holds acct_url from the last reply so the positive button in showBindFuyouDialog can open
     * it; stays "" until onSucceed reaches the unbound-account branch.
     */
    String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cz_activity);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.back_btn, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_confirm:
                // The empty check runs first, so parseInt is never given "". For example "0"
                // parses to 0 and shows the minimum-amount toast, while "5" passes and calls cz.
                if (editMoney.getText().toString().isEmpty() || Integer.parseInt(editMoney.getText().toString()) < 1) {
                    ToastUtils.show("充值金额不能小于1元");
                } else {
                    cz();
                }
                break;
        }
    }


    private void cz() {
        // The amount is sent as the raw text; token and user_id are read from ACache on each call.
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=uc_incharge", RequestMethod.POST);
        request.add("m", "api");
        request.add("pTrdBnkCode", "0");
        request.add("pTrdAmt", editMoney.getText().toString());
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        // Tags the request with this activity as its cancel sign, so it can be cancelled together
        // with other requests carrying the same sign.
        request.setCancelSign(this);
        // The what value 34 comes back to onSucceed, which ignores any other code.
        CallServer.getRequestInstance().add(this, 34, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 34) {
            try {
                CzInfoBean bean = JSON.parseObject(response.get().toString(), CzInfoBean.class);
                // The order of the checks matters: an empty idno is tested before "2", and
                // ips_acct_no only once identity is settled. A user with neither identity nor
                // account therefore sees only the identity dialog.
                if (bean.getResponse_code().equals("1")) {
                    if (bean.getIdno().equals("")) {
                        showBindIdentityDialog();
                    } else if (bean.getIdno().equals("2")) {
                        showIdentityReviewingDialog();
                    } else if (bean.getIps_acct_no().equals("")) {
                        url = bean.getAcct_url();
                        showBindFuyouDialog();
                    } else {
                        Intent intent = new Intent(CzActivity.this, WebActivity.class);
                        intent.putExtra("title", "富友充值");
                        intent.putExtra("url", bean.getDp_url());
                        startActivity(intent);
                    }
                } else {
                    // Codes 101, 102 and 103 are treated as an invalid session: the login screen
                    // opens and the cached token becomes "", so later requests send an empty
                    // token. The error toast still shows for every code other than "1".
                    if (bean.getResponse_code().equals("101") || bean.getResponse_code().equals("102") || bean.getResponse_code().equals("103")) {
                        startActivity(new Intent(CzActivity.this, LoginActivity.class));
                        ACache.get(CzActivity.this).put("token", "");
                    }
                    // show_err is read from the raw JSON object rather than from the bean.
                    ToastUtils.show(response.get().getString("show_err"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport failure shows the same busy-network toast, whatever the what code.
        ToastUtils.show("网络正忙，请稍后再试");
    }

    //    显示对话框
    private void showBindFuyouDialog() {
        // Cancel only dismisses the dialog. The positive button opens WebActivity on the url saved
        // from the last reply.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还未绑定富友账号！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(CzActivity.this, WebActivity.class);
                intent.putExtra("title", "富友绑定");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    //    显示对话框
    private void showBindIdentityDialog() {
        // The positive button opens SmrzActivity to bind identity; cancel only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还未绑定身份信息！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CzActivity.this, SmrzActivity.class));
            }
        });
        builder.create().show();
    }

    //    显示对话框
    private void showIdentityReviewingDialog() {
        // Has a single acknowledge button: the dialog only informs, and the user has to try the
        // top-up again later.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("实名认证正在审核，请稍后再试！");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();

    }

}
