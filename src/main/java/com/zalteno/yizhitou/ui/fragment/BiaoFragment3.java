/*
 * Lists the investment records of one deal: the first onCreateView inflates and caches the view,
 * gives the RecyclerView a vertical layout manager and sends the deal request, and onSucceed hands
 * the response's load_list to showList, which wraps it in an anonymous RecyclerAdapter. Later view
 * cycles reuse the cached view, adapter and data, so the request and the list setup happen once
 * per fragment instance.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class BiaoFragment3 extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    View view;
    /**
     * Created once by showList and kept for the fragment's lifetime; null means no list has been
     * shown yet.
     */
    private RecyclerAdapter recyclerAdapter;

    public static BiaoFragment3 newInstance() {
        Bundle args = new Bundle();
        BiaoFragment3 fragment = new BiaoFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.biao_fragment3, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        // A reused view may still be attached to the old container, and a View that has a parent
        // cannot be added again, so it is removed first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Rebinding refreshes the bound RecyclerView field for this cycle and supplies the
        // Unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // The layout manager is set before the request goes out, so the RecyclerView can lay out
        // rows as soon as showList attaches an adapter.
        initRecyclerView();
        getInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化列表布局
     */
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
    }

    /**
     * 显示投资记录列表
     */
    private void showList(final List<BiaoDetailsInfoBean.LoadListBean> tlist) {
        // Only the first call builds and attaches an adapter; a later call leaves the existing
        // adapter and its list in place.
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<BiaoDetailsInfoBean.LoadListBean>(getActivity(), tlist, R.layout.biao_fragment3_item) {
                @Override
                public void convert(RecycleHolder holder, BiaoDetailsInfoBean.LoadListBean data, int position) {
                    holder.setText(R.id.name, data.getUser_name());
                    holder.setText(R.id.money, data.getMoney());
                    holder.setText(R.id.time, data.getCreate_time());
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 请求标详情
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=deal", RequestMethod.POST);
        request.add("m", "api");
        request.add("id", ACache.get(getActivity()).getAsString("biao_id"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id") != null && !ACache.get(getActivity()).getAsString("user_id").equals("") ? ACache.get(getActivity()).getAsString("user_id") : "");
        // Empty or missing cached user_id and token values are both sent as empty strings.
        request.add("token", ACache.get(getActivity()).getAsString("token") != null && !ACache.get(getActivity()).getAsString("token").equals("") ? ACache.get(getActivity()).getAsString("token") : "");
        request.setCancelSign(this);
        // The DEAL_DETAIL code returns with the reply and selects the case in onSucceed.
        CallServer.getRequestInstance().add(((BaseActivity) getActivity()), DEAL_DETAIL, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case DEAL_DETAIL:
                try {
                    BiaoDetailsInfoBean info = JSON.parseObject(response.get().toString(), BiaoDetailsInfoBean.class);
                    // Only a response_code of "1" reaches showList; any other code leaves the
                    // RecyclerView without an adapter.
                    if (info.getResponse_code().equals("1")) {
                        showList(info.getLoad_list());
                    }
                } catch (Exception e) {
                    // Parse failures, a null response_code or any other exception are printed, and
                    // the list is not shown.
                    e.printStackTrace();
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
