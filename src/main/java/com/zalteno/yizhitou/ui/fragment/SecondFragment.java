/*
 * Shows a paged, pull-to-refresh list of items fetched by POST from the server, and opens
 * BiaoDetailsActivity when a row is tapped. Each row shows a name, rate, amount, day count,
 * progress bar and status label. Control runs from onCreateView through initView to getInfo. The
 * response arrives in onSucceed and is handed to showList, which builds the adapter once and
 * afterwards replaces or extends the shared list listall. The fields page, flag and num carry
 * state between calls: onRefresh resets page to 1 with flag REFRESH, onLoadMore increments page
 * with flag MORE, and onSucceed stores the returned count in num for the next onLoadMore check.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.TzListBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.ui.activity.BiaoDetailsActivity;
import com.zalteno.yizhitou.ui.activity.TzSearchActivity;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * Acts as its own HTTP listener and as the list's loading listener, so network results and pull
 * gestures both land in the methods below.
 */
public class SecondFragment extends BaseFragment
        implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;
    /**
     * Replaced on every onCreateView and released in onDestroyView, while the cached view itself
     * outlives it.
     */
    Unbinder unbinder;
    /**
     * Inflated once and reused when the view is re-created, so initView and the first request run
     * only once per fragment instance.
     */
    View view;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Page number sent with each request: it starts at 1, onRefresh sets it back to 1 and
     * onLoadMore increments it.
     */
    private int page = 1;
    /**
     * Only compared against num in onLoadMore and never sent to the server, so the end-of-list
     * check holds only while it equals the item count of a full page.
     */
    private int pageSize = 10;
    /**
     * Item count of the last successful page, kept as text and parsed with Integer.parseInt in
     * onLoadMore.
     */
    private String num = "1";
    /**
     * Items shown so far; null after a refresh response until showList stores the new page.
     */
    private List<TzListBean.ItemBean> listall;

    public static final int REFRESH = 100;
    public static final int MORE = 101;
    /**
     * Starts as REFRESH so the first response replaces the list rather than appending to it.
     */
    private int flag = REFRESH;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflation, the first binding and initView happen only on the first call; later calls
        // reuse the same view with its rows already loaded.
        if (view == null) {
            view = inflater.inflate(R.layout.second_fragment, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        // A reused view may still be attached to the container from the previous creation. Adding
        // a view that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null) {
            parent.removeView(view);
        }
        // Bound again on every call so the fields and unbinder match the binding that
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        initRecyclerView();
        getInfo();
        // Writes an empty string under the cache key "update", as onResume also does.
        ACache.get(getActivity()).put("update", "");
    }


    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        // A pull-down then calls onRefresh and reaching the end calls onLoadMore.
        recyclerview.setLoadingListener(this);
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }


    /**
     * Builds the adapter on the first call only. Later calls either replace listall or append to
     * it, then hand it to onDataChange. For example, a first page of 10 items creates the adapter
     * with 10 rows. A load-more page of 10 then makes listall 20. A refresh sets listall to null
     * in onSucceed, so the next page replaces all 20.
     */
    private void showList(final List<TzListBean.ItemBean> list) {
        if (recyclerAdapter == null) {
            // The adapter is created with this same list object, which later calls append to
            // through listall.
            listall = list;
            recyclerAdapter = new RecyclerAdapter<TzListBean.ItemBean>(getActivity(), list, R.layout.tz_item_layout) {
                @Override
                public void convert(final RecycleHolder holder, final TzListBean.ItemBean data, int position) {
                    holder.setText(R.id.biao_name, data.getName());
                    // The rate is shown with "%" appended and repay_time with "天" appended.
                    holder.setText(R.id.lilv, data.getRate() + "%");
                    holder.setText(R.id.biao_money, data.getBorrow_amount());
                    holder.setText(R.id.biao_time, data.getRepay_time() + "天");
                    holder.setSignSeekBar(R.id.seekbar, data.getProgress_point());
                    // Only status "1" uses the dark and gold colours. Statuses "2" to "6" set
                    // every field to gray and differ only in label, and any other value sets
                    // neither label nor colours here.
                    if (data.getDeal_status().equals("1")) {
                        holder.setText(R.id.status, "进行中");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.dark_font));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gold));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gold));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.light_font));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.light_font));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.dark_font));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.light_font));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.dark_font));
                        holder.setSignSeekBarColor(R.id.seekbar,getResources().getColor(R.color.gold));
                    } else if (data.getDeal_status().equals("2")) {
                        holder.setText(R.id.status, "已满标");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar,getResources().getColor(R.color.gray_front));
                    } else if (data.getDeal_status().equals("3")) {
                        holder.setText(R.id.status, "已流标");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar,getResources().getColor(R.color.gray_front));
                    } else if (data.getDeal_status().equals("4")) {
                        holder.setText(R.id.status, "还款中");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar,getResources().getColor(R.color.gray_front));

                    } else if (data.getDeal_status().equals("5")) {
                        holder.setText(R.id.status, "已还清");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar,getResources().getColor(R.color.gray_front));

                    } else if (data.getDeal_status().equals("6")) {
                        holder.setText(R.id.status, "已过期");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar,getResources().getColor(R.color.gray_front));
                    }
                    // Sets the row click on every bind, so the listener always carries the data of
                    // the item currently shown.
                    holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), BiaoDetailsActivity.class);
                            intent.putExtra("biao_id", data.getId());
                            intent.putExtra("biao_status",data.getDeal_status());
                            // Besides the intent extras, the id is also cached under "biao_id".
                            ACache.get(getActivity()).put("biao_id", data.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // Null or empty means a refresh just cleared listall, so the new page replaces it
            // instead of being appended.
            if (listall == null || listall.size() == 0) {
                listall = list;
                recyclerview.completeLoadMore();
            } else {
                // Load-more pages are appended in server order after the items already shown.
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            }
            // Runs for both the replace and append paths so the adapter sees the current listall.
            recyclerAdapter.onDataChange(listall);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released; the cached view is kept and rebound in the next
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.search)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), TzSearchActivity.class);
        startActivity(intent);
    }

    //请求接口
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=deals",
                RequestMethod.POST);
        // Every filter is fixed, and only page changes between calls, so refresh and load-more
        // differ only in the page sent.
        request.add("m", "api");
        request.add("page", page);
        request.add("keywords", "");
        request.add("interest", "0");
        request.add("months_type", "0");
        request.add("lefttime", "0");
        request.add("deal_status", 0);
        // Tags the request with this fragment so requests sharing this sign can be cancelled
        // together.
        request.setCancelSign(this);
        // The code TZ_LIST must match the check in onSucceed, or the response is ignored.
        CallServer.getRequestInstance().add(((BaseActivity) getActivity()), TZ_LIST, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == TZ_LIST) {
            try {
                // Parses the raw JSON text into TzListBean; a failure here jumps to the catch
                // below.
                TzListBean info = JSON.parseObject(response.get().toString(), TzListBean.class);
                // "1" marks success; any other code shows the server's show_err text and leaves
                // the list unchanged.
                if (info.getResponse_code().equals("1")) {
                    // An empty first page or refresh shows the no-content image over a
                    // still-visible list. An empty load-more page falls to the else branch and
                    // sets num to "0", so the next onLoadMore stops at 10 > 0.
                    if (info.getItem().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // num records how many items this page returned, and onLoadMore compares
                        // it against pageSize.
                        num = info.getItem().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        // Called even with the empty list, so rows from before a refresh are
                        // replaced by nothing.
                        showList(info.getItem());
                    } else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // For example, 7 items gives num "7", which makes the next onLoadMore call
                        // setNoMore.
                        num = info.getItem().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getItem());
                    }
                } else {
                    ToastUtils.show(info.getShow_err());

                }

            } catch (Exception e) {
                // The exception is only printed, so a bad response leaves the screen, num and
                // listall as they were.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailed(int what, String url, Object tag,
            Exception exception, int responseCode, long networkMillis) {
        // Hides both the list and the no-content image and shows only the error image. This
        // ignores what, and page and flag keep their values.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The request is started after a one-second delay posted on handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = REFRESH;
                page = 1;
                getInfo();
                // Ends the refresh animation right after getInfo returns, without waiting for
                // onSucceed.
                recyclerview.completeRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // A page shorter than pageSize means there is nothing after it. For example, if the last
        // page returned 7 items, 10 > 7 and loading stops. A full page of 10 asks for the next
        // one. num starts at "1", so load-more before the first response also stops.
        if (pageSize > Integer.parseInt(num)) {
            // Tells the list there is nothing more, so it stops calling onLoadMore for more pages.
            recyclerview.setNoMore(true);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // flag must be MORE before the request, so onSucceed appends rather than
                    // replaces. page only goes back to 1 on refresh.
                    flag = MORE;
                    page++;
                    getInfo();
                    // Like the refresh path, it ends the loading indicator right after the request
                    // is started.
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes the same empty "update" entry each time the fragment resumes.
        ACache.get(getActivity()).put("update", "");
    }

}
