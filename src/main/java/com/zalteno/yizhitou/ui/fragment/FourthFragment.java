/*
 * The "more" tab. Tapping the sign-in entry sends a POST request, and each other entry opens its
 * screen: message center, login password, pay password, address list or exchange history. The root
 * view is inflated once and kept in a field, so returning to the tab reuses it after removing it
 * from its old parent. The sign-in reply comes back in onSucceed under what 43. It opens
 * SignSuccessActivity when response_code is "1" and otherwise shows the server's message.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.QiandaoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.AddressListActivity;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.ui.activity.ChangePasswordActivity;
import com.zalteno.yizhitou.ui.activity.NewsCenterActivity;
import com.zalteno.yizhitou.ui.activity.SetPayPwdActivity;
import com.zalteno.yizhitou.ui.activity.SignSuccessActivity;
import com.zalteno.yizhitou.ui.activity.WddhActivity;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.Constants;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * 更多：签到、消息中心、修改登录密码、支付密码、收货地址、我的兑换
 */
public class FourthFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.qiandao)
    TextView qiandao;
    @BindView(R.id.news_center)
    TextView newsCenter;
    @BindView(R.id.change_pwd)
    TextView changePwd;
    @BindView(R.id.pay_pwd)
    TextView payPwd;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.wddh)
    TextView wddh;
    /**
     * Set on every onCreateView and released in onDestroyView, so the bound fields are valid only
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Cached root view; it outlives onDestroyView, so later onCreateView calls skip inflation.
     */
    View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fourth_fragment, container, false);
            ButterKnife.bind(this, view);
        }
        // 缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding again on every call, even for the cached view, restores the fields that unbind
        // in onDestroyView set to null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.qiandao, R.id.news_center, R.id.change_pwd, R.id.pay_pwd, R.id.address, R.id.wddh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qiandao:
                signIn();
                break;
            case R.id.news_center:
                startActivity(new Intent(getActivity(), NewsCenterActivity.class));
                break;
            case R.id.change_pwd:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.pay_pwd:
                startActivity(new Intent(getActivity(), SetPayPwdActivity.class));
                break;
            case R.id.address:
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                break;
            case R.id.wddh:
                startActivity(new Intent(getActivity(), WddhActivity.class));
                break;
        }
    }

    /**
     * 签到
     */
    private void signIn() {
        Request<JSONObject> request = new FastJsonRequest(Constants.API.SIGN_IN, RequestMethod.POST);
        request.add("m", "api");
        // token and user_id come from ACache and are null if they were never saved.
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        request.setCancelSign(this);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here. 43 is the what value that onSucceed matches.
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), 43, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 43) {
            try {
                QiandaoBean info = JSON.parseObject(response.get().toString(), QiandaoBean.class);
                // Any code other than "1" shows the show_err text as it is; a parse error or a
                // missing code is caught and shows nothing.
                if (info.getResponse_code().equals("1")) {
                    startActivity(new Intent(getActivity(), SignSuccessActivity.class));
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
