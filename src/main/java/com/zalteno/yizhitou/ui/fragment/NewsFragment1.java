/*
 * Shows a paged vertical list of news items, each opening its wap_url in WebActivity when tapped.
 * onCreateView inflates once and, through initView, sets up the list and requests page 1.
 * onSucceed parses the JSON into NewsListBean and passes its list to showList, which creates the
 * adapter on first use and later replaces or extends listall. onRefresh and onLoadMore set flag
 * and page before calling getInfo. onSucceed reads flag to decide whether listall is cleared, and
 * onLoadMore reads num, the size of the last page, to decide whether another page exists.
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
import com.zalteno.yizhitou.bean.NewsListBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class NewsFragment1 extends BaseFragment implements HttpListener<JSONObject>,SuperRecyclerView.LoadingListener {
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    @BindView(R.id.image_404)
    ImageView image404;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    Unbinder unbinder;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Size of the last page received, kept as a string; starting at "1" makes an early load-more
     * report no more pages, since 10 > 1.
     */
    private String num = "1";
    /**
     * REFRESH or MORE for the request in flight; onSucceed clears listall only under REFRESH.
     */
    private int flag = REFRESH;
    private RecyclerAdapter recyclerAdapter;
    private List<NewsListBean.ListBean> listall;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    //The instance of the fragment
    public static NewsFragment1 newInstance() {
        Bundle args = new Bundle();
        NewsFragment1 fragment = new NewsFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    private View view;

    //Oncreateview register layout and butterknife
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.red_packet_item_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }

        // Reuse path: the cached view is taken off its old parent before being returned, because a
        // view cannot be added to a second parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Rebinding yields the Unbinder that onDestroyView releases.
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The recycler view is configured before getInfo, so it has a layout manager and listener when
     * the first response reaches showList.
     */
    private void initView() {
        initRecyclerView();
        getInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 初始化控件
     */
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        // Pulling down then calls onRefresh, and reaching the bottom calls onLoadMore on this
        // fragment.
        recyclerview.setLoadingListener(this);
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }
    /**
     * 初始化适配器
     * @param list
     */

    private void showList(List<NewsListBean.ListBean> list) {
        if (null != recyclerAdapter) {
            // A refresh leaves listall null and an empty first page leaves it empty; either way
            // the new page replaces it. Otherwise its items are appended one by one.
            if (listall == null || listall.size() == 0)
            {
                listall=list;
                recyclerview.completeLoadMore();}
            else{
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            }
            recyclerAdapter.onDataChange(listall);
        } else {
            // The first response creates the adapter; later ones go through onDataChange with the
            // whole accumulated list.
            listall = list;
            recyclerAdapter = new RecyclerAdapter<NewsListBean.ListBean>(getActivity(), list, R.layout.news_item_layout) {

                @Override
                public void convert(RecycleHolder holder, final NewsListBean.ListBean data, int position) {
                holder.setText(R.id.title,data.getTitle());
                holder.setText(R.id.time,data.getCreate_date());
                // Each bound row gets a new listener that captures its own item, so the tapped
                // row's title and wap_url are the ones passed to WebActivity.
                holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("title", data.getTitle());
                                intent.putExtra("url", data.getWap_url());
                                startActivity(intent);

                        }
                    });

                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        }
    }


    //获取信息
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=uc_news", RequestMethod.POST);
        request.add("m", "api");
        request.add("page", page);
        // Sends the page, tab "0" and the cached token and user id; the response comes back under
        // NEWS_LIST.
        request.add("tab", "0");
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(((BaseActivity)getActivity()), NEWS_LIST, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        switch (what) {
            case NEWS_LIST:
                try {
                    NewsListBean info = JSON.parseObject(response.get().toString(), NewsListBean.class);
                    if (info.getResponse_code().equals("1")) {
                        //list为空，但没有报错的情况
                        if (info.getList().size()==0&&flag==REFRESH) {
                            imageNoContent.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num=info.getList().size()+"";
                            if (flag==REFRESH){listall=null;}
                            showList(info.getList());

                        } else {
                            imageNoContent.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num=info.getList().size()+"";
                            if (flag==REFRESH){listall=null;}
                            showList(info.getList());
                        }
                    } else {
                        // Server error codes show the returned text only, leaving the list as it
                        // was.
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
        // Any failure, even on load-more, hides all rows and shows the 404 image.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新监听
     */

    @Override
    public void onRefresh() {
        // One second later paging restarts at page 1; completeRefresh follows getInfo in the same
        // task instead of waiting for onSucceed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flag=REFRESH;
                page=1;
                getInfo();
                recyclerview.completeRefresh();
            }
        }, 1000);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // After a 3-item page, 10 > 3 ends paging; after a full 10-item page, the next page is
        // requested one second later.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag=MORE;
                    page = page + 1;
                    getInfo();
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases only the bindings; the cached view and listall are kept for the next
        // onCreateView.
        unbinder.unbind();
    }
}
