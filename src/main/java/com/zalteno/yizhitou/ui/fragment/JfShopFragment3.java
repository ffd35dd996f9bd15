/*
 * Shows goods from a paged POST list request with sort 2 in a two-column grid with pull-to-refresh
 * and load-more. The view is inflated and cached once, and its first creation configures the grid
 * and requests page 1. onRefresh and onLoadMore wait one second, set flag and page, and call
 * getInfo. onSucceed parses the reply into JfListInfoBean and passes the goods to showList, which
 * builds the adapter once and then replaces or appends to listall. num records the size of the
 * last page for onLoadMore's stop test, and onFailed only switches to the error image.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.zalteno.yizhitou.bean.JfListInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.ui.activity.PointShopDetailsActivity;
import com.zalteno.yizhitou.ui.adapter.RecycleHolder;
import com.zalteno.yizhitou.ui.adapter.RecyclerAdapter;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

public class JfShopFragment3 extends BaseFragment implements HttpListener<JSONObject>, SuperRecyclerView.LoadingListener {


    /**
     * Rows backing the adapter. onSucceed clears it before a refresh result is applied, and a
     * load-more grows it in place.
     */
    private List<JfListInfoBean.GoodsListBean> listall;
    @BindView(R.id.recyclerview)
    SuperRecyclerView recyclerview;
    @BindView(R.id.image_404)
    ImageView image404;
    @BindView(R.id.image_no_content)
    ImageView imageNoContent;
    /**
     * Binding from the latest onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    public static final int REFRESH = 100;
    public static final int MORE = 101;
    /**
     * Page number that getInfo sends: onRefresh sets it to 1 and onLoadMore increments it.
     */
    private int page = 1;
    /**
     * Only compared with num in onLoadMore; it is not part of the request.
     */
    private int pageSize = 10;
    private View view;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Size of the last page received, kept as text for onLoadMore to compare with pageSize. Before
     * any response it is "1", so load-more reports no more data.
     */
    private String num = "1";
    /**
     * Tells onSucceed whether a reply is a refresh (replace rows) or a load-more (append rows). It
     * starts as REFRESH for the first load.
     */
    private int flag = REFRESH;

    /**
     * Creates the fragment with an empty arguments bundle that this class never reads.
     */
    public static JfShopFragment3 newInstance() {
        Bundle args = new Bundle();
        JfShopFragment3 fragment = new JfShopFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up once, so later onCreateView calls keep the rows already
        // loaded and send no new request.
        if (view == null) {
            view = inflater.inflate(R.layout.red_packet_item_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        // 缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Rebound every time, because onDestroyView released the previous binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Grid setup precedes getInfo so the reply's showList has a configured recyclerview.
     */
    private void initView() {
        initRecyclerView();
        getInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initRecyclerView() {
        // Two columns, scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        //设置是否刷新
        recyclerview.setRefreshEnabled(true);
        //设置是否加载更多
        recyclerview.setLoadMoreEnabled(true);
        //设置上拉下拉
        recyclerview.setLoadingListener(this);
        recyclerview.setRefreshProgressStyle(25);//设置刷新样式
        recyclerview.setLoadingMoreProgressStyle(24);//设置加载更多的动画
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);//设置默认动画图标（上拉下拉）

    }

    /**
     * 设置列表数据
     *
     * @param list
     */
    private void showList(final List<JfListInfoBean.GoodsListBean> list) {
        // The first successful reply builds the adapter; every later reply only refreshes its
        // data.
        if (recyclerAdapter == null) {
            listall = list;
            recyclerAdapter = new RecyclerAdapter<JfListInfoBean.GoodsListBean>(getActivity(), list, R.layout.jfsc_item_layout) {
                @Override
                public void convert(RecycleHolder holder, final JfListInfoBean.GoodsListBean data, int position) {
                    holder.setText(R.id.text_title, data.getName());
                    holder.setText(R.id.text_num, "购买人数：" + data.getBuy_number() + "人");
                    holder.setText(R.id.text_score, data.getScore() + "积分");
                    holder.setImageNet(R.id.my_image_view, data.getImg());

                    // Bound per row on every bind, so a reused row opens the goods it now shows.
                    holder.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the goods id and its info URL as the extras goods_id and url.
                            Intent intent=new Intent(getActivity(), PointShopDetailsActivity.class);
                            intent.putExtra("goods_id",data.getId());
                            intent.putExtra("url",data.getInfo_url());
                            startActivity(intent);
                        }
                    });
                }
            };
            recyclerview.setAdapter(recyclerAdapter);
        } else {

            // A null listall comes from a refresh in onSucceed, so the new page replaces the rows;
            // an empty list is treated the same way.
            if (listall == null || listall.size() == 0) {
                listall = list;
                recyclerview.completeLoadMore();
            } else {
                // Load-more: the new goods are added in place to listall, which may be the list
                // object the adapter was first given.
                for (int i = 0; i < list.size(); i++) {
                    listall.add(list.get(i));
                }
            }
            // The full accumulated list is passed to the adapter each time.
            recyclerAdapter.onDataChange(listall);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the cached view stays for the next onCreateView.
        unbinder.unbind();
    }

    //网络请求
    private void getInfo() {
        // page starts at 1, and sort is 2 here. The reply reaches onSucceed with
        // what JF_LIST.
        Request<JSONObject> request = new FastJsonRequest("https://api.pointsmall.example/index.php?c=integral_mall", RequestMethod.POST);
        request.add("m", "api");
        // page is captured when the request is built, so callers update it first.
        request.add("page", page);
        request.add("sort", 2);
        request.setCancelSign(this);
        // The host must be a BaseActivity or the cast throws. Results return to onSucceed or
        // onFailed with the JF_LIST id.
        CallServer.getRequestInstance().add((BaseActivity) getActivity(), JF_LIST, request, this, false, false);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == JF_LIST) {
            try {
                // Exceptions from parsing or the steps below are caught and printed, and the
                // current display stays as it was.
                JfListInfoBean info = JSON.parseObject(response.get().toString(), JfListInfoBean.class);
                // Only response_code "1" is handled as data; any other code toasts the server's
                // show_err text.
                if (info.getResponse_code().equals("1")) {
                    // The no-content image appears only for an empty refresh; an empty load-more
                    // goes to the else branch and adds nothing.
                    if (info.getGoods_list().size() == 0 && flag == REFRESH) {
                        imageNoContent.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        // Example: 10 goods store "10", so onLoadMore continues; 0 goods store "0"
                        // and the next load-more stops.
                        num = info.getGoods_list().size() + "";
                        if (flag == REFRESH) {
                            // Setting listall to null makes showList swap in this page instead of
                            // appending.
                            listall = null;
                        }
                        showList(info.getGoods_list());
                    } else {
                        imageNoContent.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        image404.setVisibility(View.GONE);
                        num = info.getGoods_list().size() + "";
                        if (flag == REFRESH) {
                            // On a refresh the old rows are discarded before this page is shown.
                            listall = null;
                        }

                        showList(info.getGoods_list());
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
        // Any failure hides the list and shows the error image, leaving page, flag and num
        // unchanged.
        imageNoContent.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        image404.setVisibility(View.VISIBLE);


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // Sends the refresh request after a one-second delay through handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flag = REFRESH;
                page = 1;
                getInfo();
                // The refresh animation ends right after the request is queued, not when the reply
                // arrives.
                recyclerview.completeRefresh();
            }
        }, 1000);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {

        // 上一页返回条数少于每页条数时没有更多数据
        if (pageSize > Integer.parseInt(num)) {
            // Any last page smaller than 10 ends loading. num is always a size from onSucceed or
            // the initial "1", so parseInt gets a number.
            recyclerview.setNoMore(true);
        } else {
            // The next page is requested after a one-second delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag = MORE;
                    // Incremented before getInfo because the request reads page when it is
                    // built.
                    page++;
                    getInfo();
                    // The load-more animation ends once the request is queued; showList may call
                    // completeLoadMore again when a reply fills an empty list.
                    recyclerview.completeLoadMore();
                }
            }, 1000);
        }

    }

}
