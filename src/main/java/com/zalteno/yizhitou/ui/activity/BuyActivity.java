/*
 * Lets a user invest in one loan listing. The listing's fields arrive as Intent string extras, are
 * shown with their units, and drive a live interest estimate as the amount is typed. Pressing
 * invest checks the amount against the minimum and available amounts, then opens a dialog asking
 * for the trade password. Its confirm button posts the bid with request code 39, and onSucceed
 * matches that code and opens the result screen when response_code is "1". A coupon chosen on
 * another screen arrives as an EventBus MessageEvent, which copies the cached coupon id into
 * hongbao_id for the next submission; registration in onCreate is undone in onDestroy.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.BiaoDetailsInfoBean;
import com.zalteno.yizhitou.bean.MessageEvent;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyActivity extends BaseActivity implements HttpListener<JSONObject>{

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.biao_name)
    TextView biaoName;
    @BindView(R.id.biao_lilv)
    TextView biaoLilv;
    @BindView(R.id.biao_time)
    TextView biaoTime;
    @BindView(R.id.biao_kt_money)
    TextView biaoKtMoney;
    @BindView(R.id.biao_qt_money)
    TextView biaoQtMoney;
    @BindView(R.id.tz_money)
    EditText tzMoney;
    @BindView(R.id.sy_money)
    TextView syMoney;
    @BindView(R.id.hb_choose)
    TextView hbChoose;
    @BindView(R.id.touzi)
    Button touzi;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.view5)
    View view5;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * Formats the estimated interest shown in syMoney with exactly two decimals.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Stays empty until onEvent supplies a cached coupon id. It is posted as both ecv_id and
     * interestrate_id.
     */
    private String hongbao_id = "";
    /**
     * Every assignment in this class, including both branches of onEvent, sets this to "0".
     */
    private String use_interestrate = "0";
    private String biao_id = "";
    private String biao_name = "";
    private String biao_lilv = "";
    private String biao_time = "";
    private String biao_kt_money = "";
    private String biao_qt_money = "";
    private String repay_time_type = "";
    /**
     * The initial "0" here and in jxq_use is overwritten by the Intent extras in initView.
     */
    private String hb_use = "0";
    private String jxq_use = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_activity);
        ButterKnife.bind(this);
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        syMoney.setText("0.00元");
        biao_id = getIntent().getStringExtra("biao_id");
        biao_name = getIntent().getStringExtra("biao_name");
        biao_lilv = getIntent().getStringExtra("biao_lilv");
        biao_time = getIntent().getStringExtra("biao_time");
        biao_kt_money = getIntent().getStringExtra("biao_kt_money");
        biao_qt_money = getIntent().getStringExtra("biao_qt_money");
        repay_time_type = getIntent().getStringExtra("repay_time_type");
        hb_use = getIntent().getStringExtra("hb_use");
        jxq_use = getIntent().getStringExtra("jxq_use");
        // The coupon picker row (label, divider and picker) is hidden only when both flags are
        // "0". In that case the user can never open ChooseRedPacketActivity.
        if (hb_use.equals("0") && jxq_use.equals("0")) {
            text5.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            hbChoose.setVisibility(View.GONE);
        }
        biaoName.setText(biao_name);
        biaoLilv.setText(biao_lilv + "%");
        // A repay_time_type of "0" means the term is in days; any other value is shown as months.
        // The same split selects the divisor in the text watcher.
        if (repay_time_type.equals("0")) {
            biaoTime.setText(biao_time + "天");
        } else {
            biaoTime.setText(biao_time + "月");
        }
        biaoKtMoney.setText(biao_kt_money + "元");
        biaoQtMoney.setText(biao_qt_money + "元");
        // The estimate is recomputed after every edit of the amount field.
        tzMoney.addTextChangedListener(new EditChangedListener());
    }

    /**
     * Only afterTextChanged does work. It reads tzMoney directly instead of the Editable passed
     * in.
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A lone decimal point is not an amount yet
            if (tzMoney.getText().toString().isEmpty() || tzMoney.getText().toString().equals(".")) {
                syMoney.setText("0.00元");
            } else {
                // Rate is a percentage; term is in days (360-day year) or in months
                if (repay_time_type.equals("0")) {
                    // Worked example: 10000 at 12% for 30 days gives 10000*12*30/36000 = 100.00,
                    // shown as "100.00元".
                    Double interest = Double.parseDouble(tzMoney.getText().toString()) * Double.parseDouble(biao_lilv) * Double.parseDouble(biao_time) / 36000;
                    syMoney.setText(df.format(interest) + "元");
                } else {
                    // Worked example: 10000 at 12% for 3 months gives 10000*12*3/1200 = 300.00.
                    // The 1200 is 12 months times 100 for the percentage.
                    Double interest = Double.parseDouble(tzMoney.getText().toString()) * Double.parseDouble(biao_lilv) * Double.parseDouble(biao_time) / 1200;
                    syMoney.setText(df.format(interest) + "元");
                }
            }
        }
    }

    @OnClick({R.id.back_btn, R.id.hb_choose, R.id.touzi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.hb_choose:
                // Passes the listing id as "id". The chosen coupon comes back through onEvent, not
                // through an activity result.
                Intent intent = new Intent(BuyActivity.this, ChooseRedPacketActivity.class);
                intent.putExtra("id", biao_id);
                startActivity(intent);
                break;
            case R.id.touzi:
                if (tzMoney.getText().toString().isEmpty() || tzMoney.getText().toString().equals(".")) {
                    ToastUtils.show("请输入投资金额！");
                } else if (Double.parseDouble(tzMoney.getText().toString()) < Double.parseDouble(biao_qt_money.replace(",", ""))) {
                    ToastUtils.show("输入金额需超过起投金额！");
                } else if (Double.parseDouble(tzMoney.getText().toString()) > Double.parseDouble(biao_kt_money.replace(",", ""))) {
                    ToastUtils.show("输入金额已超出可投金额！");
                } else {
                    showAlertDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showAlertDialog() {
        // The dialog is kept in a field because onSucceed dismisses it once the server reply
        // arrives.
        builder = new AlertDialog.Builder(this, R.style.mystyle);
        View view = getLayoutInflater().inflate(R.layout.phone_dialog, null);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView confirm_btn = view.findViewById(R.id.confirm_btn);
        final EditText content = view.findViewById(R.id.content);
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password keeps the dialog open with a prompt. After submitting, the
                // dialog stays up while the request runs.
                if (content.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入您的交易密码");
                } else {
                    submitInvestment(content.getText().toString());
                }
            }
        });
    }

    private void submitInvestment(String payPassword) {
        // The amount is sent as the typed text, not as the parsed number. The token and user_id
        // are read from ACache.
        Request<JSONObject> request = new FastJsonRequest("https://api.example/index.php?c=deal_dobid", RequestMethod.POST);
        request.add("m","api");
        request.add("id",biao_id);
        request.add("bid_money",tzMoney.getText().toString());
        request.add("bid_paypassword",payPassword);
        request.add("ecv_id",hongbao_id);
        request.add("interestrate_id",hongbao_id);
        request.add("use_interestrate",use_interestrate);
        request.add("token",ACache.get(BuyActivity.this).getAsString("token"));
        request.add("user_id",ACache.get(BuyActivity.this).getAsString("user_id"));
        // Tags the request with this activity so requests can be cancelled by that sign.
        request.setCancelSign(this);
        // 39 is the request code that onSucceed checks before handling the reply.
        CallServer.getRequestInstance().add(this,39,request,this,false,true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 39) {
            try {
                // The reply is parsed only for response_code and show_err. Any parse error or null
                // lands in the catch, which dismisses the dialog and shows the busy message.
                BiaoDetailsInfoBean infoBean = JSON.parseObject(response.get().toString(), BiaoDetailsInfoBean.class);
                if (infoBean.getResponse_code().equals("1")) {
                    startActivity(new Intent(BuyActivity.this,TzResultActivity.class));
                    finish();
                    // The dialog is dismissed after finish() because finish only schedules
                    // teardown, so the dialog still exists at this point.
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    ToastUtils.show(infoBean.getShow_err());
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.show("网络正忙，请稍后再试");
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Shows the same busy message for every request code and leaves the password dialog open.
        ToastUtils.show("网络正忙，请稍后再试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("hongbao")) {
            // A missing or empty cached coupon id resets the choice to none, shown as 不使用.
            // Otherwise the picker shows the cached name and amount joined by a comma.
            if (ACache.get(BuyActivity.this).getAsString("hongbao_id") == null || ACache.get(BuyActivity.this).getAsString("hongbao_id").equals("")) {
                use_interestrate = "0";
                hongbao_id = "";
                hbChoose.setText("不使用");
            } else {
                use_interestrate = "0";
                hongbao_id = ACache.get(BuyActivity.this).getAsString("hongbao_id");
                String name = ACache.get(BuyActivity.this).getAsString("hongbao_name");
                String money = ACache.get(BuyActivity.this).getAsString("hongbao_money");
                hbChoose.setText(name + "," + money);
            }
        }
    }
}
