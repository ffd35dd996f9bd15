/*
 * Shows a paged, pull-to-refresh list of red-packet items that the server returns for the id
 * passed in the intent, and lets the user pick one or none. Picking an item writes its name, id,
 * money and type under the hongbao_* keys in ACache. The no-use button writes empty strings under
 * the same keys. Either way the activity then posts a MessageEvent "hongbao" on EventBus and
 * finishes. getInfo sends the current page. onRefresh and onLoadMore set page and flag before
 * calling it. onSucceed clears listall on a refresh, and showList then replaces or appends to the
 * rows.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.ChooseHbBean;
import com.zalteno.yizhitou.bean.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;

public class ChooseRedPacketActivity extends BaseActivity implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.btn_no_use)
    Button btnNoUse;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.image_404)
    ImageView image404;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Row data handed to the adapter. The first page's list becomes this list, and later pages are
     * appended to it in place.
     */
    private List<ChooseHbBean.ListBean> listall;
    /**
     * REFRESH or MORE, set just before a paged request. It starts at 0, which is neither, so the
     * first load does not clear listall.
     */
    private int flag;
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    private int page = 1;
    /**
     * Expected page size: a page that returns fewer than 10 items is taken as the last one by
     * onLoadMore.
     */
    private int pageSize = 10;
    /**
     * Size of the last page received, kept as a string and parsed in onLoadMore. Its start value
     * "1" is below pageSize, so a load-more before any reply just marks the list as finished.
     */
    private String num = "1";
    private String id = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_red_packet_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initRecyclerView();
        // The intent's id is sent as the id parameter of every page request.
        id = getIntent().getStringExtra("id");
        getInfo();
    }

    @OnClick({R.id.back_btn, R.id.btn_no_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.btn_no_use:
                // Empty strings under all four keys tell the EventBus subscriber that no red
                // packet is chosen.
                ACache.get(this).put("hongbao_name","");
                ACache.get(this).put("hongbao_id","");
                ACache.get(this).put("hongbao_money","");
                ACache.get(this).put("hongbao_type","");
                EventBus.getDefault().post(new MessageEvent("hongbao"));
                this.finish();
                break;
        }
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

    private void showList(List<ChooseHbBean.ListBean> list){
        // The first reply builds the adapter around its list. Later replies reuse the adapter and
        // only swap or grow listall.
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<ChooseHbBean.ListBean>(this,list,R.layout.redpacket_item_layout) {
                @Override
                public void convert(RecycleHolder holder, ChooseHbBean.ListBean data, int position) {
                    // Type "1" is shown as a money amount with desc1 visible, for example money
                    // "10" becomes "¥10". Any other type is shown as a percentage with desc1
                    // hidden, for example "0.5" ends in "0.5%".
                    if (data.getType().equals("1")) {
                        holder.setText(R.id.money,"¥"+data.getMoney());
                        holder.setText(R.id.name,data.getName());
                        holder.findView(R.id.desc1).setVisibility(View.VISIBLE);

                    }else {
                        holder.setText(R.id.money,"加息"+data.getMoney()+"%");
                        holder.setText(R.id.name,data.getName());
                        holder.findView(R.id.desc1).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.status,data.getStatus_format());
                    holder.setText(R.id.time,data.getLimit_time());
                    holder.findView(R.id.ljsy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chosen item's fields are cached before the event is posted, so a
                            // subscriber reading ACache on the "hongbao" message sees this item.
                            ACache.get(ChooseRedPacketActivity.this).put("hongbao_name",data.getName());
                            ACache.get(ChooseRedPacketActivity.this).put("hongbao_id",data.getId());
                            ACache.get(ChooseRedPacketActivity.this).put("hongbao_money",data.getMoney());
                            ACache.get(ChooseRedPacketActivity.this).put("hongbao_type",data.getType());
                            EventBus.getDefault().post(new MessageEvent("hongbao"));
                            ChooseRedPacketActivity.this.finish();
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        }else {
            // After a refresh, onSucceed has set listall to null, so the new page replaces the
            // rows. Otherwise a page of 10 is appended, growing the list from 10 to 20 rows.
            if (listall == null || listall.size() == 0) {
                listall = list;
                recyclerview.completeLoadMore();
            }else {
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            }
            // Called on every later reply, even with an empty page, so a refresh that returns
            // nothing clears the rows shown.
            recyclerAdapter.onDataChange(listall);
        }
    }

    private void getInfo(){
        Request<JSONObject> request = new FastJsonRequest("https://api.finance-app.example/index.php?c=deal_welfare", RequestMethod.POST);
        request.add("m","api");
        request.add("page",page);
        request.add("id",id);
        request.add("token",ACache.get(this).getAsString("token"));
        request.add("user_id",ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 41, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // The what value 41 matches the code passed to CallServer in getInfo.
        if (what==41) {
          try {
              ChooseHbBean info = JSON.parseObject(response.get().toString(),ChooseHbBean.class);
              // Here response_code is compared as a string, and only "1" counts as success.
              if (info.getResponse_code().equals("1")) {
                  // Both branches update num, reset listall on a refresh and call showList. They
                  // differ only in whether the no-content image is shown.
                  if (info.getList().size()==0) {
                      imageNoContent.setVisibility(View.VISIBLE);
                      recyclerview.setVisibility(View.VISIBLE);
                      image404.setVisibility(View.GONE);
                      num=""+info.getList().size();
                      if (flag == REFRESH){
                          listall = null;
                      }
                      showList(info.getList());
                  }else {
                      imageNoContent.setVisibility(View.GONE);
                      recyclerview.setVisibility(View.VISIBLE);
                      image404.setVisibility(View.GONE);
                      num=""+info.getList().size();
                      if (flag == REFRESH){
                          listall = null;
                      }
                      showList(info.getList());
                  }

              }else if (info.getResponse_code().equals("101")||info.getResponse_code().equals("102")||info.getResponse_code().equals("103")){
                  startActivity(new Intent(this,LoginActivity.class));
                  ACache.get(this).put("token","");
                  ToastUtils.show(info.getShow_err());
              }else {
                  ToastUtils.show(info.getShow_err());
              }
          }catch (Exception e){
              e.getStackTrace();
          }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Any failure hides the list and the empty image and shows image404 instead.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The reload starts after a 1000 ms delay on the main thread. completeRefresh is called
        // right after the request is queued, not when its reply arrives.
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
        // With pageSize 10, a last page of 7 gives 10 > 7, so the list is marked as having no more
        // pages and no request is sent. A full page of 10 lets page advance and the next page be
        // fetched.
        if (pageSize>Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag = MORE;
                    // page only advances here; onRefresh resets it to 1.
                    page++;
                    getInfo();
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }
}
