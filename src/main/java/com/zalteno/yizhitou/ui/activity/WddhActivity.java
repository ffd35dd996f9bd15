/*
 * Lists the user's exchange records, with pull-to-refresh and load-more paging. getInfo posts the
 * current page with the cached token and user_id under code 8. onSucceed turns the reply into a
 * DhListInfo, switches between the empty, list and error views, stores the item count in num and
 * passes the items to showList. showList builds the adapter on the first reply, and after that
 * either appends to listall or replaces it. onRefresh and onLoadMore set flag and page before
 * calling getInfo, so these fields are the state every callback shares.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.DhListInfo;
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

public class WddhActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;
    /**
     * page is the page number sent as "page", starting at 1. pageSize is the full page size, and
     * num is the item count of the last reply as a string. flag records whether the pending
     * request is a REFRESH or a MORE.
     */
    private int page = 1;
    /**
     * pageSize is never sent to the server. It is only compared with num to decide whether another
     * page can exist.
     */
    private int pageSize = 10;
    private String num = "1";
    /**
     * flag starts as REFRESH, so the first reply is treated like a refresh.
     */
    private int flag = REFRESH;
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    //适配器
    private RecyclerAdapter recyclerAdapter;
    /**
     * The list the adapter currently shows. It is null after a refresh so that showList replaces
     * it instead of adding to it.
     */
    private List<DhListInfo.OrderInfoBean> listall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wddh_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        //默认初始化
        initRecyclerView();
        getInfo();
    }

    //RecyclerView默认初始化
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        // Both gestures are enabled, and setLoadingListener sends them to this activity's
        // onRefresh and onLoadMore.
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);
        //设置刷新样式
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);

        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * 获取兑换记录
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending-app.example/index.php?c=uc_goods_order", RequestMethod.POST);
        request.add("m", "api");
        // page is read when the request is built, so callers must update it before calling
        // getInfo.
        request.add("page", page);
        request.add("token", ACache.get(WddhActivity.this).getAsString("token"));
        request.add("user_id", ACache.get(WddhActivity.this).getAsString("user_id"));
        request.setCancelSign(this);
        // 8 is the request code that onSucceed matches.
        CallServer.getRequestInstance().add(this, 8, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 8) {
            try {
                DhListInfo dhListInfo = JSON.parseObject(response.get().toString(), DhListInfo.class);
                if (dhListInfo.getResponse_code().equals("1")) {
                    // Only an empty first page (REFRESH) shows imageNoContent; the list stays
                    // visible behind it. An empty MORE page goes to the else branch, so the image
                    // stays hidden. Apart from that, both branches do the same work.
                    if (dhListInfo.getOrder_info().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // Read by onLoadMore: a count below pageSize, such as "7", ends paging.
                        num = dhListInfo.getOrder_info().size() + "";
                        if (flag == REFRESH) {
                            // Clearing listall makes showList take its replace path, so a refresh
                            // swaps in the new page instead of adding to the old rows.
                            listall = null;
                        }
                        showList(dhListInfo.getOrder_info());
                    }else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        num = dhListInfo.getOrder_info().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(dhListInfo.getOrder_info());
                    }
                } else if(dhListInfo.getResponse_code().equals("101") || dhListInfo.getResponse_code().equals("102") || dhListInfo.getResponse_code().equals("103")){
                    ToastUtils.show(dhListInfo.getShow_err());
                    startActivity(new Intent(this,LoginActivity.class));
                    ACache.get(WddhActivity.this).put("token","");
                }else {
                    ToastUtils.show(dhListInfo.getShow_err());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // A network failure hides both the list and the no-content image and shows only image404.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    private void showList(List<DhListInfo.OrderInfoBean> list) {
        // On the first reply the adapter is built from this page, and listall refers to the same
        // list object, so later appends extend that object.
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<DhListInfo.OrderInfoBean>(this, list, R.layout.wddh_item_layout) {
                @Override
                public void convert(RecycleHolder holder, DhListInfo.OrderInfoBean data, int position) {
                    holder.setImageNet(R.id.iamge,data.getImg());
                    holder.setText(R.id.text_title,data.getGoods_name());
                    holder.setText(R.id.time,"兑换时间："+data.getEx_date());
                    holder.setText(R.id.score,"花费积分："+data.getTotal_score());
                    holder.setText(R.id.address,"配送地址："+data.getDelivery_addr());
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // If listall already has items, the new page is added in order, so 10 rows plus a page
            // of 7 gives 17. Otherwise, after a refresh or an empty first page, the new page
            // becomes listall.
            if (listall != null && listall.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            } else {
                listall = list;
                recyclerview.completeLoadMore();
            }
            // The adapter is handed the merged or replaced list so it can redraw.
            recyclerAdapter.onDataChange(listall);
        }
    }

    @Override
    public void onRefresh() {
        // The request is sent 1 second later. flag and page change only then, and
        // completeRefresh is called once the request is queued, not when the reply arrives.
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
        // If the last reply held fewer than pageSize items, there is nothing more. "10" requests
        // the next page, while "7" calls setNoMore. Before any reply num is "1", so load-more also
        // stops.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag = MORE;
                    // page is increased before getInfo so the request asks for the next page. For
                    // example, after page 1 this sends page 2.
                    page++;
                    getInfo();
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }
}
