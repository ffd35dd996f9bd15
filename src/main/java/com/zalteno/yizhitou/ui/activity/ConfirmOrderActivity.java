/*
 * Confirms an exchange of a goods item for points. On create it loads the item and the user's
 * default address through display() (what 20), using the goods_id from the intent. The jia and
 * jian buttons change the quantity and the total. Address changes arrive from AddressListActivity1
 * as an "update_address" MessageEvent, and onEvent then reads the address_* keys from ACache.
 * confirm calls buy() (what 9) only once address_id is set. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.JfscBuyInfoBean;
import com.zalteno.yizhitou.bean.JfscDisplayInfo;
import com.zalteno.yizhitou.bean.MessageEvent;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BaseActivity implements HttpListener<JSONObject>{

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_score)
    TextView goodsScore;
    @BindView(R.id.goods_type)
    TextView goodsType;
    @BindView(R.id.goods_quantity)
    TextView goodsQuantity;
    @BindView(R.id.jian)
    ImageView jian;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.jia)
    ImageView jia;
    @BindView(R.id.total_score)
    TextView totalScore;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.text_shr)
    TextView textShr;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.choose_address)
    RelativeLayout chooseAddress;
    @BindView(R.id.add_address)
    RelativeLayout addAddress;

    private String goods_id = "";
    /**
     * Empty means no address is chosen yet, and confirm refuses to buy. It is filled by the
     * display reply or by onEvent.
     */
    private String address_id = "";
    /**
     * Quantity to exchange, kept at 1 or more by the jian check and replaced by the server's
     * number after display.
     */
    private int num = 1;
    /**
     * Points for one unit, taken from the display reply. Until that reply arrives it is 0, so
     * pressing jia shows a total of 0.
     */
    private int score = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order_activity);
        ButterKnife.bind(this);
        initView();
        // Registration must happen before an address is picked, or the update_address event posted
        // from the address list would not reach onEvent.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        goods_id = getIntent().getStringExtra("goods_id");
        display();
    }

    @OnClick({R.id.back_btn, R.id.add_address, R.id.choose_address, R.id.jia, R.id.jian, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.add_address:
                // Both address rows open the same list. The picked address comes back only through
                // onEvent, not through an activity result.
                startActivity(new Intent(ConfirmOrderActivity.this,AddressListActivity1.class));
                break;
            case R.id.choose_address:
                startActivity(new Intent(ConfirmOrderActivity.this,AddressListActivity1.class));
                break;
            case R.id.jia:
                num++;
                // The total is recomputed from the cached unit score, for example score 200 and
                // num 3 shows "600/积分".
                totalScore.setText(num*score+"/积分");
                goodsQuantity.setText("x"+num);
                quantity.setText(""+num);
                break;
            case R.id.jian:
                // num never drops below 1; a press at 1 only shows a toast.
                if (num==1) {
                    ToastUtils.show("数量不能小于1");
                }else {
                    num--;
                    totalScore.setText(num*score+"/积分");
                    goodsQuantity.setText("x"+num);
                    quantity.setText(""+num);
                }
                break;
            case R.id.confirm:
                if (address_id.isEmpty()) {
                    ToastUtils.show("请选择收货地址！");
                }else {
                    buy();
                }
                break;
        }
    }

    private void display(){
        Request<JSONObject> request = new FastJsonRequest("https://api.finance-app.example/index.php?c=goods_exchange", RequestMethod.POST);
        request.add("m","api");
        request.add("token",ACache.get(this).getAsString("token"));
        request.add("user_id",ACache.get(this).getAsString("user_id"));
        request.add("id",goods_id);
        // The first load always asks for quantity 1, and the number returned sets num.
        request.add("number",1);
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 20, request, this, false, true);
    }

    private void buy(){
        Request<JSONObject> request = new FastJsonRequest("https://api.finance-app.example/index.php?c=doexchange", RequestMethod.POST);
        request.add("m","api");
        request.add("token",ACache.get(this).getAsString("token"));
        request.add("user_id",ACache.get(this).getAsString("user_id"));
        request.add("address_id",address_id);
        request.add("goods_id",goods_id);
        // The current quantity chosen with jia and jian is what gets exchanged.
        request.add("number",num);
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(this, 9, request, this, false, true);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what==9) {
            try {
                JfscBuyInfoBean info = JSON.parseObject(response.get().toString(),JfscBuyInfoBean.class);
                // On success DhSuccessActivity is opened without finishing this screen, so it
                // stays in the back stack.
                if (info.getResponse_code().equals("1")) {
                    ToastUtils.show("兑换成功！");
                    startActivity(new Intent(this,DhSuccessActivity.class));
                }else {
                    ToastUtils.show(info.getShow_err());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (what==20){
            try {
                JfscDisplayInfo info = JSON.parseObject(response.get().toString(),JfscDisplayInfo.class);
                if (info.getResponse_code().equals("1")) {
                    // An is_address of 1 fills the address rows and sets address_id. Any other
                    // value shows the add-address row and leaves address_id empty.
                    if (info.getIs_address() == 1) {
                        chooseAddress.setVisibility(View.VISIBLE);
                        addAddress.setVisibility(View.GONE);
                        textShr.setText("收货人："+info.getUser_address().getName());
                        textPhone.setText(info.getUser_address().getPhone());
                        textAddress.setText("收货地址："+info.getUser_address().getProvinces_cities()+info.getUser_address().getAddress());
                        address_id = info.getUser_address().getId();
                    }else {
                        chooseAddress.setVisibility(View.GONE);
                        addAddress.setVisibility(View.VISIBLE);
                    }
                    num = info.getNumber();
                    goodsName.setText(info.getGoods().getName());
                    goodsScore.setText(info.getGoods().getScore()+"/积分");
                    goodsType.setText(info.getGoods().getCate_name());
                    goodsQuantity.setText("x"+info.getNumber());
                    quantity.setText(""+info.getNumber());
                    // getScore is a string, so it is parsed twice. A non-numeric value throws
                    // here, the catch below takes it, and score stays at its previous value with
                    // the total unset.
                    totalScore.setText(info.getNumber()*Integer.parseInt(info.getGoods().getScore())+"/积分");
                    score = Integer.parseInt(info.getGoods().getScore());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // The same busy toast covers failures of both the display and the buy request.
        ToastUtils.show("网络正忙，请稍后再试");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the "update_address" message is handled; other MessageEvent texts posted on the bus
        // are ignored.
        if (messageEvent.getMessage().equals("update_address")) {
            chooseAddress.setVisibility(View.VISIBLE);
            addAddress.setVisibility(View.GONE);
            // These address_* keys must be written to ACache before the event is posted. The city
            // and street are joined with no separator, the same way the display reply builds the
            // address.
            address_id = ACache.get(this).getAsString("address_id");
            textShr.setText("收货人："+ACache.get(this).getAsString("address_name"));
            textPhone.setText(ACache.get(this).getAsString("address_phone"));
            textAddress.setText("收货地址："+ACache.get(this).getAsString("address_city")+ACache.get(this).getAsString("address_address"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops events from reaching this activity once it is gone.
        EventBus.getDefault().unregister(this);
    }
}
