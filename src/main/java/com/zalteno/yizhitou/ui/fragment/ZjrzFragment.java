/*
 * Shows a paged list of entries from the uc_account_log endpoint, requested with status "0", in a
 * SuperRecyclerView with pull-to-refresh and load-more. onCreateView sets up the list once and
 * requests page 1. onRefresh and onLoadMore set flag and page, then request again after a 1000 ms
 * delay. onSucceed stores the item count in num and passes the items to showList, which builds the
 * adapter on the first reply and later replaces or appends to listall. onLoadMore reads num to
 * decide whether another page can exist.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.ZhrzListInfoBean;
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

public class ZjrzFragment extends BaseFragment implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {

    /**
     * Values of flag: REFRESH makes the next reply replace the rows, MORE makes it append.
     */
    public static final int REFRESH = 100;
    public static final int MORE = 101;

    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;

    private View view;
    private RecyclerAdapter recyclerAdapter;
    Unbinder unbinder;
    /**
     * Backing list for the adapter. It is set on the first showList, extended in place for later
     * pages, and reset to null by a REFRESH reply so the next showList replaces it.
     */
    private List<ZhrzListInfoBean.ItemBean> listall;

    /**
     * One-based page sent with each request. onRefresh resets it to 1, and onLoadMore increments
     * it before requesting.
     */
    private int page = 1;
    /**
     * Only compared with num to detect a short last page; it is not sent to the server.
     */
    private int pageSize = 10;
    /**
     * Item count of the last successful reply, kept as text. Starting at "1" means a load-more
     * before any reply finds 10 > 1 and stops.
     */
    private String num = "1";
    private int flag = REFRESH;

    public static ZjrzFragment newInstance() {
        Bundle args = new Bundle();
        ZjrzFragment fragment = new ZjrzFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first bind has to come before initRecyclerView, which uses the recyclerview field.
        // Later calls reuse the cached view and its loaded rows.
        if (view == null) {
            view = inflater.inflate(R.layout.red_packet_item_layout, container, false);
            ButterKnife.bind(this, view);
            initRecyclerView();
            getInfo();
        }
        ViewGroup group = (ViewGroup) view.getParent();
        if (group != null) {
            group.removeView(view);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);
        //设置下载刷新样式
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    private void showList(List<ZhrzListInfoBean.ItemBean> list) {
        // The first reply creates the adapter around the received list. The converter fills money,
        // title, time, memo and account balance into each zjrz_item_layout row.
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<ZhrzListInfoBean.ItemBean>(getActivity(), list, R.layout.zjrz_item_layout) {
                @Override
                public void convert(RecycleHolder holder, ZhrzListInfoBean.ItemBean data, int position) {
                    holder.setText(R.id.money,data.getMoney());
                    holder.setText(R.id.type,data.getTitle());
                    holder.setText(R.id.time,data.getCreate_time_format());
                    holder.setText(R.id.tip,data.getMemo());
                    holder.setText(R.id.left_money,data.getAccount_money());
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // With earlier rows present, new items are appended one by one. Example: 10 rows shown
            // plus a MORE reply of 10 gives 20 rows passed to onDataChange.
            if (listall != null && listall.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            } else {
                // After a REFRESH reply listall is null, so the new page replaces the old rows
                // instead of being appended.
                listall = list;
                recyclerview.completeLoadMore();
            }
            recyclerAdapter.onDataChange(listall);
        }
    }


    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app-host.example/index.php?c=uc_account_log", RequestMethod.POST);
        request.add("m", "api");
        request.add("page", page);
        request.add("status", "0");
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        request.setCancelSign(this);
        // what = 150 is the code matched in onSucceed, and the cast requires a BaseActivity host.
        CallServer.getRequestInstance().add(((BaseActivity) getActivity()), 150, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case 150:
                try {
                    ZhrzListInfoBean infoBean = JSON.parseObject(response.get().toString(), ZhrzListInfoBean.class);
                    if(infoBean.getResponse_code().equals("1")){
                        // An empty page shows the no-content image only on REFRESH. An empty MORE
                        // reply takes the other branch, which hides that image and appends
                        // nothing. Both branches update num, so the next onLoadMore sees the short
                        // count.
                        if (infoBean.getItem().size() ==0&&flag == REFRESH) {
                            imageNoContent.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num = infoBean.getItem().size() + "";
                            if (flag == REFRESH)
                                listall = null;
                            showList(infoBean.getItem());
                        } else {
                            imageNoContent.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num = infoBean.getItem().size() + "";
                            if (flag == REFRESH)
                                listall = null;
                            showList(infoBean.getItem());
                        }
                    }else {
                        // A response_code other than "1" only shows show_err, and the list keeps
                        // its rows.
                        ToastUtils.show(infoBean.getShow_err());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Any failure hides the list and the empty image and shows the 404 image. The next
        // successful reply makes the list visible again.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // After 1000 ms this resets to page 1 in REFRESH mode and requests again. completeRefresh
        // runs right after the request is queued, not when the reply arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = REFRESH;
                page = 1;
                getInfo();
                recyclerview.completeRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // A last reply of 7 items gives num "7", and 10 > 7 marks the list as having no more pages
        // without sending a request. A reply of exactly 10 items lets the next page load.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // flag is set to MORE before page++ and getInfo so the reply appends.
                    // completeLoadMore runs right after the request is queued.
                    flag = MORE;
                    page++;
                    getInfo();
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the latest binding; the cached view stays for reuse by the next onCreateView.
        unbinder.unbind();
    }
}
