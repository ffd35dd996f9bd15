/*
 * Shows a paged, filtered list of lending items fetched from the server, with the filters passed
 * in by the launching Intent. initView reads the filters, sets up the pull-to-refresh list and
 * sends the first request. getInfo posts the page and filters, and onSucceed parses the reply into
 * TzListBean and hands its items to showList, which either builds the adapter or merges pages into
 * listall. The fields flag, page and num are shared state: onRefresh and onLoadMore set flag and
 * page before each request, and onSucceed stores the reply's item count in num, which onLoadMore
 * reads to decide whether more pages exist.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.TzListBean;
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

/**
 * Acts as both its own HTTP listener and the list's loading listener, so network replies and pull
 * gestures all arrive on this activity object.
 */
public class BiaoSearchListActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    /**
     * Values of flag: REFRESH means the next reply replaces the shown list, MORE means it is
     * appended to it.
     */
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    /**
     * Created on the first successful reply and reused after that; whether it is null decides, in
     * showList, between building the adapter and merging into it.
     */
    private RecyclerAdapter recyclerAdapter;
    /**
     * Search filters copied from Intent extras in initView and sent unchanged with every page
     * request; an absent extra replaces these defaults with null.
     */
    private String keywords = "";
    private String lilv = "";
    private String sysj;
    private String jkzt;
    /**
     * 1-based page number sent to the server; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Size of a full page, compared with num in onLoadMore to detect the last page.
     */
    private int pageSize = 10;
    /**
     * Item count of the latest reply, kept as a string and parsed in onLoadMore; its start value
     * of "1" is below pageSize, so load-more does nothing until a reply has arrived.
     */
    private String num = "1";
    /**
     * Tells onSucceed whether the reply it receives answers a refresh or a load-more.
     */
    private int flag = REFRESH;
    private String qx;
    /**
     * All items shown so far, handed whole to the adapter on every merge; onSucceed sets it to
     * null on refresh so that showList replaces instead of appending.
     */
    private List<TzListBean.ItemBean> listall;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biao_search_list_activity);
        // Views must be bound before initView, which writes to title and recyclerview.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The search keywords are read from the extra keyed "password"; the other filters use
        // extras of their own names.
        keywords = getIntent().getStringExtra("password");
        lilv = getIntent().getStringExtra("lilv");
        jkzt = getIntent().getStringExtra("jkzt");
        sysj = getIntent().getStringExtra("sysj");
        qx = getIntent().getStringExtra("qx");
        title.setText(getIntent().getStringExtra("title"));
        // The list is set up, with its loading listener registered, before getInfo so the first
        // reply has a view to fill.
        initRecyclerView();
        getInfo();
    }


    @OnClick({R.id.back_btn})
    public void onViewClicked() {
        finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);//设置是否开启下拉刷新功能，默认为true
        recyclerview.setLoadMoreEnabled(true);//设置是否开启上拉加载功能，默认为true
        // Registers this activity so a pull down calls onRefresh and a pull up calls onLoadMore.
        recyclerview.setLoadingListener(this);//设置回调接口
        recyclerview.setRefreshProgressStyle(25);//设置加载数据或刷新数据时的效果样式
        recyclerview.setLoadingMoreProgressStyle(24);//设置滑动到顶部或底部时加载样式
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//设置头部内容箭头图标

    }

    //将数据展示
    private void showList(final List<TzListBean.ItemBean> list) {
        // First reply: the adapter is built around the received list object itself, so listall and
        // the adapter share one list; every later reply takes the else branch and merges.
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<TzListBean.ItemBean>(this, list, R.layout.tz_item_layout) {
                @Override
                public void convert(final RecycleHolder holder, final TzListBean.ItemBean data, int position) {
                    // Each row shows the name, the rate with a % suffix, the borrow amount, the
                    // repay time with 天 and a progress seek bar; a deal_status outside "1" to "6"
                    // sets no status text and no colours.
                    holder.setText(R.id.biao_name, data.getName());
                    holder.setText(R.id.lilv, data.getRate() + "%");
                    holder.setText(R.id.biao_money, data.getBorrow_amount());
                    holder.setText(R.id.biao_time, data.getRepay_time() + "天");
                    holder.setSignSeekBar(R.id.seekbar, data.getProgress_point());
                    //标的状态(1:进行中 2:已满标 3:已流标 4:还款中 5:已还清 6:已过期)
                    if (data.getDeal_status().equals("1")) {
                        // Status "1" is the only case using gold for the status, rate and seek bar
                        // and dark font for the main values; statuses "2" to "6" paint everything
                        // gray.
                        holder.setText(R.id.status, "进行中");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.dark_font));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gold));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gold));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.light_font));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.light_font));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.dark_font));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.light_font));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.dark_font));
                        holder.setSignSeekBarColor(R.id.seekbar, getResources().getColor(R.color.gold));
                    } else if (data.getDeal_status().equals("2")) {
                        holder.setText(R.id.status, "已满标");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar, getResources().getColor(R.color.gray_front));
                        holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else if (data.getDeal_status().equals("3")) {
                        holder.setText(R.id.status, "已流标");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar, getResources().getColor(R.color.gray_front));
                        holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else if (data.getDeal_status().equals("4")) {
                        holder.setText(R.id.status, "还款中");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar, getResources().getColor(R.color.gray_front));
                        holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else if (data.getDeal_status().equals("5")) {
                        holder.setText(R.id.status, "已还清");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar, getResources().getColor(R.color.gray_front));
                        holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else if (data.getDeal_status().equals("6")) {
                        holder.setText(R.id.status, "已过期");
                        holder.setTextColor(R.id.biao_name, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.status, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.lilv, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text1, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text2, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_money, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.text3, getResources().getColor(R.color.gray_front));
                        holder.setTextColor(R.id.biao_time, getResources().getColor(R.color.gray_front));
                        holder.setSignSeekBarColor(R.id.seekbar, getResources().getColor(R.color.gray_front));
                        holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                    // Set after the status branches, so it replaces any listener set above, and
                    // every row, whatever its status, opens BiaoDetailsActivity with the item's id
                    // and status.
                    holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BiaoSearchListActivity.this, BiaoDetailsActivity.class);
                            intent.putExtra("biao_id", data.getId());
                            intent.putExtra("biao_status", data.getDeal_status());
                            // The id is also written to ACache under "biao_id", overwriting the
                            // value stored by the previous tap.
                            ACache.get(BiaoSearchListActivity.this).put("biao_id", data.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
            // Attached only once; later pages reach the screen through onDataChange.
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // After a refresh listall is null, so the new page replaces the list; an empty list is
            // also replaced rather than appended to.
            if (listall == null || listall.size() == 0) {
                listall = list;
                recyclerview.completeLoadMore();
            } else {
                // Otherwise the page is appended in order; for example, 10 shown items plus a
                // 10-item page 2 give 20 rows.
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            }
            // The adapter always receives the whole accumulated list, not only the new page.
            recyclerAdapter.onDataChange(listall);
        }
    }

    /**
     * 获取标的列表
     */
    private void getInfo() {
        // Sends one page request with the current page and every filter; the reply comes back to
        // onSucceed or onFailed under what code 152.
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=deals", RequestMethod.POST);
        request.add("m", "api");
        request.add("page", page);
        request.add("keywords", keywords);
        request.add("interest", lilv);
        request.add("months_type", qx);
        request.add("lefttime", sysj);
        request.add("deal_status", jkzt);
        // Marks the request with this activity as its cancel sign.
        request.setCancelSign(this);
        // 152 identifies this request in the callbacks; onSucceed ignores any other code.
        CallServer.getRequestInstance().add(this, 152, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 152) {
            try {
                // A parse error or a null field throws into the catch below, which only prints it
                // and leaves the screen as it was.
                TzListBean info = JSON.parseObject(response.get().toString(), TzListBean.class);
                // The response code is compared as the string "1"; any other code shows the
                // server's message and keeps the current list.
                if (info.getResponse_code().equals("1")) {
                    // An empty first page shows the no-content image and keeps the list visible;
                    // an empty load-more page goes to the else branch and simply appends nothing.
                    if (info.getItem().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // num records this page's size for the last-page test in onLoadMore.
                        num = info.getItem().size() + "";
                        if (flag == REFRESH) {
                            // Clearing listall makes showList replace the contents instead of
                            // appending to them.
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
        // Any failed request, refresh or load-more, swaps the list for the 404 image.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    //刷新数据
    @Override
    public void onRefresh() {
        // The refresh runs after a 1 s delay, posted through a Handler on the thread that called
        // onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = REFRESH;
                page = 1;
                getInfo();
                // completeRefresh runs as soon as the request is queued, so the refresh indicator
                // stops before the reply arrives.
                recyclerview.completeRefresh();
            }
        }, 1000);
    }

    //加载更多
    @Override
    public void onLoadMore() {
        //用于上拉加载更多的方法
        if (pageSize > Integer.parseInt(num)) {
            // A last page shorter than pageSize means there is nothing more: num "7" gives 10 > 7,
            // so no request is sent, while num "10" gives 10 > 10, which is false, so the next
            // page is loaded.
            recyclerview.setNoMore(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // flag and page must be set before getInfo, which sends page, and before the
                    // reply, which onSucceed handles according to flag.
                    flag = MORE;
                    page += 1;
                    getInfo();
                    // As with refresh, the load-more indicator is closed once the request is
                    // queued, not when the reply arrives.
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }

    }
}
