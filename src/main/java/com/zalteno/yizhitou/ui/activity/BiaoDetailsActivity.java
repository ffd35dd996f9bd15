/*
 * Shows the details of one item picked by the "biao_id" intent extra and chooses which action
 * panel the user sees. onCreate binds the views, then initView reads the extras and sets up the
 * tabbed pager, then getInfo posts the id plus the cached user_id and token to the server.
 * CallServer hands the result back to onSucceed, which fills the text views, keeps the deal fields
 * for later and shows one of the ll1 to ll6 panels. Taps on the buttons start other screens, and
 * touzi passes the stored fields on to BuyActivity. onResume repeats the request so the screen
 * refreshes whenever it comes back to the front.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.BiaoDetailsInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.adapter.BiaoDetailsAdapter;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.SignSeekBar;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Implementing HttpListener lets CallServer send the reply to onSucceed or onFailed, together with
 * the what code the request was queued with.
 */
public class BiaoDetailsActivity extends BaseActivity implements HttpListener<JSONObject> {

    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.touzi)
    Button touzi;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.biao_name)
    TextView biaoName;
    @BindView(R.id.text_hb)
    TextView textHb;
    @BindView(R.id.text_jxq)
    TextView textJxq;
    @BindView(R.id.biao_time)
    TextView biaoTime;
    @BindView(R.id.text_lilv)
    TextView textLilv;
    @BindView(R.id.kt_money)
    TextView ktMoney;
    @BindView(R.id.qtje)
    TextView qtje;
    @BindView(R.id.sysj)
    TextView sysj;
    @BindView(R.id.jkbh)
    TextView jkbh;
    @BindView(R.id.jkje)
    TextView jkje;
    @BindView(R.id.fxdj)
    TextView fxdj;
    @BindView(R.id.useful_money)
    TextView usefulMoney;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ljcz)
    Button ljcz;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.tip4)
    TextView tip4;
    @BindView(R.id.ljrz)
    Button ljrz;
    @BindView(R.id.ll6)
    LinearLayout ll6;
    @BindView(R.id.tip5)
    TextView tip5;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.tuoguan)
    TextView tuoguan;
    @BindView(R.id.ljkt)
    Button ljkt;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.seekbar)
    SignSeekBar seekbar;
    @BindView(R.id.status)
    Button status;
    /**
     * Set only in the onSucceed branch for an empty account number; the ljkt tap passes it to
     * WebActivity, and it stays empty until that branch runs.
     */
    private String url = "";

    /**
     * Titles for the tabs that initView adds, one tab per entry.
     */
    private String[] tabTitleArray = {"基础详情", "审核资料", "投资记录"};
    /**
     * Starts as the intent extra, then is replaced by the id in each successful response; getInfo
     * sends it, so it must be set before getInfo runs.
     */
    private String biao_id = "";
    /**
     * These fields begin as empty strings and are overwritten on each successful response; tapping
     * touzi before any reply sends the empty strings to BuyActivity.
     */
    private String biao_name = "";
    private String biao_lilv = "";
    private String biao_time = "";
    private String biao_kt_money = "";
    private String biao_qt_money = "";
    private String repay_time_type = "";
    /**
     * Comes from the intent, not the response, and decides which panel onSucceed shows; the
     * response never changes it.
     */
    private String biao_status = "";
    private String hb_use = "";
    private String jxq_use = "";


    /**
     * Binding has to come before initView because initView uses the bound views, and initView has
     * to come before getInfo because getInfo sends biao_id.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biao_details_activity);
        ButterKnife.bind(this);
        initView();
        getInfo();
    }

    private void initView() {
        biao_id = getIntent().getStringExtra("biao_id");
        biao_status = getIntent().getStringExtra("biao_status");
        for (int i = 0; i < tabTitleArray.length; i++) {
            tablayout.addTab(tablayout.newTab().setText(tabTitleArray[i]));
        }
        BiaoDetailsAdapter adapter = new BiaoDetailsAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // A limit of 3 keeps the neighbouring pages alive while switching tabs, so they are not
        // rebuilt each time.
        viewpager.setOffscreenPageLimit(3);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabsFromPagerAdapter(adapter);
        // A non-empty cached token hides ll2, and a missing or empty one shows it; onSucceed may
        // change this later.
        if (ACache.get(this).getAsString("token") != null && !ACache.get(this).getAsString("token").equals("")) {
            ll2.setVisibility(View.GONE);
        } else {
            ll2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One handler serves all seven clickable views and branches on the view id.
     */
    @OnClick({R.id.back_btn, R.id.touzi, R.id.zhuce, R.id.login_btn, R.id.ljkt, R.id.ljcz, R.id.ljrz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Sends the values from the most recent successful response, so the next screen gets
            // the name, rate, term, amounts and the two use flags without asking again.
            case R.id.touzi:
                Intent intent = new Intent(this, BuyActivity.class);
                intent.putExtra("biao_id", biao_id);
                intent.putExtra("biao_name", biao_name);
                intent.putExtra("biao_lilv", biao_lilv);
                intent.putExtra("biao_time", biao_time);
                intent.putExtra("repay_time_type", repay_time_type);
                intent.putExtra("biao_kt_money", biao_kt_money);
                intent.putExtra("biao_qt_money", biao_qt_money);
                intent.putExtra("hb_use", hb_use);
                intent.putExtra("jxq_use", jxq_use);
                startActivity(intent);
                break;
            case R.id.zhuce:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                // Passes an empty "tjr" extra to the register screen.
                registerIntent.putExtra("tjr", "");
                startActivity(registerIntent);
                break;
            case R.id.login_btn:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.ljkt:
                // Opens the url saved by onSucceed in WebActivity; it stays empty unless the
                // empty-account branch has run.
                Intent bindIntent = new Intent(this, WebActivity.class);
                bindIntent.putExtra("title", "富友绑定");
                bindIntent.putExtra("url", url);
                startActivity(bindIntent);
                break;
            case R.id.ljcz:
                startActivity(new Intent(this, CzActivity.class));
                break;
            case R.id.ljrz:
                startActivity(new Intent(this, SmrzActivity.class));
                break;
        }
    }

    /**
     * Queues a POST whose what code is 18, which onSucceed checks. The activity is the cancel sign
     * and also the listener for the reply.
     */
    private void getInfo() {
        Request<JSONObject> request = new FastJsonRequest("https://api.lending-platform.example/index.php?c=deal", RequestMethod.POST);
        request.add("m", "api");
        request.add("id", biao_id);
        // A null or empty cached value becomes "", so the user_id and token fields are always
        // sent, empty when the user is logged out.
        request.add("user_id", ACache.get(this).getAsString("user_id") == null || ACache.get(this).getAsString("user_id").equals("") ? "" : ACache.get(this).getAsString("user_id"));
        request.add("token", ACache.get(this).getAsString("token") == null || ACache.get(this).getAsString("token").equals("") ? "" : ACache.get(this).getAsString("token"));
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 18, request, this, false, true);
    }


    /**
     * Handles only what == 18. Fields are read in order, so an exception part-way leaves earlier
     * views updated and later ones as they were.
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        try {
            if (what == 18) {
                // Parses the whole reply into the bean. Any exception here or below, such as a
                // missing deal object, is caught at the end and only printed.
                BiaoDetailsInfoBean info = JSON.parseObject(response.get().toString(), BiaoDetailsInfoBean.class);
                // A response_code of "1" fills the screen; any other code only shows the server's
                // show_err text in a toast.
                if (info.getResponse_code().equals("1")) {
                    biao_id = info.getDeal().getId();
                    biao_name = info.getDeal().getName();
                    biao_lilv = info.getDeal().getRate_foramt();
                    biao_time = info.getDeal().getRepay_time();
                    repay_time_type = info.getDeal().getRepay_time_type();
                    biao_kt_money = info.getDeal().getNeed_money();
                    biao_qt_money = info.getDeal().getMin_loan_money();
                    hb_use = info.getDeal().getUse_ecv();
                    jxq_use = info.getDeal().getUse_interestrate();
                    // Html.fromHtml turns the font tag into a coloured span, so only the balance
                    // number is shown in that colour.
                    usefulMoney.setText(Html.fromHtml("可用余额：" + "<font color=#e0b05d>" + info.getUser_money() + "</font>" + "元"));
                    biaoName.setText(info.getDeal().getName());
                    biaoTime.setText(info.getDeal().getRepay_time() + "天");
                    textLilv.setText(info.getDeal().getRate_foramt() + "%");
                    ktMoney.setText(info.getDeal().getNeed_money());
                    // The progress value is applied only when build() runs on the config builder.
                    seekbar.getConfigBuilder()
                            .progress(info.getDeal().getProgress_point())
                            .setUnit("%")
                            .build();
                    jkbh.setText(info.getDeal().getDeal_sn());
                    jkje.setText(info.getDeal().getBorrow_amount() + "元");
                    // A risk_rank of "0" maps to 低 and "1" to 中; any other value, including an
                    // unexpected one, shows 高.
                    if (info.getDeal().getRisk_rank().equals("0")) {
                        fxdj.setText("低");
                    } else if (info.getDeal().getRisk_rank().equals("1")) {
                        fxdj.setText("中");
                    } else {
                        fxdj.setText("高");
                    }

                    sysj.setText(info.getDeal().getRemain_time_format());
                    qtje.setText(info.getDeal().getMin_loan_money() + "元");
                    // A value of "0" hides the label, and any other value shows it; the same rule
                    // applies to textJxq below.
                    if (info.getDeal().getUse_ecv().equals("0")) {
                        textHb.setVisibility(View.GONE);
                    } else {
                        textHb.setVisibility(View.VISIBLE);
                    }
                    if (info.getDeal().getUse_interestrate().equals("0")) {
                        textJxq.setVisibility(View.GONE);
                    } else {
                        textJxq.setVisibility(View.VISIBLE);
                    }
                    // Each branch for status "1" to "6" leaves exactly one panel visible. A status
                    // outside that range changes no panel, so ll2 stays as initView set it.
                    // Example: status "1", server status "1", credit_status 1, a non-empty account
                    // and min_money_rs 0 shows ll4.
                    if (biao_status.equals("1")) {
                        // A server status other than "1" shows only ll2, whatever the token check
                        // in initView decided.
                        if (info.getStatus().equals("1")) {
                            // A credit_status of 0 wins over the account check, so ll5 shows even
                            // when no account number is present.
                            if (info.getCredit_status() == 0) {
                                ll5.setVisibility(View.VISIBLE);
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                ll6.setVisibility(View.GONE);
                            } else if (info.getIps_acct_no().equals("")) {
                                ll3.setVisibility(View.VISIBLE);
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                ll5.setVisibility(View.GONE);
                                ll6.setVisibility(View.GONE);
                                url = info.getApp_url();
                            } else {
                                // Only a value of exactly 1 shows ll1; any other value shows ll4.
                                if (info.getMin_money_rs() == 1) {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                    ll5.setVisibility(View.GONE);
                                    ll6.setVisibility(View.GONE);
                                } else {
                                    ll4.setVisibility(View.VISIBLE);
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                    ll3.setVisibility(View.GONE);
                                    ll5.setVisibility(View.GONE);
                                    ll6.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ll2.setVisibility(View.VISIBLE);
                            ll1.setVisibility(View.GONE);
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                            ll5.setVisibility(View.GONE);
                            ll6.setVisibility(View.GONE);
                        }
                    } else if (biao_status.equals("2")) {
                        ll2.setVisibility(View.GONE);
                        ll1.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        ll6.setVisibility(View.VISIBLE);
                        status.setText("已满标");
                    } else if (biao_status.equals("3")) {
                        ll2.setVisibility(View.GONE);
                        ll1.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        ll6.setVisibility(View.VISIBLE);
                        status.setText("已流标");
                    } else if (biao_status.equals("4")) {
                        ll2.setVisibility(View.GONE);
                        ll1.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        ll6.setVisibility(View.VISIBLE);
                        status.setText("还款中");
                    } else if (biao_status.equals("5")) {
                        ll2.setVisibility(View.GONE);
                        ll1.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        ll6.setVisibility(View.VISIBLE);
                        status.setText("已还清");
                    } else if (biao_status.equals("6")) {
                        ll2.setVisibility(View.GONE);
                        ll1.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        ll6.setVisibility(View.VISIBLE);
                        status.setText("已过期");
                    }
                } else {
                    ToastUtils.show(info.getShow_err());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same toast appears for every failure, whatever the what code or HTTP response code.
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        ToastUtils.show("网络正忙，请稍后再试");
    }

    /**
     * Also runs straight after onCreate. It refetches so the balance and panels reflect changes
     * made on other screens, such as after logging in or topping up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }
}
