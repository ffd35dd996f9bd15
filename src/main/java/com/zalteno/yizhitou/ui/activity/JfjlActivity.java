/*
 * Shows a paged list of entries, each with a title, a date and a signed score value, with
 * pull-to-refresh and load-more. onCreate sets up the SuperRecyclerView and sends the first POST
 * for page 1, using the user_id and token kept in ACache. onSucceed parses each reply into
 * JfjlListBean and passes its items to showList, which either builds the adapter or merges the
 * items into listall. The fields page, flag and num are shared between the loading callbacks and
 * the reply handler: onRefresh and onLoadMore set page and flag before each request, and num, the
 * size of the last page, decides whether more pages may exist. A network failure hides the list
 * and shows the 404 image.
 */
package com.zalteno.yizhitou.ui.activity;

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
import com.zalteno.yizhitou.bean.JfjlListBean;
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
 * The activity is both the HTTP listener for its own requests and the list's loading listener, so
 * every reply and every refresh or load-more gesture comes back to this instance.
 */
public class JfjlActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {

    /**
     * Values for flag. REFRESH makes the next reply clear listall so the list starts over, and
     * MORE keeps listall so the reply is appended. flag starts at 0, which matches neither, so the
     * first reply is never treated as a refresh.
     */
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    // 返回
    @BindView(R.id.back_btn)
    ImageView backBtn;
    // 标题
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    // SuperRecyclerView
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    // 无内容图片
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    // 404图片
    @BindView(R.id.image_404)
    ImageView image404;
    // RecyclerAdapter对象
    private RecyclerAdapter recyclerAdapter;
    // 页码和每页条数
    private int page = 1;
    /**
     * pageSize is not sent with the request. onLoadMore only compares it with num, so a page
     * shorter than 10 items is taken to be the last one.
     */
    private int pageSize = 10;
    // flag
    private int flag;
    // List<ListBean> 对象
    private List<JfjlListBean.ListBean> listall;
    // 本页条数
    private String num = "1";

    /**
     * 页面开始
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife must bind the views before initView touches recyclerview, and the first
        // request is sent only after the list is set up.
        super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(R.layout.jfjj_activity);
        // 绑定
        ButterKnife.bind(this);
        // 初始化
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // 调用initRecyclerView（）
        initRecyclerView();
        // 调用getInfo（）
        getInfo();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        // LinearLayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Manager
        recyclerview.setLayoutManager(mLayoutManager);
        // Refresh
        recyclerview.setRefreshEnabled(true);
        // LoadMore
        recyclerview.setLoadMoreEnabled(true);
        // LoadingListener
        recyclerview.setLoadingListener(this);
        // RefreshProgressStyle
        recyclerview.setRefreshProgressStyle(25);
        // LoadingMoreProgressStyle
        recyclerview.setLoadingMoreProgressStyle(24);
        // setArrowImageView
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    /**
     * 显示数据
     *
     * @param list
     */
    private void showList(final List<JfjlListBean.ListBean> list) {
        // 判断
        if (recyclerAdapter == null) {
            // listall
            listall = list;
            // recyclerAdapter
            recyclerAdapter = new RecyclerAdapter<JfjlListBean.ListBean>(this, list, R.layout.jfjl_item_layout) {
                // The adapter is built once, on the first reply, and that reply's list becomes
                // listall. Later replies replace listall when a refresh has cleared it or it is
                // empty, and otherwise append to it; listall is then pushed to the adapter with
                // onDataChange. Each row shows the title and the date as text, and the score
                // string is coloured by sign: "+20" is green, while "-5" or any string without a
                // plus is red.
                @Override
                public void convert(RecycleHolder holder, JfjlListBean.ListBean data, int position) {
                    // TextView
                    holder.setText(R.id.text_title, data.getTitle());
                    // TextView
                    holder.setText(R.id.text_time, data.getCreate_time_ymd());
                    // score_show
                    if (data.getScore_show().contains("+")) {
                        // TextView
                        holder.setTextColor(R.id.text_score, JfjlActivity.this.getResources().getColor(R.color.green));
                    } else {
                        // TextView
                        holder.setTextColor(R.id.text_score, JfjlActivity.this.getResources().getColor(R.color.red));
                    }
                    // TextView
                    holder.setText(R.id.text_score, data.getScore_show());
                }
            };
            // setAdapter
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // 判断
            if (listall == null || listall.size() == 0) {
                // listall
                listall = list;
                // completeLoadMore()
                recyclerview.completeLoadMore();
            } else {
                // for循环
                for (int i = 0; i < list.size(); i++) {
                    // add
                    listall.add(list.get(i));
                }
            }
            // onDataChange()
            recyclerAdapter.onDataChange(listall);
        }
    }

    /**
     * 返回点击事件
     */
    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        // finish()
        finish();
    }

    /**
     * 联网请求
     */
    private void getInfo() {
        // request
        Request<JSONObject> request = new FastJsonRequest("https://api.service.example/index.php?c=uc_scores_log",
                RequestMethod.POST);
        // 添加参数
        request.add("m", "api");
        // 添加参数
        request.add("page", page);
        // 添加参数
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        // 添加参数
        request.add("token", ACache.get(this).getAsString("token"));
        // setCancelSign
        request.setCancelSign(this);
        // add
        CallServer.getRequestInstance().add(this, 6, request, this, false, true);
    }

    /**
     * 成功时的回调方法
     *
     * @param what
     * @param response
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // 判断
        if (what == 6) {
            // Request id 6 matches the one given in getInfo. When response_code is "1", both
            // branches store the page size in num, clear listall on a refresh and show the list;
            // an empty page also shows the no-content image. Any exception while parsing or
            // binding, for example a reply whose list is missing, ends the callback and leaves the
            // views as they were.
            try {
                // JfjlListBean
                JfjlListBean info = JSON.parseObject(response.get().toString(), JfjlListBean.class);
                // getResponse_code
                if (info.getResponse_code().equals("1")) {
                    // 判断
                    if (info.getList().size() == 0) {
                        // imageNoContent
                        imageNoContent.setVisibility(View.VISIBLE);
                        // recyclerview
                        recyclerview.setVisibility(View.VISIBLE);
                        // image404
                        image404.setVisibility(View.GONE);
                        // num
                        num = info.getList().size() + "";
                        // 判断
                        if (flag == REFRESH) {
                            // listall
                            listall = null;
                        }
                        // 调用showList
                        showList(info.getList());
                    } else {
                        // imageNoContent
                        imageNoContent.setVisibility(View.GONE);
                        // recyclerview
                        recyclerview.setVisibility(View.VISIBLE);
                        // image404
                        image404.setVisibility(View.GONE);
                        // num
                        num = info.getList().size() + "";
                        // 判断
                        if (flag == REFRESH) {
                            // listall
                            listall = null;
                        }
                        // showList
                        showList(info.getList());
                    }
                } else {
                    // Any other response_code only shows a toast. The list, the images, page and
                    // num are left unchanged.
                    ToastUtils.show("查询失败！");
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * 失败时的回调方法
     *
     * @param what
     * @param url
     * @param tag
     * @param exception
     * @param responseCode
     * @param networkMillis
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // imageNoContent
        imageNoContent.setVisibility(View.GONE);
        // recyclerview
        recyclerview.setVisibility(View.GONE);
        // image404
        image404.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Handler
        new Handler().postDelayed(new Runnable() {
            // The Handler is created on the thread that calls onRefresh and runs this Runnable
            // there 1000 ms later. Setting page to 1 and flag to REFRESH before getInfo makes the
            // reply replace listall instead of being appended to it. completeRefresh is called
            // right after the request is queued, not when the reply arrives.
            public void run() {
                // flag
                flag = REFRESH;
                // page
                page = 1;
                // 刷新调用getInfo
                getInfo();
                // completeRefresh
                recyclerview.completeRefresh();
            }
        }, 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // 判断
        if (pageSize > Integer.parseInt(num)) {
            // setNoMore
            recyclerview.setNoMore(true);
        } else {
            // Handler
            new Handler().postDelayed(new Runnable() {
                // Load-more only gets here when the last page held at least pageSize items. With
                // num "10", the check 10 > 10 is false, so page goes for example from 1 to 2 and
                // that page's items are appended. With num "7", 10 > 7 is true and setNoMore stops
                // loading. Because num starts as "1", a load-more before any reply also stops.
                public void run() {
                    // flag
                    flag = MORE;
                    // page
                    page++;
                    // getInfo
                    getInfo();
                    // completeLoadMore
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }
}
