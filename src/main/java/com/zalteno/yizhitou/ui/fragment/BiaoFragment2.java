/*
 * Shows a deal's mortgage images: the first onCreateView inflates and caches the view and sends
 * the deal request, onSucceed collects each mortgage entry's image URL into imageUrls and starts
 * the banner with them, and a click on the hetong view opens a photo preview of the same list.
 * mortgageImageCount, set from the response, is what enables that click.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.BiaoDetailsInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.FrescoImageLoader;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class BiaoFragment2 extends BaseFragment implements HttpListener<JSONObject> {
    Unbinder unbinder;
    View view;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.view1)
    View view1;
    /**
     * Shared by the banner and the preview; entries are appended in the order the response lists
     * them.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private List<BiaoDetailsInfoBean.DealBean> info;
    private String test = "";
    /**
     * onViewClicked does nothing while this is zero, for example before the reply arrives or when
     * the deal has no mortgage entries.
     */
    private int mortgageImageCount = 0;

    public static BiaoFragment2 newInstance() {
        Bundle args = new Bundle();
        BiaoFragment2 fragment = new BiaoFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.biao_fragment2, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        // The cached view may still sit in the previous container; it is detached because a View
        // can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Rebinding each time refreshes the annotated fields for the reused view and the Unbinder
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        getInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.hetong)
    public void onViewClicked() {
        if (mortgageImageCount != 0) {
            // Opens the preview on the first image, with all collected URLs available to page
            // through.
            startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), null, imageUrls, 0));
        }
    }

    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=deal", RequestMethod.POST);
        request.add("m", "api");
        request.add("id", ACache.get(getActivity()).getAsString("biao_id"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id") != null && !ACache.get(getActivity()).getAsString("user_id").equals("") ? ACache.get(getActivity()).getAsString("user_id") : "");
        // user_id and token fall back to an empty string when ACache holds no value or an empty
        // one.
        request.add("token", ACache.get(getActivity()).getAsString("token") != null && !ACache.get(getActivity()).getAsString("token").equals("") ? ACache.get(getActivity()).getAsString("token") : "");
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(((BaseActivity) getActivity()), DEAL_DETAIL, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case DEAL_DETAIL:
                try {
                    BiaoDetailsInfoBean info = JSON.parseObject(response.get().toString(), BiaoDetailsInfoBean.class);
                    if (info.getResponse_code().equals("1")) {
                        // The count comes from the same list the loop walks, so it equals the
                        // number of URLs appended here; for example three mortgage entries give a
                        // count of 3 and enable the preview.
                        mortgageImageCount = info.getDeal().getDeal_mortgage_infos_list().size();
                        for (int i = 0; i < info.getDeal().getDeal_mortgage_infos_list().size(); i++) {
                            imageUrls.add(info.getDeal().getDeal_mortgage_infos_list().get(i).getImg());
                        }
                        // This inner try keeps a banner failure separate: imageUrls and the count
                        // are already set by then, so the preview still works.
                        try {//设置轮播样式
                            banner.setImages(imageUrls)
                                    .setBannerStyle(0)
                                    .setImageLoader(new FrescoImageLoader()).start();
                            banner.updateBannerStyle(2);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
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
