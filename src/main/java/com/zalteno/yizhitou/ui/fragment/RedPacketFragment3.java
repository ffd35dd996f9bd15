/*
 * Lists the user's red packet entries for tab "2" in a pull-to-refresh list that also pages on
 * scroll, rendering each entry through a RecyclerAdapter. Control runs from onCreateView (first
 * fetch), or from the delayed onRefresh/onLoadMore runnables, into getInfo. The reply arrives in
 * onSucceed, which parses it, records the page size and hands the rows to showList. The fields
 * page, flag, num and listall carry state between these calls. flag in particular must be set
 * before a request, because onSucceed uses it to decide between replacing and appending.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.content.Intent;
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
import com.zalteno.yizhitou.bean.MessageEvent;
import com.zalteno.yizhitou.bean.RedPacketInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedPacketFragment3 extends BaseFragment implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_404)
    ImageView image404;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    /**
     * Created when the first page arrives; afterwards it only receives listall through
     * onDataChange.
     */
    private RecyclerAdapter recyclerAdapter;
    /**
     * Accumulated rows. It is nulled by onSucceed on a refresh so the next page replaces it.
     */
    private List<RedPacketInfoBean.ListBean> listall;
    /**
     * Page requested next, starting at 1. onRefresh resets it and onLoadMore increments it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Size of the last received page, kept as a string and compared with pageSize in onLoadMore.
     * It starts at "1", which is below 10, so load-more reports no more until a page has arrived.
     */
    private String num = "1";
    /**
     * REFRESH or MORE, chosen by the delayed runnables before getInfo and read by onSucceed when
     * the reply arrives.
     */
    private int flag = REFRESH;
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    /**
     * Kept after the first inflation so the list and its data outlive view destruction.
     */
    private View view;

    public static RedPacketFragment3 newInstance() {
        Bundle args = new Bundle();
        RedPacketFragment3 fragment = new RedPacketFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds, sets up the list and sends the first request.
        if (view == null) {
            view = inflater.inflate(R.layout.red_packet_item_layout, container, false);
            ButterKnife.bind(this, view);
            initRecyclerView();
            getInfo();
        }
        // A kept view can still hang on the old container; it must be removed before it is
        // returned, or adding it again would fail.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // A fresh binding is needed each time because onDestroyView released the previous one.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);
        recyclerview.setRefreshProgressStyle(25);//下拉Progress的样式
        recyclerview.setLoadingMoreProgressStyle(24);//上拉load more Progress的样式
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//这里是设置下拉显示图片，需要在工程中添加对应的图片
    }

    private void showList(List<RedPacketInfoBean.ListBean> list) {
        if (recyclerAdapter == null) {
            // The first page's list becomes both listall and the adapter's data.
            listall = list;
            recyclerAdapter = new RecyclerAdapter<RedPacketInfoBean.ListBean>(getActivity(), list, R.layout.redpacket_item_layout) {
                @Override
                public void convert(RecycleHolder holder, final RedPacketInfoBean.ListBean data, int position) {
                    // "1" renders a yuan amount with desc1 shown; other types render "加息" plus a
                    // percent with desc1 hidden. Visibility is set in both branches because
                    // recycled holders keep their last state.
                    if (data.getType().equals("1")) {
                        holder.setText(R.id.money, "¥" + data.getMoney());
                        holder.setText(R.id.name, data.getName());
                        holder.findView(R.id.desc1).setVisibility(View.VISIBLE);
                    } else {
                        holder.setText(R.id.money, "加息" + data.getMoney() + "%");
                        holder.setText(R.id.name, data.getName());
                        holder.findView(R.id.desc1).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.status, data.getStatus_format());
                    holder.setText(R.id.time, data.getLimit_time());
                    holder.findView(R.id.ljsy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row button posts a "touzi" event, marks "update" as "1" in
                            // ACache and finishes the activity.
                            EventBus.getDefault().post(new MessageEvent("touzi"));
                            ACache.get(getActivity()).put("update", "1");
                            getActivity().finish();
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // With rows held, the page is appended: 20 rows plus 10 gives 30. With listall null
            // after a refresh, the page replaces it.
            if (listall != null && listall.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            } else {
                listall = list;
                recyclerview.completeLoadMore();
            }
            recyclerAdapter.onDataChange(listall);
        }
    }


    /**
     * Same request as RedPacketFragment2 but for tab "2". RED_PACKET_LIST is the id matched in onSucceed.
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.redpacket.example/index.php?c=uc_welfare", RequestMethod.POST);
        request.add("m", "api");
        request.add("page", page);
        request.add("tab", "2");
        // Credentials are read from ACache at each request.
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        // The fragment is the cancel sign for this request.
        request.setCancelSign(this);
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), RED_PACKET_LIST, request, this, false, true);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == RED_PACKET_LIST) {
            try {
                RedPacketInfoBean  info = JSON.parseObject(response.get().toString(), RedPacketInfoBean.class);
                // Success is "1". The no-content image shows only when a refresh returns zero
                // rows. Either way num records the count and a refresh drops listall before
                // showList.
                if(info.getResponse_code().equals("1")){
                    if (info.getList().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        num = info.getList().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getList());
                    } else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // Stored before showList so that onLoadMore judges paging on this page's
                        // size.
                        num = info.getList().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getList());
                    }



                }else if (info.getResponse_code().equals("101") || info.getResponse_code().equals("102") || info.getResponse_code().equals("103")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ACache.get(getActivity()).put("token", "");
                    ToastUtils.show(info.getShow_err());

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
        // On failure the list is hidden and the 404 image shown.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Delayed 1000 ms via the inherited handler. The refresh indicator is completed right
        // after the request is queued.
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
        // Paging stops once a page returns fewer than pageSize items. With 4 items, 10 > 4 sets no
        // more. With 10 items, page is raised by one and fetched. The starting "1" blocks
        // load-more until the first response.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Marks the reply as a load-more so showList appends instead of replacing.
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
        // Drops the bindings while keeping the view for reuse by onCreateView.
        unbinder.unbind();
    }
}
