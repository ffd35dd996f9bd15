/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. getInfo
 * posts the current page under request id 32. onSucceed switches between the list, the "no
 * content" image and the 404 image, then passes the items to showList. showList creates the
 * adapter on its first call; after that it either replaces or appends to listall. The flag field,
 * set by onRefresh or onLoadMore before each request, tells onSucceed whether to drop the old
 * items. The num field holds the size of the last page, which onLoadMore compares with pageSize to
 * decide whether more pages exist.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.TxrzListInfoBean;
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

public class TxrzActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    /**
     * Value of flag for a pull-to-refresh: the next reply replaces the list.
     */
    public static final int REFRESH = 100;
    /**
     * Value of flag for a load-more: the next reply is appended to the list.
     */
    public static final int MORE = 101;
    /**
     * Page number, starting at 1; onLoadMore increments it and onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Used only in onLoadMore's comparison; it is never sent with the request.
     */
    private int pageSize = 10;
    /**
     * Item count of the last reply, as a string. Before any reply it is "1", so an early load-more
     * sees 10 > 1 and reports no more pages.
     */
    private String num = "1";
    private int flag = REFRESH;
    private RecyclerAdapter recyclerAdapter;
    /**
     * The list the adapter is showing. On the first showList call it refers to the very list that
     * was passed in, so later appends grow that same list.
     */
    private List<TxrzListInfoBean.ItemBean> listall;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_404)
    ImageView image404;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txrz_activity);
        ButterKnife.bind(this);
        initRecyclerView();
        getInfo();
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

    /**
     * Creates the adapter on the first call only; later calls update the list and then hand it to
     * the existing adapter.
     */
    private void showList(final List<TxrzListInfoBean.ItemBean> list) {
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<TxrzListInfoBean.ItemBean>(this,
                    list, R.layout.txrz_item_layout) {
                @Override
                public void convert(RecycleHolder holder, TxrzListInfoBean.ItemBean data, int position) {
                    // Amount and fee are shown with a unit suffix appended to the raw strings.
                    holder.setText(R.id.text_txje, data.getAmt() + "元");//提现金额
                    holder.setText(R.id.text_sxf, data.getFee() + "元");//提现手续费
                    holder.setText(R.id.text1, "提现方式");
                    holder.setText(R.id.text11, "提现金额");
                    holder.setText(R.id.text_clsj, data.getCreate_time());//创建时间
                    holder.setText(R.id.text_cljg, data.getCarry_rs());
                }
            };
            recyclerview.setAdapter(recyclerAdapter);


        } else {
            // After a refresh, onSucceed has set listall to null, so the new page replaces the old
            // items instead of being added to them.
            if (listall == null || listall.size() == 0) {
                listall = list;
                recyclerview.completeLoadMore();
            } else {
                // Load-more pages are appended in server order after the items already shown.
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            }
            recyclerAdapter.onDataChange(listall);
        }
    }

    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.finance.example/index.php?c=uc_carry_money_log", RequestMethod.POST);
        request.add("m", "api");
        request.add("user_id", ACache.get(this).getAsString("user_id"));//用户id
        request.add("token", ACache.get(this).getAsString("token"));//token值
        // Only the page number is sent; the page size is left to the server.
        request.add("page", page);//页码
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 32, request, this, false, true);
    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 32) {
            try {
                TxrzListInfoBean info = JSON.parseObject(response.get().toString(), TxrzListInfoBean.class);
                if (info.getResponse_code().equals("1")) {
                    // Only an empty first page shows the "no content" image. An empty load-more
                    // page goes to the else branch, appends nothing and sets num to "0", so the
                    // next load-more stops.
                    if (info.getItem().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // For example, a full page of 10 items sets num to "10", and onLoadMore
                        // allows another page; a page of 7 sets "7", and onLoadMore reports no
                        // more.
                        num = info.getItem().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getItem());
                    } else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        num = info.getItem().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getItem());
                    }
                } else if (info.getResponse_code().equals("101")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ACache.get(this).put("token", "");
                    ToastUtils.show(info.getShow_err());
                } else if (info.getResponse_code().equals("102")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ACache.get(this).put("token", "");
                    ToastUtils.show(info.getShow_err());
                } else if (info.getResponse_code().equals("103")) {
                    startActivity(new Intent(this, LoginActivity.class));
                    ACache.get(this).put("token", "");
                    ToastUtils.show(info.getShow_err());
                } else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Any failed request replaces the whole list area with the 404 image, including a failed
        // load-more.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRefresh() {
        // After a one-second delay, paging is reset and the first page is requested. The refresh
        // indicator is closed as soon as the request is queued, not when the reply arrives.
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
        // A last page shorter than pageSize means the server has no further records.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // flag must be set before getInfo so the reply is appended rather than
                    // replacing the list.
                    flag = MORE;
                    page++;
                    getInfo();
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }

    @OnClick({R.id.back_btn})
    public void onViewClicked() {
        finish();
    }

}
