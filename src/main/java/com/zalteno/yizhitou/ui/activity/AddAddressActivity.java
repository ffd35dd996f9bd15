/*
 * Lets a signed-in user enter a postal address and send it to the server. A click does one of
 * three things: it closes the screen, opens a province/city/district wheel that writes the chosen
 * region into the city text, or validates the five inputs and, if all pass, posts them along with
 * the cached token and user id. The reply comes back through onSucceed under request id 7, where a
 * response code of 1 closes the screen. Network errors arrive in onFailed instead.
 */
package com.zalteno.yizhitou.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.LoginInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.zalteno.yizhitou.view.ClearEditText;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Acts as its own HttpListener, so the same object is both the request's cancel sign and its
 * callback target.
 */
public class AddAddressActivity extends BaseActivity implements HttpListener<JSONObject> {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.edit_name)
    ClearEditText editName;
    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.edit_zip_code)
    ClearEditText editZipCode;
    /**
     * Display-only field filled by the picker; submit reads its text as the region and rejects it
     * while it is empty.
     */
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.edit_address)
    ClearEditText editAddress;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
    }

    @OnClick({R.id.back_btn,R.id.city,R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.city:
                // The wheel opens on the given province, city and district, shows five rows, and
                // none of its three columns wraps around.
                CityConfig cityConfig = new CityConfig.Builder(this).title("选择地区").textSize(18)
                        .titleTextColor("#000000").textColor("#000000").confirTextColor("#000000").cancelTextColor("#797979")
                        .province("直辖市").city("北京").district("东城区").visibleItemsCount(5).provinceCyclic(false)
                        .cityCyclic(false).showBackground(true).districtCyclic(false).itemPadding(5)
                        .setCityInfoType(CityConfig.CityInfoType.BASE)
                        .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).build();
                CityPickerView cityPicker = new CityPickerView(cityConfig);
                cityPicker.show();
                // The listener is attached after show(), but it only fires on a later user choice,
                // so no selection is lost by this order.
                cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean cityBean, DistrictBean district) {
                        // Names are joined with no separator into one string that replaces any
                        // earlier choice; cancelling leaves the previous text unchanged.
                        String address = province.getName() + cityBean.getName() + district.getName();
                        city.setText(address);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.submit:
                // Checks run in order and stop at the first failure, so only one toast appears;
                // for example, an empty name hides a wrong phone number.
                if (editName.getText().toString().isEmpty()){
                    ToastUtils.show("请输入您的姓名");
                    return;
                }if (editPhone.getText().toString().length() != 11){
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }if (editZipCode.getText().toString().isEmpty()){
                    ToastUtils.show("请填写您的邮编");
                    return;
                }if (city.getText().toString().isEmpty()){
                    ToastUtils.show("请选择您所在的城市");
                    return;
                }if (editAddress.getText().toString().isEmpty()){
                    ToastUtils.show("请输入您的详细地址");
                    return;
                }
                addAddress();
                break;
        }
    }

    private void  addAddress(){
        // Every value is sent as text: the region is the joined picker string, and is_default is
        // always 0.
        Request<JSONObject> request = new FastJsonRequest("https://api.lending.example/index.php?c=uc_do_address", RequestMethod.POST);
        request.add("m","api");
        request.add("user_name",editName.getText().toString());
        request.add("user_phone",editPhone.getText().toString());
        request.add("user_address",editAddress.getText().toString());
        request.add("user_provinces_cities",city.getText().toString());
        request.add("user_zip_code",editZipCode.getText().toString());
        request.add("is_default","0");
        // The token and user id are read from the ACache store, and this request sends whatever
        // values it holds.
        request.add("token",ACache.get(this).getAsString("token"));
        request.add("user_id",ACache.get(this).getAsString("user_id"));
        request.setCancelSign(this);
        // The what id 7 links this request to the matching branch in onSucceed.
        CallServer.getRequestInstance().add(this, 7,request,this,false,true);

    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        if (what == 7) {
            try {
                // The reply is parsed as a LoginInfoBean, and only its response code and message
                // are used. Any exception from parsing or reading is caught and printed, so the
                // user sees no toast in that case.
                LoginInfoBean info = JSON.parseObject(response.get().toString(), LoginInfoBean.class);
                if (info.getResponse_code() == 1) {
                    ToastUtils.show(info.getShow_err());
                    finish();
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
        // Ignores every failure detail and shows one generic busy message; the screen stays open
        // so the user can submit again.
        ToastUtils.show("网络正忙，请稍后再试");
    }

}
