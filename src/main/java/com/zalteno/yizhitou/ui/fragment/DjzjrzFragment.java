/*
 * Shows a paged list of account records in a SuperRecyclerView with pull-to-refresh and load-more.
 * Each page is fetched by POST with the page number, a fixed status of 1, and the token and
 * user_id read from ACache. onCreateView builds the list and requests page 1. onSucceed parses the
 * reply, switches between the list, the no-content image and the 404 image, and hands the items to
 * showList, which creates the adapter once and afterwards replaces or appends rows. onRefresh and
 * onLoadMore change page and flag, and onSucceed reads flag to decide whether a reply replaces the
 * list or extends it.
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

public class DjzjrzFragment extends BaseFragment implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    /**
     * Kept across onCreateView calls, so the layout is inflated and the first request is sent only
     * once per fragment instance.
     */
    private View view;


    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    Unbinder unbinder;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;


    private RecyclerAdapter recyclerAdapter;
    /**
     * Accumulated rows handed to the adapter. A refresh reply sets it to null so that showList
     * replaces it with the new page instead of appending.
     */
    private List<ZhrzListInfoBean.ItemBean> listall;
    private int page = 1;//页码
    private int pageSize = 10;//每页条数
    /**
     * Item count of the last reply, kept as text. onLoadMore compares it with pageSize to decide
     * whether another page can exist. Its start value of 1 is below pageSize, so a load-more
     * before any reply only marks the list as having no more.
     */
    private String num = "1";//上次返回的条数
    /**
     * Either REFRESH or MORE. The delayed refresh and load-more tasks set it just before calling
     * getInfo, and onSucceed reads it.
     */
    private int flag = REFRESH;

    public static final int REFRESH = 100;
    public static final int MORE = 101;


    public static DjzjrzFragment newInstance() {
        Bundle args = new Bundle();
        DjzjrzFragment fragment = new DjzjrzFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.red_packet_item_layout, container, false);
            ButterKnife.bind(this, view);
            initRecyclerView();
            getInfo();
        }
        // A view can have only one parent, so the cached view is detached from the container it
        // was added to last time before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The binder from this call is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);      // 设置是否可以上拉加载
        recyclerview.setLoadingListener(this);     // 设置上拉加载的监听
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    /**
     * On the first call the given list becomes both listall and the adapter's data. Later calls
     * append the new items to a non-empty listall, so 10 rows plus a 4-row page gives 14. An empty
     * or null listall, as after a refresh reply, is replaced by the new page. In both cases the
     * adapter is then given listall.
     */
    private void showList(List<ZhrzListInfoBean.ItemBean> list) {
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<ZhrzListInfoBean.ItemBean>(getActivity(), list, R.layout.zjrz_item_layout) {
                @Override
                public void convert(RecycleHolder holder, ZhrzListInfoBean.ItemBean data, int position) {
                    // Fills the row's five text views straight from the item's fields, without any
                    // formatting.
                    holder.setText(R.id.money,data.getMoney());
                    holder.setText(R.id.type,data.getTitle());
                    holder.setText(R.id.time,data.getCreate_time_format());
                    holder.setText(R.id.tip,data.getMemo());
                    holder.setText(R.id.left_money,data.getAccount_money());
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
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

    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=uc_account_log", RequestMethod.POST);
        request.add("m", "api");
        request.add("page", page);
        request.add("status", "1");
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        request.setCancelSign(this);
        // 150 is the request id that onSucceed switches on; replies under any other id are
        // ignored.
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), 150, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case 150:
                try {
                    ZhrzListInfoBean info = JSON.parseObject(response.get().toString(), ZhrzListInfoBean.class);
                    // A response_code of "1" counts as success. Otherwise the server's show_err
                    // text is toasted and the list is left as it was.
                    if (info.getResponse_code().equals("1")) {
                        // Only an empty reply to a refresh shows the no-content image over the
                        // list. An empty load-more page falls to the else branch, which hides that
                        // image and sets num to 0. Both branches clear listall on a refresh so
                        // that showList starts over.
                        if (info.getItem().size() == 0 && flag == REFRESH) {
                            //暂无内容
                            imageNoContent.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num = info.getItem().size()+"";
                            if (flag == REFRESH) {
                                listall = null;
                            }
                            showList(info.getItem());
                        } else {
                            imageNoContent.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num = info.getItem().size()+"";
                            if (flag == REFRESH) {
                                listall = null;
                            }
                            showList(info.getItem());
                        }
                    } else {
                        ToastUtils.show(info.getShow_err());
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                break;
        }

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every failed request hides the list and shows the 404 image, whether it came from a
        // refresh or a load-more.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The task runs after one second. completeRefresh stops the spinner as soon as the request
        // is queued, not when its reply arrives.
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
        // A page shorter than pageSize means the end was reached. After a 7-item page, 10 > 7
        // marks no more; after a full 10-item page, page advances and the next one is fetched.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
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
        unbinder.unbind();
    }
}
