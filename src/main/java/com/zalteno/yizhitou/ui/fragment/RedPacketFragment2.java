/*
 * Shows the user's red packet entries for tab "1" in a pull-to-refresh, load-more list, fetching
 * pages by POST and rendering them through a RecyclerAdapter. onCreateView inflates once and
 * requests page 1. onRefresh and onLoadMore set page and flag, then call getInfo after a delay.
 * onSucceed parses the reply into RedPacketInfoBean, stores the page size in num, clears listall
 * on a refresh, and hands the rows to showList, which builds the adapter or appends. Because flag
 * is read only when the response arrives, it must be set before getInfo is called.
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

public class RedPacketFragment2 extends BaseFragment implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_404)
    ImageView image404;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    /**
     * Built on the first successful response and then reused; each later response only pushes
     * listall into it.
     */
    private RecyclerAdapter recyclerAdapter;
    /**
     * Rows collected across pages. onSucceed sets it to null on a refresh, so showList replaces
     * the rows instead of appending to them.
     */
    private List<RedPacketInfoBean.ListBean> listall;
    /**
     * One-based page number sent with each request. onRefresh resets it to 1 and onLoadMore
     * increments it before fetching.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Holds the item count of the last page received, as a string. onLoadMore compares it with
     * pageSize to decide whether another page exists.
     */
    private String num = "1";
    /**
     * Tells onSucceed whether the pending reply belongs to a refresh (REFRESH) or a load-more
     * (MORE). The delayed runnables set it just before getInfo.
     */
    private int flag = REFRESH;
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    /**
     * Inflated once and kept while this fragment instance lives, so the list and its rows survive
     * view recreation.
     */
    private View view;
    public static RedPacketFragment2 newInstance() {
        Bundle args = new Bundle();
        RedPacketFragment2 fragment = new RedPacketFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs only on first creation: inflate, bind, configure the list and request the first
        // page.
        if (view == null) {
            view = inflater.inflate(R.layout.red_packet_item_layout, container, false);
            ButterKnife.bind(this, view);
            initRecyclerView();
            getInfo();
        }
        // The kept View may still be attached to the previous container. Android will not add a
        // child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binds again on every call because onDestroyView unbinds, and unbinder must hold the
        // newest binding.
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
        // On the first response the adapter is built over the received list itself, so listall and
        // the adapter start out sharing one list.
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<RedPacketInfoBean.ListBean>(getActivity(), list, R.layout.redpacket_item_layout) {
                @Override
                public void convert(RecycleHolder holder, final RedPacketInfoBean.ListBean data, int position) {
                    // Type "1" shows a yuan amount and makes desc1 visible. Any other type shows a
                    // percentage rate increase and hides desc1. Both branches set the visibility
                    // because row holders are reused.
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
                            // The row button posts a "touzi" event, stores "update" = "1" in
                            // ACache and closes the host activity.
                            EventBus.getDefault().post(new MessageEvent("touzi"));
                            ACache.get(getActivity()).put("update", "1");
                            getActivity().finish();
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // Appends when rows already exist: 10 held rows plus a 10-row page gives 20. After a
            // refresh listall is null, so the new page takes its place.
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
     * Requests the current page. RED_PACKET_LIST is the request id that onSucceed checks.
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.redpacket.example/index.php?c=uc_welfare", RequestMethod.POST);
        request.add("m", "api");
        request.add("page", page);
        request.add("tab", "1");
        // Token and user id are read from ACache on each request rather than kept in fields.
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        // Tags the request with this fragment as its cancel sign.
        request.setCancelSign(this);
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), RED_PACKET_LIST, request, this, false, true);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == RED_PACKET_LIST) {
            try {
                RedPacketInfoBean  info = JSON.parseObject(response.get().toString(), RedPacketInfoBean.class);
                // Code "1" means success. An empty first page on a refresh shows the no-content
                // image; otherwise that image is hidden. In both cases num gets the page size and
                // listall is dropped on a refresh before showList runs.
                if(info.getResponse_code().equals("1")){
                    if (info.getList().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // num is stored before showList so that the next onLoadMore sees this
                        // page's size.
                        num = info.getList().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getList());
                    } else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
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
        // Any request failure hides the list and shows the 404 image.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Runs after 1000 ms on the inherited handler. completeRefresh ends the spinner once the
        // request is queued, not when the reply arrives.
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
        // A page shorter than pageSize means the end was reached. If 7 items came back, 10 > 7 and
        // paging stops. If 10 came back, page page + 1 is requested. The initial "1" stops
        // paging until a response arrives.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // MORE keeps listall, so the reply is appended to it.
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
        // Releases the view bindings. The view itself is kept and rebound in onCreateView.
        unbinder.unbind();
    }
}
