/*
 * Shows a paged news list with pull-to-refresh for tab "2". Each request carries the token and
 * user_id cached in ACache, and each tapped row opens its wap URL in WebActivity. The view is
 * built once and cached, and each onResume reloads page 1. Refresh and load-more set flag and page
 * before getInfo, and onSucceed records the item count in num and passes the items to showList.
 * Response codes 101, 102 and 103 send the user to LoginActivity, clear the cached token and
 * finish the host activity.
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
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.WebActivity;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

/**
 * Serves as listener for both its own requests and the recycler's refresh and load-more gestures.
 */
public class NewsFragment3 extends BaseFragment implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;
    /**
     * Recreated on every onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private View view;
    private RecyclerAdapter recyclerAdapter;
    /**
     * flag values: REFRESH makes the next response replace the shown rows, MORE appends it.
     */
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    /**
     * Requested page, 1-based; reset to 1 by onRefresh and onResume and increased by onLoadMore.
     */
    private int page  = 1;
    /**
     * Threshold for the last page: a response shorter than this stops load-more.
     */
    private int pageSize  = 10;
    /**
     * Size of the last received page as a string. Its starting value "1" is below pageSize, so a
     * load-more before the first response marks the end.
     */
    private String num  = "1";
    private int flag = REFRESH;
    /**
     * Rows the adapter shows. It is the list the adapter was created with, and later pages are
     * added into it.
     */
    private List<NewsListBean.ListBean> listall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating and setup happen only while no cached view exists, so recreating the
        // fragment's view keeps the existing list.
        if (view == null) {
            view = inflater.inflate(R.layout.red_packet_item_layout, container, false);
            // Binds early so initRecyclerView can reach recyclerview; the Unbinder from this bind
            // is not stored.
            ButterKnife.bind(this, view);
            initView();
        }
        // Removes the cached view from any earlier parent, because a View cannot be added to a
        // second parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Rebinds on each call so unbinder is always the binding for the view just returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public static NewsFragment3 newInstance() {
        Bundle args = new Bundle();

        NewsFragment3 fragment = new NewsFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(){
        initRecyclerView();
        getInfo();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        //设置可刷新或可加载
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);

        //下拉进度样式
        recyclerview.setRefreshProgressStyle(25);
        //上拉进度样式
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }
    /**
     * On the first call this creates the adapter from the page. After that, a null or empty
     * listall is replaced by the page, otherwise the page is appended, and the adapter gets
     * listall. Example: 10 rows plus a page of 3 gives 13 rows.
     */
    private void showList(List<NewsListBean.ListBean> list) {
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<NewsListBean.ListBean>(getActivity(), list, R.layout.news_item_layout) {
                @Override
                public void convert(RecycleHolder holder, final NewsListBean.ListBean data, int position) {
                    holder.setText(R.id.title,data.getTitle());
                    holder.setText(R.id.time,data.getCreate_date());
                    // A tap on the row content starts WebActivity with "title" and "url" taken
                    // from the item.
                    holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("title",data.getTitle());
                            intent.putExtra("url",data.getWap_url());
                            startActivity(intent);
                        }
                    });

                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            if (listall==null||listall.size() == 0) {
                listall=list;
                recyclerview.completeLoadMore();
            } else {
                for (int i=0;i<list.size();i++){
                    listall.add(list.get(i));

                }
            }
            recyclerAdapter.onDataChange(listall);
        }
    }
    /**
     * Builds the POST for tab "2" and the current page, adding token and user_id from the ACache
     * store; the response comes back under NEWS_LIST to onSucceed or onFailed.
     */
    private void getInfo(){
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=uc_news", RequestMethod.POST);
        request.add("m","api");
        request.add("page",page);
        request.add("tab","2");
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        // 添加到请求队列
        request.setCancelSign(this);
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), NEWS_LIST, request, this, false, false);



    }
    @Override
    public void onSucceed(int what, com.yolanda.nohttp.rest.Response<JSONObject> response) {
        switch (what) {
            case NEWS_LIST:{
                try {
                    NewsListBean info = JSON.parseObject(response.get().toString(), NewsListBean.class);
                    // Code "1" is success; codes 101, 102 and 103 start the login flow; any other
                    // code only shows show_err.
                    if (info.getResponse_code().equals("1")) {
                        // Runs for non-empty data or any load-more: the list is shown and the
                        // empty and error images are hidden. On refresh listall is dropped, so the
                        // page replaces the old rows.
                        if (info.getList().size() != 0 || flag != REFRESH) {
                            imageNoContent.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num = info.getList().size()+"";
                            if (flag == REFRESH) {
                                listall = null;
                            }
                            showList(info.getList());
                        } else if (info.getList().size() == 0 && flag == REFRESH) {
                            imageNoContent.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.VISIBLE);
                            image404.setVisibility(View.GONE);
                            num = info.getList().size()+"";
                            if (flag == REFRESH) {
                                listall = null;
                            }
                            showList(info.getList());
                        }
                    } else if(info.getResponse_code().equals("101")||info.getResponse_code().equals("102")||info.getResponse_code().equals("103")){
                        // Starts LoginActivity, overwrites the cached token, shows the server
                        // message and finishes the activity hosting this fragment.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        ACache.get(getActivity()).put("token", "");
                        ToastUtils.show(info.getShow_err());
                        getActivity().finish();
                    } else {
                        ToastUtils.show(info.getShow_err());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // On a failed request the list is hidden and the error image shown, until a later success
        // resets them.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Waits one second, then reloads page 1 in REFRESH mode; completeRefresh follows getInfo
        // directly in the same runnable.
        handler.postDelayed(new Runnable() {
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
        // A last page shorter than pageSize (e.g. 4 < 10) marks the end without a request;
        // otherwise page is increased and fetched after one second in MORE mode.
        if(pageSize > Integer.parseInt(num)){
            recyclerview.setNoMore(true);
        }else{
            handler.postDelayed(new Runnable() {
                public void run() {
                    flag = MORE;
                    page ++;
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

    @Override
    public void onResume() {
        super.onResume();
        flag = REFRESH;
        page = 1;
        getInfo();
    }
}
