/*
 * Shows a paged news list with pull to refresh and load more. Each page is fetched by POST with
 * the current page number (request code 21). onSucceed parses each reply and passes the items to
 * showList. The first time, showList builds the adapter; after that it either replaces or extends
 * the accumulated list listall. flag records whether the last action was a refresh or a load-more,
 * and num holds the size of the last page so onLoadMore can tell when the data has run out.
 * Tapping an item opens WebActivity with its wap_url.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.NewsListBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsListActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.content)
    LinearLayout content;
    private RecyclerAdapter recyclerAdapter;

    public static final int REFRESH = 100;//REFRESH是刷新的标志
    public static final int MORE = 101;//more是上拉加载更多的标志
    private int page = 1;//1是为刷新和首次加载,page++是为了加载更多
    private int pageSize = 10;//每页行数
    /**
     * Size of the last received page, kept as text and parsed in onLoadMore. For example, a page
     * of 7 items stores "7".
     */
    private String num = "1";
    private int flag = 0;//flag是刷新或加载更多的标记
    /**
     * The accumulated items shown in the list. A refresh sets it to null so the next page replaces
     * the old rows instead of extending them.
     */
    private List<NewsListBean.ListBean> listall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_activity);
        ButterKnife.bind(this);
        initRecyclerView();
        getInfo();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    private void showList(List<NewsListBean.ListBean> list) {
        // The first call creates the adapter around the first page and sets listall to that same
        // list object.
        if (recyclerAdapter == null) {
            listall=list;
            recyclerAdapter = new RecyclerAdapter<NewsListBean.ListBean>(this, list, R.layout.news_item_layout) {
                @Override
                public void convert(RecycleHolder holder, NewsListBean.ListBean data, int position) {
                    holder.setText(R.id.title, data.getTitle());
                    holder.setText(R.id.time, data.getCreate_date());
                    // Each row's content view opens the article in WebActivity, passing a fixed
                    // title and the item's wap_url.
                    holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(NewsListActivity.this,WebActivity.class);
                            intent.putExtra("title","新闻详情");
                            intent.putExtra("url",data.getWap_url());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // After a refresh listall is null, so the new page replaces the old rows. Otherwise
            // the new items are appended in order.
            if (listall == null || listall.size() == 0) {
                listall=list;
                recyclerview.completeLoadMore();
            } else {
                    for(int i=0;i<list.size();i++){
                        listall.add(list.get(i));
                    }
            }
            // The adapter always receives the whole accumulated list, not just the new page.
            recyclerAdapter.onDataChange(listall);
        }
    }

    /**
     * 获取新闻列表
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app-server.example/index.php?c=uc_news", RequestMethod.POST);
        request.add("m", "api");
        // page is 1 for the first load and for a refresh, and grows by one with each load-more.
        request.add("page", page);
        request.add("tab", "1");
        request.setCancelSign(this);
        // onSucceed checks the request code 21 to route this reply.
        CallServer.getRequestInstance().add(this, 21, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 21) {
            try {
                NewsListBean info = JSON.parseObject(response.get().toString(), NewsListBean.class);
                if (info.getResponse_code().equals("1")) {
                    // Stores how many items came back, for onLoadMore's end-of-data check.
                    num = info.getList().size() + "";
                    // A refresh clears the old rows before showList runs. A load-more, or the
                    // first load while flag is still 0, adds the page to the rows already shown.
                    if (flag == REFRESH) {
                        listall = null;
                    }
                    showList(info.getList());
                } else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                // Parse or null-field errors are only printed; the list stays as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

    }

    @Override
    public void onRefresh() {
        // After a one-second delay, marks the action as a refresh, resets to page 1, sends the
        // request and then ends the refresh indicator.
        new Handler().postDelayed(new Runnable() {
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
        // A last page with fewer than pageSize items means nothing more is left. For example, num
        // "7" gives 10 > 7, so the footer shows no more. A full page of 10 gives 10 > 10, which is
        // false, so the next page is requested after a one-second delay.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            new Handler().postDelayed(new Runnable() {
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
}
