/*
 * Real-name verification form. The submit button checks that the trimmed name and ID number are
 * not empty, then posts them with the stored token and user_id. The reply arrives in onSucceed
 * under what 42 and is mapped to SmInfoBean. A response_code of "1" shows the server's message and
 * closes the screen; any other code shows the message and keeps the form open. Network failures
 * show a busy toast.
 */
package com.zalteno.yizhitou.ui.activity;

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
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.SmInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.Constants;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 实名认证
 */
public class SmrzActivity extends BaseActivity implements HttpListener<JSONObject> {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.edit_name)
    ClearEditText editName;
    @BindView(R.id.edit_idno)
    ClearEditText editIdno;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smrz_activity);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_btn, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_submit:
                // Whitespace-only input counts as empty, e.g. "  " trims to "" and stops here with
                // a toast.
                if (editName.getText().toString().trim().equals("")) {
                    ToastUtils.show("请输入真实姓名");
                    return;
                }
                if (editIdno.getText().toString().trim().equals("")) {
                    ToastUtils.show("请输入身份证号码");
                    return;
                }
                saveCredit();
                break;
        }
    }

    /**
     * 提交实名信息
     */
    private void saveCredit() {
        // Fields go as form parameters; m is fixed to "api", and token and user_id come from
        // ACache, which yields null if they were never saved.
        Request<JSONObject> request = new FastJsonRequest(Constants.API.SAVE_CREDIT, RequestMethod.POST);
        request.add("m", "api");
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.add("real_name", editName.getText().toString().trim());
        request.add("idno", editIdno.getText().toString().trim());
        // Signing the request with this activity lets BaseActivity.onDestroy cancel it if the user
        // leaves first.
        request.setCancelSign(this);
        // 42 is the what value that onSucceed matches to recognize this reply.
        CallServer.getRequestInstance().add(this, 42, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 42) {
            try {
                SmInfoBean info = JSON.parseObject(response.get().toString(), SmInfoBean.class);
                // A missing response_code makes equals throw; the catch below takes it, so the
                // screen neither shows a toast nor closes.
                if (info.getResponse_code().equals("1")) {
                    ToastUtils.show(info.getShow_err());
                    finish();
                } else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.show("网络正忙，请稍后再试");
    }
}
