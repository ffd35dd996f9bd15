/*
 * Edits one saved shipping address. Its fields arrive prefilled as Intent extras, the region comes
 * from a three-level wheel picker, and submit validates the form before posting it with request
 * code 7. The address id and default flag read in initView are sent back unchanged. onSucceed
 * shows the server's message and closes the screen only when response_code is 1.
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

public class ChangeAddressActivity extends BaseActivity implements HttpListener<JSONObject>{

  @BindView(R.id.back_btn)
  ImageView backBtn;
  @BindView(R.id.edit_name)
  ClearEditText editName;
  @BindView(R.id.edit_phone)
  ClearEditText editPhone;
  @BindView(R.id.edit_zip_code)
  ClearEditText editZipCode;
  @BindView(R.id.city)
  TextView city;
  @BindView(R.id.edit_address)
  ClearEditText editAddress;
  @BindView(R.id.submit)
  Button submit;

  /**
   * Identifies the address being edited; it is read from the "id" extra and posted unchanged.
   */
  private String id = "";
  /**
   * Taken from the "is_default" extra and posted as is; nothing on this screen changes it.
   */
  private String is_default = "0";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_address_activity);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    id = getIntent().getStringExtra("id");
    editName.setText(getIntent().getStringExtra("name"));
    editPhone.setText(getIntent().getStringExtra("phone"));
    editZipCode.setText(getIntent().getStringExtra("code"));
    editAddress.setText(getIntent().getStringExtra("address"));
    city.setText(getIntent().getStringExtra("city"));
    is_default = getIntent().getStringExtra("is_default");
  }

  @OnClick({R.id.back_btn, R.id.city, R.id.submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_btn:
        finish();
        break;
      case R.id.city:
        // The picker opens on 直辖市 / 北京 / 东城区, shows five rows per wheel, does not wrap around, and
        // uses province, city and district wheels.
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择地区")
                .textSize(18)
                .titleTextColor("#000000")
                .textColor("#000000")
                .confirTextColor("#000000")
                .cancelTextColor("#797979")
                .province("直辖市")
                .city("北京")
                .district("东城区")
                .visibleItemsCount(5)
                .provinceCyclic(false)
                .cityCyclic(false)
                .showBackground(true)
                .districtCyclic(false)
                .itemPadding(5)
                .setCityInfoType(CityConfig.CityInfoType.BASE)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .build();
        CityPickerView cityPickerView = new CityPickerView(cityConfig);
        cityPickerView.show();
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
          @Override
          public void onSelected(ProvinceBean province, CityBean cityBean, DistrictBean district) {
            // The three names are concatenated with no separator. That single string is what
            // changeAddress posts as user_provinces_cities.
            String address = province.getName()+cityBean.getName()+district.getName();
            city.setText(address);
          }

          @Override
          public void onCancel() {

          }
        });
        break;
      case R.id.submit:
        // Checks run in order and only the first failure is reported. The phone must be exactly 11
        // characters long; its characters are not checked to be digits.
        if (editName.getText().toString().isEmpty()){
          ToastUtils.show("请输入您的姓名");
        } else if (editPhone.getText().toString().length()!=11){
          ToastUtils.show("请输入正确的手机号码");
        } else if (editZipCode.getText().toString().isEmpty()){
          ToastUtils.show("请填写您的邮编");
        } else if (city.getText().toString().isEmpty()){
          ToastUtils.show("请选择您所在的城市");
        } else if (editAddress.getText().toString().isEmpty()){
          ToastUtils.show("请输入您的详细地址");
        } else {
          changeAddress();
        }
        break;
      default:
        break;
    }
  }

  private void changeAddress(){
    // Posts every form field as entered, together with the token and user_id from ACache.
    Request<JSONObject> request = new FastJsonRequest("https://api.example/index.php?c=uc_do_address", RequestMethod.POST);
    request.add("m","api");
    request.add("id",id);
    request.add("user_name",editName.getText().toString());
    request.add("user_phone",editPhone.getText().toString());
    request.add("user_address",editAddress.getText().toString());
    request.add("user_provinces_cities",city.getText().toString());
    request.add("user_zip_code",editZipCode.getText().toString());
    request.add("is_default",is_default);
    request.add("token", ACache.get(this).getAsString("token"));
    request.add("user_id", ACache.get(this).getAsString("user_id"));
    request.setCancelSign(this);
    // 7 is the request code that onSucceed checks for.
    CallServer.getRequestInstance().add(this,7,request,this,false,true);
  }

  @Override
  public void onSucceed(int what, Response<JSONObject> response) {
    if (what == 7){
      try {
        // A parse failure is only printed; no toast appears and the screen stays open.
        LoginInfoBean loginInfoBean = JSON.parseObject(response.get().toString(), LoginInfoBean.class);
        if (loginInfoBean.getResponse_code() == 1){
          ToastUtils.show(loginInfoBean.getShow_err());
          finish();
        } else {
          ToastUtils.show(loginInfoBean.getShow_err());
        }
      } catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
    // Any request failure shows the same busy message and keeps the form as entered.
    ToastUtils.show("网络正忙，请稍后再试");
  }
}
