/*
 * Shows the signed-in user's investment records as a paged, pull-to-refresh list, filtered by a
 * status chosen from a popup. Every load goes through getInfo, which posts the current status and
 * page; onSucceed parses the reply and hands the page's items to showList, which either builds the
 * adapter or merges the page into listall. The fields flag, page, num and status are shared by the
 * refresh, load-more and filter paths. Each path sets flag and page before calling getInfo, and
 * onSucceed reads flag to decide whether the new page replaces or extends the list. Authentication
 * error codes send the user to the login screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.TzjlListInfoBean;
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

/*
    投资记录
*/

public class TzjlActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.choose)
    TextView choose;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;

    /**
     * Created by the first showList call and reused afterwards; while it is null, showList treats
     * the reply as the first load.
     */
    private RecyclerAdapter recyclerAdapter;
    /**
     * One-based page number posted to the server; reset to 1 by refresh and by each filter choice,
     * and incremented by load more.
     */
    private int page = 1;
    /**
     * Expected page size, used only in onLoadMore, where a page shorter than this means the server
     * has no more rows. The request carries only page, not this value.
     */
    private int pageSize = 10;
    /**
     * Item count of the most recent page, stored as text and parsed in onLoadMore. It starts at
     * "1", so a load more before the first reply arrives is answered with no more.
     */
    private String num ="1";
    /**
     * Tells onSucceed whether the reply is a fresh first page (REFRESH, list replaced) or a
     * further page (MORE, list extended).
     */
    private int flag=REFRESH;
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    /**
     * Filter value posted as status; "0" is the all option in the popup, and the other options
     * send "1" to "5".
     */
    private String status="0";
    /**
     * Items gathered across pages. The adapter receives it through onDataChange.
     */
    private List<TzjlListInfoBean.ItemBean> listall;


    /**
     * View binding must come before initRecyclerView, which uses the bound recyclerview. The first
     * page is then requested with the default REFRESH flag, page 1 and status "0".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tzjl_activity);
        ButterKnife.bind(this);
        initRecyclerView();
        getInfo();
    }

    /**
     * Enables both pull-to-refresh and load-more and registers this activity as the listener, so
     * onRefresh and onLoadMore are the entry points for those gestures.
     */
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this,OrientationHelper.VERTICAL,false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);
        recyclerview.setRefreshProgressStyle(25);//下拉刷新动画
        recyclerview.setLoadingMoreProgressStyle(24);//加载更多动画
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//下拉刷新图片
    }

    /**
     * The first call builds the adapter around the given list and makes that same list listall.
     * Later calls append the page to listall when it already holds items; otherwise the page
     * becomes the whole list. onSucceed nulls listall on REFRESH, so a refreshed page replaces the
     * old rows. Example: page 1 returns 10 rows and load more returns 4, so listall has 14; a
     * refresh that returns 3 leaves 3.
     */
    private  void showList(List<TzjlListInfoBean.ItemBean> list){
        if (recyclerAdapter == null ){
            listall=list;
            recyclerAdapter= new RecyclerAdapter<TzjlListInfoBean.ItemBean>(this,list, R.layout.tzjl_item_layout) {
                @Override
                public void convert(RecycleHolder holder, TzjlListInfoBean.ItemBean data, int position) {

                        // Maps deal_status codes "1" to "6" to status labels; any other code
                        // leaves text_status as the holder already had it.
                        if (data.getDeal_status().equals("1")){
                            holder.setText(R.id.text_status,"进行中");

                        }else if (data.getDeal_status().equals("2")){
                            holder.setText(R.id.text_status,"已满标");

                        }else if (data.getDeal_status().equals("3")){
                            holder.setText(R.id.text_status,"已流标");

                        }else if (data.getDeal_status().equals("4")){
                            holder.setText(R.id.text_status,"还款中");

                        }else if (data.getDeal_status().equals("5")){
                            holder.setText(R.id.text_status,"已还清");
                        }else if (data.getDeal_status().equals("6")){
                            holder.setText(R.id.text_status,"已过期");
                    }
                    holder.setText(R.id.title,data.getName());
                    holder.setText(R.id.tz_money,data.getU_load_money_format());
                    holder.setText(R.id.sy_money,data.getRate_money()+"元");
                    holder.setText(R.id.time,data.getDl_date());
                    // An empty ecv_money shows the "未使用" label instead of an amount with the 元
                    // suffix.
                    if (data.getEcv_money().equals("")){
                        holder.setText(R.id.yh_money,"未使用");

                    }else {
                        holder.setText(R.id.yh_money,data.getEcv_money()+"元");
                    }
                    // The contract link appears only for rows with a non-empty contract_id, and it
                    // opens HetongActivity with the row's url.
                    if (data.getContract_id().equals("")){
                        holder.findView(R.id.hetong).setVisibility(View.GONE);
                    }else {
                        holder.findView(R.id.hetong).setVisibility(View.VISIBLE);
                        holder.findView(R.id.hetong).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(TzjlActivity.this,HetongActivity.class);
                                intent.putExtra("url",data.getUrl());
                                startActivity(intent);
                            }
                        });
                    }
                    // Besides the intent extras, the row id is written to ACache under biao_id, so
                    // it can be read from the cache as well as from the intent.
                    holder.findView(R.id.biao_detail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(TzjlActivity.this,BiaoDetailsActivity.class);
                            intent.putExtra("biao_id",data.getId());
                            intent.putExtra("biao_status",data.getDeal_status());
                            ACache. get(TzjlActivity.this).put("biao_id",data.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        }else {
            if (listall!=null && listall.size()!=0){
                for (int i=0;i<list.size();i++){
                    listall.add(list.get(i));
                }
            }else {
                listall=list;
                recyclerview.completeLoadMore();//底部加载完成
            }
            // The adapter is given listall in both branches, so it shows the merged rows rather
            // than only the latest page.
            recyclerAdapter.onDataChange(listall);
        }
    }

    /**
     * Credentials are read from ACache on every call. Status and page are read from the fields at
     * call time, so callers must set them first. The id 21 is the value onSucceed checks to
     * recognise this reply.
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.invest.example/index.php?c=uc_invest", RequestMethod.POST);
        request.add("m","api");
        request.add("user_id",ACache.get(TzjlActivity.this).getAsString("user_id"));
        request.add("token",ACache.get(TzjlActivity.this).getAsString("token"));
        request.add("status",status);
        request.add("page",page);
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 21, request, this, false, true);
    }

    /**
     * Only response_code "1" updates the list. Codes "101", "102" and "103" open LoginActivity,
     * empty the cached token and show show_err; any other code only shows show_err. An exception
     * while parsing or binding is printed and not rethrown.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 21) {
            try {
                TzjlListInfoBean info = JSON.parseObject(response.get().toString(), TzjlListInfoBean.class);
                if (info.getResponse_code().equals("1")){
                    // The empty-state image is shown only when a REFRESH reply has no rows. An
                    // empty MORE reply falls to the else branch and keeps the rows already listed.
                    if (info.getItem().size()==0&&flag==REFRESH){
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // num records this page's size for onLoadMore. For example, 0 or 7 rows
                        // stop further paging, while 10 rows allow another request.
                        num = info.getItem().size()+"";
                        if (flag==REFRESH){
                            listall=null;
                        }
                        showList(info.getItem());
                    }else {

                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        num = info.getItem().size()+"";
                        if (flag==REFRESH){
                            listall=null;
                        }
                        showList(info.getItem());
                    }
                }else if (info.getResponse_code().equals("101")||info.getResponse_code().equals("102")||info.getResponse_code().equals("103")){
                    startActivity(new Intent(TzjlActivity.this,LoginActivity.class));
                    ACache.get(this).put("token", "");
                    ToastUtils.show(info.getShow_err());
                }else {
                    ToastUtils.show(info.getShow_err());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Any failure hides the list and shows image_404. Paging state is left as is, so page keeps
     * a value already incremented by load more.
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    /**
     * Runs one second later on a Handler bound to the calling thread's looper. page is reset
     * before getInfo because the request reads the field. completeRefresh is called right after
     * getInfo queues the request, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flag=REFRESH;
                page=1;
                getInfo();
                recyclerview.completeRefresh();//顶部刷新完成
            }
        }, 1000);
    }

    /**
     * Example: a last page of 7 rows gives 10 > 7, so no more is shown and nothing is requested. A
     * page of 10 rows schedules page++ and a fetch with flag MORE one second later.
     */
    @Override
    public void onLoadMore() {
        if (pageSize> Integer.parseInt(num)) {
            recyclerview.setNoMore(true);//显示已加载全部内容
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag = MORE;
                    page++;
                    getInfo();
                    recyclerview.completeLoadMore();//底部加载完成
                }
            }, 1000);
        }
    }


    /**
     * Handles the bound back button and the filter label; choose opens the status popup anchored
     * below itself.
     */
    @OnClick({R.id.back_btn, R.id.choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.choose:
                showPopWindow(choose);
                break;
        }
    }
    /*
*弹出popwindow的方法
*/
    private PopupWindow popupWindow;
    /**
     * Each call inflates a new popup and stores it in popupWindow. Every option posts its own
     * status, resets paging to a REFRESH of page 1, fetches, relabels choose and closes the popup.
     */
    private void showPopWindow(View v) {
        /*引入window窗口布局*/
        final View popupWindow_view = getLayoutInflater().inflate(R.layout.choose_pop_layout, null, false);
        TextView textView1 = popupWindow_view.findViewById(R.id.text1);
        TextView textView2 = popupWindow_view.findViewById(R.id.text2);
        TextView textView3 = popupWindow_view.findViewById(R.id.text3);
        TextView textView4 = popupWindow_view.findViewById(R.id.text4);
        TextView textView5 = popupWindow_view.findViewById(R.id.text5);
        TextView textView6 = popupWindow_view.findViewById(R.id.text6);
        /*实例化popupWindow*/
        popupWindow = new PopupWindow(popupWindow_view,
                200, 500, true);
        /*显示popupWindow*/
        popupWindow.showAsDropDown(v);

        // 触摸弹窗内容时关闭弹窗
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            // Touches that reach the inflated root dismiss the popup and null the field; returning
            // false leaves the event unconsumed.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                    popupWindow=null;
                }
                return false;
            }
        });
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "0";
                flag=REFRESH;
                page=1;
                getInfo();
                choose.setText("全部");
                popupWindow.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "1";
                flag=REFRESH;
                page=1;
                getInfo();
                choose.setText("进行中");
                popupWindow.dismiss();
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "2";
                flag=REFRESH;
                page=1;
                getInfo();
                choose.setText("还款中");
                popupWindow.dismiss();
            }
        });
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "3";
                flag=REFRESH;
                page=1;
                getInfo();
                choose.setText("已还清");
                popupWindow.dismiss();
            }
        });
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status ="4";
                flag=REFRESH;
                page=1;
                getInfo();
                choose.setText("满标");
                popupWindow.dismiss();
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "5";
                flag=REFRESH;
                page=1;
                getInfo();
                choose.setText("流标");
                popupWindow.dismiss();
            }
        });
    }


}
