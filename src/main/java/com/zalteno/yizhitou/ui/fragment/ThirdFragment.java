/*
 * Shows the signed-in user's account summary and opens a separate activity for each tapped entry.
 * onCreateView inflates the layout once per instance, binds the views and sends the first account
 * request; onResume may send another, depending on the "update" value kept in ACache. Both
 * requests use the same what code, so every reply reaches onSucceed. onSucceed fills the header on
 * code "1", opens LoginActivity on 101, 102 or 103, and otherwise only shows the server's error
 * text. The token and user_id are read from ACache each time a request is built, so they follow
 * whatever was stored there last.
 */
package com.zalteno.yizhitou.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.AccountInfoBean;
import com.zalteno.yizhitou.nohttp.CallServer;
import com.zalteno.yizhitou.nohttp.FastJsonRequest;
import com.zalteno.yizhitou.nohttp.HttpListener;
import com.zalteno.yizhitou.ui.activity.BaseActivity;
import com.zalteno.yizhitou.ui.activity.CzActivity;
import com.zalteno.yizhitou.ui.activity.CzrzActivity;
import com.zalteno.yizhitou.ui.activity.InviteActivity;
import com.zalteno.yizhitou.ui.activity.LoginActivity;
import com.zalteno.yizhitou.ui.activity.MeDetailsActivity;
import com.zalteno.yizhitou.ui.activity.MyRedPacketActivity;
import com.zalteno.yizhitou.ui.activity.TxActivity;
import com.zalteno.yizhitou.ui.activity.TxrzActivity;
import com.zalteno.yizhitou.ui.activity.TzjlActivity;
import com.zalteno.yizhitou.ui.activity.TztjActivity;
import com.zalteno.yizhitou.ui.activity.ZhmxActivity;
import com.zalteno.yizhitou.ui.activity.ZhrzActivity;
import com.zalteno.yizhitou.ui.activity.ZhztActivity;
import com.zalteno.yizhitou.ui.activity.ZzcActivity;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.ToastUtils;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Account-centre tab. It loads the user's summary with request ACCOUNT_INFO, fills the header, and routes
 * each entry to its own activity.
 */
public class ThirdFragment extends BaseFragment implements HttpListener<JSONObject> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.header_img)
    SimpleDraweeView headerImg;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.invite)
    TextView invite;
    @BindView(R.id.text_zzc)
    TextView textZzc;
    @BindView(R.id.text_kyye)
    TextView textKyye;
    @BindView(R.id.text_wdtz)
    TextView textWdtz;
    @BindView(R.id.zzc)
    RelativeLayout zzc;
    @BindView(R.id.kyye)
    RelativeLayout kyye;
    @BindView(R.id.wdtz)
    RelativeLayout wdtz;
    @BindView(R.id.wdhb)
    TextView wdhb;
    @BindView(R.id.zhrz)
    TextView zhrz;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text_cz)
    TextView textCz;
    @BindView(R.id.text_tx)
    TextView textTx;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.tzxq)
    TextView tzxq;
    @BindView(R.id.tztj)
    TextView tztj;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.czrz)
    RelativeLayout czrz;
    @BindView(R.id.txrz)
    RelativeLayout txrz;
    @BindView(R.id.zhmx)
    RelativeLayout zhmx;
    @BindView(R.id.image_ewm)
    ImageView imageEwm;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.ll_tzxq)
    LinearLayout llTzxq;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.kaitong)
    TextView kaitong;
    Unbinder unbinder;

    /**
     * Layout inflated on the first onCreateView and kept for later calls, which return this same
     * object instead of inflating again.
     */
    View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and requests data. Later calls return the cached view still
        // holding whatever the last reply wrote into it.
        if (view == null) {
            view = inflater.inflate(R.layout.third_fragment, container, false);
            ButterKnife.bind(this, view);
            flag = 1;
            getInfo();
            // The stored value is empty, so the onResume that follows creation takes the refresh
            // branch and calls getInfoWithoutDialog as well.
            ACache.get(getActivity()).put("update", "");
        }
        // A View can have only one parent, and the cached view may still be attached to its
        // previous container. Adding it again without this removal would throw
        // IllegalStateException.
        ViewGroup group = (ViewGroup) view.getParent();
        if (group != null) {
            group.removeView(view);
        }
        // Binds again on every call, including the first, so the fields point at the cached view
        // even after onDestroyView's unbind cleared them. It keeps this latest Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made by the most recent onCreateView; the cached view itself stays
        // in its field for reuse.
        unbinder.unbind();
    }

    @OnClick({R.id.status, R.id.image_ewm, R.id.header_img, R.id.kaitong, R.id.invite, R.id.zzc,
            R.id.wdhb, R.id.zhrz, R.id.text_cz, R.id.text_tx, R.id.tzxq, R.id.tztj,
            R.id.czrz, R.id.txrz, R.id.zhmx})
    public void onViewClicked(View view) {
        Intent intent;
        // Each bound id starts one activity with no extras. status and kaitong both open
        // ZhztActivity, and image_ewm and invite both open InviteActivity.
        switch (view.getId()) {
            case R.id.status:
                intent = new Intent(getActivity(), ZhztActivity.class);
                startActivity(intent);
                break;
            case R.id.image_ewm://邀请相关
                intent = new Intent(getActivity(), InviteActivity.class);
                startActivity(intent);
                break;
            case R.id.header_img:
                intent = new Intent(getActivity(), MeDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.kaitong:
                intent = new Intent(getActivity(), ZhztActivity.class);
                startActivity(intent);
                break;
            case R.id.invite:
                intent = new Intent(getActivity(), InviteActivity.class);
                startActivity(intent);
                break;
            case R.id.zzc:
                intent = new Intent(getActivity(), ZzcActivity.class);
                startActivity(intent);
                break;
            case R.id.wdhb:
                intent = new Intent(getActivity(), MyRedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.zhrz:
                intent = new Intent(getActivity(), ZhrzActivity.class);
                startActivity(intent);
                break;
            case R.id.text_cz:
                intent = new Intent(getActivity(), CzActivity.class);
                startActivity(intent);
                break;
            case R.id.text_tx:
                intent = new Intent(getActivity(), TxActivity.class);
                startActivity(intent);
                break;
            case R.id.tzxq:
                intent = new Intent(getActivity(), TzjlActivity.class);
                startActivity(intent);
                break;
            case R.id.tztj:
                intent = new Intent(getActivity(), TztjActivity.class);
                startActivity(intent);
                break;
            case R.id.czrz:
                intent = new Intent(getActivity(), CzrzActivity.class);
                startActivity(intent);
                break;
            case R.id.txrz:
                intent = new Intent(getActivity(), TxrzActivity.class);
                startActivity(intent);
                break;
            case R.id.zhmx:
                intent = new Intent(getActivity(), ZhmxActivity.class);
                startActivity(intent);
                break;
        }
    }

    private int flag = 0;

    /**
     * Posts token and user_id from ACache, with what = ACCOUNT_INFO. The cancel sign lets requests be
     * cancelled by this fragment. This differs from getInfoWithoutDialog only in the last argument to
     * CallServer.add.
     */
    private void getInfo() {
        // Same endpoint and form fields as getInfoWithoutDialog: m=api plus the cached token and
        // user_id.
        Request<JSONObject> request = new FastJsonRequest("https://api.app-host.example/index.php?c=uc_center", RequestMethod.POST);
        request.add("m", "api");
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        request.setCancelSign(this);
        // ACCOUNT_INFO is the code that routes the reply to its case in onSucceed. The cast
        // requires the host activity to extend BaseActivity; otherwise a ClassCastException is
        // thrown before anything is queued.
        CallServer.getRequestInstance().add(((BaseActivity) getActivity()), ACCOUNT_INFO, request, this, false, true);
    }

    /**
     * onResume uses this for repeat loads; the reply is handled by the same ACCOUNT_INFO case as
     * getInfo's.
     */
    private void getInfoWithoutDialog() {
        Request<JSONObject> request = new FastJsonRequest("https://api.app-host.example/index.php?c=uc_center", RequestMethod.POST);
        request.add("m", "api");
        request.add("token", ACache.get(getActivity()).getAsString("token"));
        request.add("user_id", ACache.get(getActivity()).getAsString("user_id"));
        request.setCancelSign(this);
        CallServer.getRequestInstance().add(((BaseActivity) getActivity()), ACCOUNT_INFO, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // Only what = ACCOUNT_INFO is handled. Any exception here, such as a null response_code, null
        // credit_show or null icon URL passed to Uri.parse, is caught, and the views keep their
        // old text.
        switch (what) {
            case ACCOUNT_INFO:
                try {
                    // The JSONObject reply is turned back into text and parsed again into
                    // AccountInfoBean, so the reply's field names must match the bean's properties
                    // for the getters below to return values.
                    AccountInfoBean accountInfoBean = JSON.parseObject(response.get().toString(), AccountInfoBean.class);
                    // On code "1", name, avatar, credit status and the three formatted money
                    // amounts are copied straight from the bean into the header views. The avatar
                    // string is handed to SimpleDraweeView as a Uri, which loads the image
                    // asynchronously.
                    if (accountInfoBean.getResponse_code().equals("1")) {
                        name.setText(accountInfoBean.getUser_name());
                        headerImg.setImageURI(Uri.parse(accountInfoBean.getIcon_img()));
                        status.setText(accountInfoBean.getCredit_show());
                        textZzc.setText(accountInfoBean.getTotal_money_format());
                        textKyye.setText(accountInfoBean.getMoney_format());
                        textWdtz.setText(accountInfoBean.getLock_money_format());
                        // kaitong is hidden only when credit_show equals this exact literal. This
                        // class has no call that shows it again, so after one such reply it stays
                        // hidden on the cached view even if a later reply carries a different
                        // status.
                        if (accountInfoBean.getCredit_show().equals("已认证")) {
                            kaitong.setVisibility(View.GONE);
                        }
                    } else if (accountInfoBean.getResponse_code().equals("101")
                            || accountInfoBean.getResponse_code().equals("102")
                            || accountInfoBean.getResponse_code().equals("103")) {
                        ToastUtils.show(accountInfoBean.getShow_err());
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other code only shows show_err, and the header keeps the previous
                        // reply's values.
                        ToastUtils.show(accountInfoBean.getShow_err());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every failure, whatever its what code, shows the same fixed message. The views are not
        // touched, so the last successful values stay on screen.
        ToastUtils.show("网络正忙，请稍后再试");
    }

    @Override
    public void onResume() {
        // Runs on every return to this fragment, including coming back from any activity opened by
        // onViewClicked. Each such return fetches the summary again unless "update" holds "1".
        super.onResume();
        // An "update" value of "1" skips the refresh and only logs. A null, empty or any other
        // value reloads through getInfoWithoutDialog.
        if (ACache.get(getActivity()).getAsString("update") != null &&
                !ACache.get(getActivity()).getAsString("update").equals("")) {
            if (ACache.get(getActivity()).getAsString("update").equals("1")) {
                Log.d("11", "22");
            } else
                getInfoWithoutDialog();
        } else {
            getInfoWithoutDialog();
        }
    }
}
