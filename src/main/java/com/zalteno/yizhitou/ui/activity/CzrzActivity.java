/*
 * Shows the user's top-up history as a paged list with pull-to-refresh and load-more. getInfo
 * posts the current page to uc_incharge_log with what code 33. onSucceed parses the reply, stores
 * the row count in num and hands the rows to showList, which either creates the adapter or appends
 * to listall. The flag field tells onSucceed whether the reply answers a refresh, which drops the
 * old rows, or a load-more, which appends. onLoadMore compares num with pageSize to decide whether
 * another page can exist, and onFailed swaps the list for the error image.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.CzrzListInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class CzrzActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;  //上拉下拉刷新

    /**
     * One-based page number sent with each request; reset to 1 on refresh and incremented before
     * each load-more.
     */
    private int page = 1;  //第几页
    /**
     * Expected page length: a reply with fewer rows than this is taken as the last page.
     */
    private int pageSize = 10;  //每页多少条
    /**
     * Row count of the latest reply as text, read by onLoadMore. It starts at "1", so a load-more
     * before any reply arrives reports that there is no more data.
     */
    private String num = "1";  //本页条数

    private RecyclerAdapter recyclerAdapter;
    /**
     * Accumulated rows shared with the adapter. It is set to null before a refresh reply is shown,
     * so showList starts over.
     */
    private List<CzrzListInfoBean.ListBean> listall; //充值记录

    /**
     * Set to REFRESH or MORE just before each request so onSucceed knows how to merge the reply.
     */
    private int flag = REFRESH;

    public static final int REFRESH = 100;
    public static final int MORE = 101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.czrz_activity);
        ButterKnife.bind(this);

        initRecyclerView();

        getInfo();
    }


    //初始化RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);   //线性布局

        recyclerview.setLayoutManager(mLayoutManager);

        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    //设置RecyclerView布局
    private void showList(List<CzrzListInfoBean.ListBean> list) {
        // The first call builds the adapter around the given list and binds each row's amount,
        // fee, date and description; later calls reuse the same adapter.
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<CzrzListInfoBean.ListBean>(CzrzActivity.this, list, R.layout.txrz_item_layout) {
                @Override
                public void convert(RecycleHolder holder, final CzrzListInfoBean.ListBean bean, int pos) {

                    holder.setText(R.id.text_txje, bean.getPTrdAmt()+"元");
                    holder.setText(R.id.text_sxf, bean.getPMerFee()+"元");
                    holder.setText(R.id.text_clsj, bean.getPTrdDate() );
                    holder.setText(R.id.text_cljg, bean.getDescription());

                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // Appends when listall already holds rows; otherwise, after a refresh nulled it or
            // when it was empty, the new list replaces it. For example, a second page of 10 rows
            // after 10 existing rows passes 20 rows to onDataChange.
            if (listall != null && listall.size() != 0) {
                for (int i = 0; i < list.size(); i++) {  //循环存储数据
                    listall.add(list.get(i));
                }
            } else {
                listall = list;   //没有更多数据
                recyclerview.completeLoadMore();
            }
            recyclerAdapter.onDataChange(listall);
        }
    }

    //充值记录接口
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app.example/index.php?c=uc_incharge_log", RequestMethod.POST);
        request.add("m", "api");
        request.add("user_id", ACache.get(CzrzActivity.this).getAsString("user_id"));
        request.add("token", ACache.get(CzrzActivity.this).getAsString("token"));
        request.add("page", page);
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 33, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 33) {
            try {
                CzrzListInfoBean bean = JSON.parseObject(response.get().toString(), CzrzListInfoBean.class);
                if (bean.getResponse_code().equals("1")) {
                    // An empty first page shows the no-content image but still passes the empty
                    // list on, so the adapter is cleared. The two branches differ only in whether
                    // imageNoContent is visible.
                    if (bean.getList().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        num = bean.getList().size() + "";
                        // On a refresh, listall is dropped so showList replaces the rows rather
                        // than appending to them.
                        if (flag == REFRESH) listall = null;
                        showList(bean.getList());
                    } else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        num = bean.getList().size() + "";
                        if (flag == REFRESH) listall = null;
                        showList(bean.getList());
                    }
                } else {
                    // Codes 101, 102 and 103 open the login screen and blank the cached token; the
                    // server's error text is shown in every non-success case.
                    if (bean.getResponse_code().equals("101") || bean.getResponse_code().equals("102") || bean.getResponse_code().equals("103")) {
                        startActivity(new Intent(CzrzActivity.this, LoginActivity.class));
                        ACache.get(CzrzActivity.this).put("token", "");
                    }
                    ToastUtils.show(bean.getShow_err());
                }
            } catch (Exception e) {
                // Exceptions are swallowed, and the list stays as it was.
                e.getStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Any failure hides both the list and the empty image and shows image404. A failed
        // load-more also hides the rows already loaded.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms before sending. completeRefresh runs as soon as the request is queued, not
        // when the reply arrives.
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
        // For example, if the last reply had 7 rows, 10 > 7 and no more pages are requested; if it
        // had 10 rows, the next page is fetched.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                            // flag and page must be set before getInfo, because the request reads
                            // page and onSucceed reads flag.
                            flag = MORE;
                            page ++;
                            getInfo();
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }


    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
