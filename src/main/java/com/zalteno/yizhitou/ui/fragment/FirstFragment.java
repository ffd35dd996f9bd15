/*
 * Fills a home screen from one POST request: the featured item's amount, name, term and rate, a
 * banner pager of advert images, and a list of notices; it also wires taps to other activities.
 * onCreateView inflates the layout once, sets up the notice list and sends the request. onResume
 * sends the same request again each time the fragment resumes, and both replies go through
 * onSucceed under the HOME_INFO id. onSucceed stores biao_id, biao_status, url and imgList, which
 * the click handlers and the banner adapter read later, so taps made before the first successful
 * reply pass empty strings.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.HomeInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.ui.activity.BiaoDetailsActivity;
import com.zalteno.yizhitou.ui.activity.InviteActivity;
import com.zalteno.yizhitou.ui.activity.NewsListActivity;
import com.zalteno.yizhitou.ui.activity.PointShopActivity;
import com.zalteno.yizhitou.ui.activity.QrCodeActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.RecycleViewDivider;
import com.zalteno.yizhitou.view.WaveLoadingView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class FirstFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.biao_money)
    TextView biaoMoney;
    @BindView(R.id.waveLoadingView)
    WaveLoadingView waveLoadingView;
    @BindView(R.id.biao_name)
    TextView biaoName;
    @BindView(R.id.btn_sm)
    ImageView btnSm;
    @BindView(R.id.biao_time)
    TextView biaoTime;
    @BindView(R.id.btn_tz)
    Button btnTz;
    @BindView(R.id.rollpagerview)
    RollPagerView rollpagerview;
    @BindView(R.id.yqhy)
    TextView yqhy;
    @BindView(R.id.jfsc)
    TextView jfsc;
    @BindView(R.id.yybg)
    TextView yybg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;
    @BindView(R.id.text_more)
    TextView textMore;
    @BindView(R.id.biao)
    RelativeLayout biao;
    /**
     * Cached layout. When it is non-null, later onCreateView calls skip both inflation and the
     * request.
     */
    View view;
    /**
     * Banner entries that TestNormalAdapter reads whenever it builds a page. onSucceed sets them
     * from the reply before initRollPager installs a new adapter.
     */
    private List<HomeInfoBean.AdvListBean> imgList;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Like status and url below, filled from the latest successful reply and read by
     * onViewClicked; each stays an empty string until then.
     */
    private String biao_id = "";
    private String biao_status = "";
    private String url = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.first_fragment, container, false);
            ButterKnife.bind(this, view);
            initRecyclerView();
            getInfo();
        }
        // The cached view may still be attached to its previous container. A view can have only
        // one parent, so it is removed before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        // Adds a divider in the light_gray color between notice rows.
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.light_gray)));
    }


    /**
     * Creates the notice adapter on the first call. Each row shows a title and a creation time,
     * and tapping the row's content view opens WebActivity with that notice's title and url.
     */
    private void showList(List<HomeInfoBean.NoticesBean> tlist) {
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerAdapter<HomeInfoBean.NoticesBean>(getActivity(), tlist, R.layout.home_news_item) {
                @Override
                public void convert(RecycleHolder holder, final HomeInfoBean.NoticesBean data, int position) {
                    holder.setText(R.id.title, data.getTitle());
                    holder.setText(R.id.time, data.getCreate_time());
                    holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("title", data.getTitle());
                            intent.putExtra("url", data.getUrl());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        }
    }


    /**
     * Builds banner pages on demand from imgList. getCount returns the list's size, so 3 adverts
     * give 3 pages, and getView makes a full-size image loaded from the entry's img with FIT_XY
     * scaling. Tapping a page opens WebActivity with the entry's data as url and its name as
     * title; position is final so that the click listener can index imgList with it.
     */
    private class TestNormalAdapter extends StaticPagerAdapter {
        @Override
        public View getView(ViewGroup container, final int position) {
            SimpleDraweeView view = new SimpleDraweeView(container.getContext());
            view.setImageURI(Uri.parse(imgList.get(position).getImg()));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", imgList.get(position).getData());
                    intent.putExtra("title", imgList.get(position).getName());
                    startActivity(intent);
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }


    }

    private void initView() {
        initRollPager();
    }

    /**
     * Called after every successful reply, so each reply installs a fresh TestNormalAdapter over
     * the current imgList, which must already be set when this runs.
     */
    private void initRollPager() {
        //设置播放时间间隔
        rollpagerview.setPlayDelay(3000);
        //设置切换动画时长
        rollpagerview.setAnimationDurtion(500);
        //设置适配器
        rollpagerview.setAdapter(new TestNormalAdapter());
        //设置圆点指示器
        rollpagerview.setHintPadding(0, 0, 0, 30);
        rollpagerview.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.gray_line), Color.WHITE));
    }

    /**
     * biao and btn_tz behave the same way: both store biao_id in ACache under "biao_id", then open
     * BiaoDetailsActivity with biao_id and biao_status as extras. yybg opens WebActivity on the
     * url taken from the reply's ope_report field.
     */
    @OnClick({R.id.btn_sm, R.id.yqhy, R.id.jfsc, R.id.yybg, R.id.biao, R.id.btn_tz, R.id.text_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sm:
                startActivity(new Intent(getActivity(), QrCodeActivity.class));
                break;
            case R.id.yqhy:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
            case R.id.jfsc:
                startActivity(new Intent(getActivity(), PointShopActivity.class));
                break;
            case R.id.yybg:
                Intent reportIntent = new Intent(getActivity(), WebActivity.class);
                reportIntent.putExtra("url", url);
                reportIntent.putExtra("title", "运营报告");
                startActivity(reportIntent);
                break;
            case R.id.biao:
                Intent detailsIntent = new Intent(getActivity(), BiaoDetailsActivity.class);
                detailsIntent.putExtra("biao_id", biao_id);
                detailsIntent.putExtra("biao_status", biao_status);
                ACache.get(getActivity()).put("biao_id", biao_id);
                startActivity(detailsIntent);
                break;
            case R.id.btn_tz:
                Intent intent = new Intent(getActivity(), BiaoDetailsActivity.class);
                intent.putExtra("biao_id", biao_id);
                intent.putExtra("biao_status", biao_status);
                ACache.get(getActivity()).put("biao_id", biao_id);
                startActivity(intent);
                break;
            case R.id.text_more:
                startActivity(new Intent(getActivity(), NewsListActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Differs from getInfoWithoutDialog only in the last argument passed to CallServer, which is
     * true here and false there. Both post to the same endpoint under HOME_INFO, with m=api and
     * this fragment as the cancel sign.
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=index", RequestMethod.POST);
        request.add("m", "api");
        request.setCancelSign(this);
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), HOME_INFO, request, this, false, true);
    }

    private void getInfoWithoutDialog() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=index", RequestMethod.POST);
        request.add("m", "api");
        request.setCancelSign(this);
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), HOME_INFO, request, this, false, false);

    }

    /**
     * Only HOME_INFO replies are handled. On a response_code of "1" the deal fields fill the card:
     * a repay_time of 30 shows as 30天, and a rate_foramt of 8.5 shows as 8.5% in the wave view.
     * imgList is then replaced, the banner is rebuilt and the notices are passed to showList. Any
     * other code toasts show_err.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case HOME_INFO:
                try {
                    HomeInfoBean info = JSON.parseObject(response.get().toString(), HomeInfoBean.class);
                    if (info.getResponse_code().equals("1")) {
                        biaoMoney.setText(info.getDeal().getBorrow_amount());
                        biaoName.setText(info.getDeal().getName());
                        biao_id = info.getDeal().getId();
                        biao_status = info.getDeal().getDeal_status();
                        url = info.getOpe_report();
                        biaoTime.setText(info.getDeal().getRepay_time() + "天");
                        waveLoadingView.setCenterTitle(info.getDeal().getRate_foramt() + "%");
                        imgList = info.getAdv_list();
                        initRollPager();
                        showList(info.getNotices());
                    } else {
                        ToastUtils.show(info.getShow_err());
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
        }

    }

    /**
     * Refetches whenever the fragment resumes, including right after the first onCreateView, so
     * that fresh data reaches the card and the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        //这里做数据更新 页面可见时
        getInfoWithoutDialog();
    }

    /**
     * Any failure only shows a toast; the views keep whatever the last successful reply put there.
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.show("网络正忙，请稍后再试");
    }
}
