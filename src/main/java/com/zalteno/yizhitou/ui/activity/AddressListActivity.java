/*
 * Shows the signed-in user's shipping addresses in a paged, pull-to-refresh list. From this screen
 * the user can delete an address, open the add or edit screens, or pick one address and submit it
 * as the default. All three server calls report to onSucceed, which routes on the what code: 8 for
 * the list, 16 for delete and 17 for the update. List pages are merged into listall by showList
 * according to flag. Row binding fills the choose_* fields that the submit button later sends.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.AddressListInfoBean;
import com.zalteno.yizhitou.bean.DeleteAddressInfoBean;
import com.zalteno.yizhitou.bean.LoginInfoBean;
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
 * Serves as the result listener for its own requests and as the refresh and load-more listener of
 * the recycler view.
 */
public class AddressListActivity extends BaseActivity implements HttpListener<JSONObject>,
        SuperRecyclerView.LoadingListener {


    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * One-based page sent with each list request; it is reset to 1 on refresh and resume and
     * incremented on load more.
     */
    private int page = 1;
    /**
     * Read only in onLoadMore: a page shorter than this means the server has no more rows.
     */
    private int pageSize = 10;
    /**
     * Size of the last list page as a string, parsed in onLoadMore. Starting at "1" means a
     * load-more before any response is treated as the end, because 10 > 1.
     */
    private String num = "1";
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_404)
    ImageView image404;
    @BindView(R.id.text_next)
    TextView textNext;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private RecyclerAdapter recyclerAdapter;

    /**
     * Rows accumulated across pages, and the list the adapter shows. It is null until the first
     * response and is set back to null on refresh so the next page replaces it.
     */
    private List<AddressListInfoBean.UserAddressBean> listall;

    /**
     * REFRESH or MORE, set just before getAddress is called; it is read only when a list response
     * (what 8) arrives.
     */
    private int flag;
    public static final int REFRESH = 100;
    public static final int MORE = 101;

    /**
     * Snapshot of the selected address. It is filled when a row whose is_default is "1" is bound
     * or when a row's checkbox is tapped. While choose_id is empty, submit does nothing.
     */
    private String choose_id = "";
    private String choose_name = "";
    private String choose_phone = "";
    private String choose_city = "";
    private String choose_address = "";
    private String choose_code = "";
    private String is_default = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initRecyclerView();
        getAddress();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setRefreshEnabled(true);
        recyclerview.setLoadMoreEnabled(true);
        recyclerview.setLoadingListener(this);
        // progress indicator styles of the recycler view library
        recyclerview.setRefreshProgressStyle(25);
        recyclerview.setLoadingMoreProgressStyle(24);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
    }

    /**
     * Adapter position of the row whose delete was tapped; the delete response uses it to remove
     * that row from listall.
     */
    private int pos = 0;

    @OnClick({R.id.back_btn, R.id.text_next, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.text_next:
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            case R.id.btn_submit:
                // Sends the remembered selection only if some row has been chosen or bound as
                // default.
                if (!choose_id.isEmpty()) {
                    changeAddress(choose_id);
                }
                break;
        }
    }


    /*
     * 获取地址列表
     */
    private void getAddress() {
        // The token and user_id come from ACache; setCancelSign tags the request with this
        // activity so NoHttp can cancel it by that sign.
        Request<JSONObject> request = new FastJsonRequest("https://api.shop.example/index.php?c=goods_address",
                RequestMethod.POST);
        request.add("m", "api");
        request.add("page", page);
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        // The what code 8 is how onSucceed recognises a list response.
        CallServer.getRequestInstance().add(this, 8, request, this, false, true);
    }

    /*
     * 删除地址
     */
    private void deleteAddress(String id) {
        Request<JSONObject> request = new FastJsonRequest("https://api.shop.example/index.php?c=uc_del_address",
                RequestMethod.POST);
        request.add("m", "api");
        request.add("address_id", id);
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        // The what code 16 routes the reply to the delete branch of onSucceed.
        CallServer.getRequestInstance().add(this, 16, request, this, false, true);
    }

    /*
    * 编辑地址
    * */
    private void changeAddress(String id) {
        Request<JSONObject> request = new FastJsonRequest("https://api.shop.example/index.php?c=uc_do_address",
                RequestMethod.POST);
        request.add("m", "api");
        request.add("id", id);
        request.add("user_name", choose_name);
        request.add("user_phone", choose_phone);
        request.add("user_address", choose_address);
        request.add("user_provinces_cities", choose_city);
        request.add("user_zip_code", choose_code);
        // Always sent as "1", so submitting makes the chosen address the default.
        request.add("is_default", "1");
        request.add("token", ACache.get(this).getAsString("token"));
        request.add("user_id", ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        // The what code 17 routes the reply to the update branch.
        CallServer.getRequestInstance().add(this, 17, request, this, false, true);

    }


    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 8) {
            try {
                AddressListInfoBean info = JSON.parseObject(response.get().toString(), AddressListInfoBean.class);
                // Here the response code is compared as the string "1"; the update branch compares
                // LoginInfoBean's code to the int 1.
                if (info.getResponse_code().equals("1")) {
                    // An empty page shows the no-content image and hides submit. It still goes
                    // through showList, so after a refresh the old rows are replaced by the empty
                    // list.
                    if (info.getUser_address().size() == 0) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                        // Records the page size for onLoadMore; for example, 7 rows here make the
                        // next load-more stop.
                        num = info.getUser_address().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getUser_address());
                    } else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.VISIBLE);
                        num = info.getUser_address().size() + "";
                        if (flag == REFRESH) {
                            listall = null;
                        }
                        showList(info.getUser_address());
                    }

                } else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 16) {
            try {
                DeleteAddressInfoBean info = JSON.parseObject(response.get().toString(), DeleteAddressInfoBean.class);
                if (info.getResponse_code().equals("1")) {
                    ToastUtils.show(info.getShow_err());
                    // Removes the row by the remembered position and re-feeds the adapter. If
                    // nothing is left, the empty-state views from the list branch are shown.
                    listall.remove(pos);
                    recyclerAdapter.onDataChange(listall);
                    if (listall.size() == 0) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (what == 17) {
            try {
                LoginInfoBean info = JSON.parseObject(response.get().toString(), LoginInfoBean.class);
                // Both outcomes show the server's message; the list is not reloaded here, but
                // onResume reloads it later.
                if (info.getResponse_code() == 1) {
                    ToastUtils.show(info.getShow_err());
                } else {
                    ToastUtils.show(info.getShow_err());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }


    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every failure, whatever its what code, shows the same busy-network toast.
        ToastUtils.show("网络正忙，请稍后再试");
    }

    /**
     * The first call creates the adapter over this list and adopts it as listall. Later calls
     * replace listall when it is null or empty, as after a refresh, and otherwise append the new
     * page for load-more.
     */
    private void showList(final List<AddressListInfoBean.UserAddressBean> list) {
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<AddressListInfoBean.UserAddressBean>(this, list, R.layout.add_adress_item_layout) {

                @Override
                public void convert(RecycleHolder holder, AddressListInfoBean.UserAddressBean data, int position) {
                    holder.setText(R.id.text_shr, "收货人：" + data.getName());
                    holder.setText(R.id.text_phone, data.getPhone());
                    holder.setText(R.id.text_address, data.getProvinces_cities() + data.getAddress());
                    // Binding a row flagged default copies its fields into choose_*, so the
                    // selection follows the server's default without any tap.
                    if (data.getIs_default().equals("1")) {
                        holder.checkBox(R.id.checkbox, true);
                        choose_id = data.getId();
                        choose_name = data.getName();
                        choose_address = data.getAddress();
                        choose_city = data.getProvinces_cities();
                        choose_code = data.getZip_code();
                        choose_phone = data.getPhone();
                    } else {
                        holder.checkBox(R.id.checkbox, false);
                    }
                    holder.findView(R.id.text_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position captured at bind time is stored for the delete response
                            // to use.
                            pos = position;
                            deleteAddress(data.getId());
                        }
                    });
                    holder.findView(R.id.text_edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes every field of the row, including id and is_default, to the
                            // edit screen as extras.
                            Intent intent = new Intent(AddressListActivity.this, ChangeAddressActivity.class);
                            intent.putExtra("name", data.getName());
                            intent.putExtra("phone", data.getPhone());
                            intent.putExtra("code", data.getZip_code());
                            intent.putExtra("city", data.getProvinces_cities());
                            intent.putExtra("address", data.getAddress());
                            intent.putExtra("id", data.getId());
                            intent.putExtra("is_default", data.getIs_default());
                            startActivity(intent);
                        }
                    });
                    holder.findView(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            choose_id = data.getId();
                            choose_name = data.getName();
                            choose_address = data.getAddress();
                            choose_city = data.getProvinces_cities();
                            choose_code = data.getZip_code();
                            choose_phone = data.getPhone();
                            // Clears every default flag and sets only the tapped row's flag, so
                            // exactly one box is checked. The change is local until submit sends
                            // it.
                            for (AddressListInfoBean.UserAddressBean bean : listall) {
                                bean.setIs_default("0");
                            }
                            listall.get(position).setIs_default("1");
                            // Rebinding runs the default check at bind time again, which keeps
                            // choose_* in step with the newly checked row.
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {
            // After a refresh, listall is null, so the incoming page becomes the whole list.
            if (listall == null || listall.size() == 0) {
                listall = list;
                recyclerview.completeLoadMore();
            } else {
                // Load-more path: the page is appended to the rows already shown.
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            }

            recyclerAdapter.onDataChange(listall);
        }
    }

    @Override
    public void onRefresh() {
        // Waits one second before requesting page 1. The spinner is stopped right after the
        // request is queued, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                flag = REFRESH;
                page = 1;
                getAddress();
                recyclerview.completeRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // A last page shorter than pageSize ends paging. For example, with 10 rows, 10 > 10 is
        // false, so page 2 is fetched; with 6 rows, setNoMore is called.
        if (pageSize > Integer.parseInt(num)) {
            recyclerview.setNoMore(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    flag = MORE;
                    page++;
                    getAddress();
                    // The load-more indicator is closed as soon as the request is queued.
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so page 1 is requested twice on first open. Because
        // flag is already REFRESH when the replies arrive, the later reply replaces the earlier
        // one instead of duplicating it. On returning from the add or edit screens, the list is
        // reloaded from page 1.
        flag = REFRESH;
        page = 1;
        getAddress();
    }
}
