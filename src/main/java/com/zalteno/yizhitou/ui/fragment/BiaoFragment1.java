/*
 * Shows the basic details of one deal: the first onCreateView inflates and caches the view and
 * posts a deal request built from ACache values, and onSucceed copies five deal fields into bound
 * TextViews. Later view cycles reuse the cached view, so the request goes out once per fragment
 * instance.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.BiaoDetailsInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class BiaoFragment1 extends BaseFragment implements HttpListener<JSONObject> {
    Unbinder unbinder;
    View view;
    @BindView(R.id.text_jkyt)
    TextView textJkyt;
    @BindView(R.id.text_fbrq)
    TextView textFbrq;
    @BindView(R.id.text_jxfs)
    TextView textJxfs;
    @BindView(R.id.text_hkfs)
    TextView textHkfs;
    @BindView(R.id.text_txfs)
    TextView textTxfs;

    public static BiaoFragment1 newInstance() {
        Bundle args = new Bundle();
        BiaoFragment1 fragment = new BiaoFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.biao_fragment1, container, false);
            ButterKnife.bind(this, view);
            getInfo();
        }
        // A cached view may still be attached to the container from the previous view cycle, and a
        // View cannot be added to a second parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding again on each call points the annotated fields at the reused view and gives
        // onDestroyView a fresh Unbinder for this cycle.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the cached view itself stays in its field
        // for the next cycle.
        unbinder.unbind();
    }

    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=deal", RequestMethod.POST);
        request.add("m", "api");
        request.add("id", ACache.get(getActivity()).getAsString("biao_id"));
        // For user_id and token, a missing or empty cached value is sent as an empty string, so
        // both parameters are always present.
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id") != null && !ACache.get(getActivity()).getAsString("user_id").equals("") ? ACache.get(getActivity()).getAsString("user_id") : "");
        request.add("token", ACache.get(getActivity()).getAsString("token") != null && !ACache.get(getActivity()).getAsString("token").equals("") ? ACache.get(getActivity()).getAsString("token") : "");
        // Tags the request with this fragment so it can be cancelled by that sign.
        request.setCancelSign(this);
        // DEAL_DETAIL is the what code that comes back in onSucceed and onFailed, tying the reply
        // to the case below.
        CallServer.getRequestInstance().add(((BaseActivity) getActivity()), DEAL_DETAIL, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case DEAL_DETAIL:
                // Parsing and field access share one try, so a malformed body, a null
                // response_code or a missing deal object ends the update silently and the views
                // keep their layout text.
                try {
                    BiaoDetailsInfoBean info = JSON.parseObject(response.get().toString(), BiaoDetailsInfoBean.class);
                    if (info.getResponse_code().equals("1")) {
                        textJkyt.setText(info.getDeal().getType_match_row());
                        textFbrq.setText(info.getDeal().getCreate_time());
                        textJxfs.setText(info.getDeal().getInterest_type());
                        textHkfs.setText(info.getDeal().getRepay_type());
                        textTxfs.setText(info.getDeal().getWithdraw_type());
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.show("网络正忙，请稍后再试");
    }
}
