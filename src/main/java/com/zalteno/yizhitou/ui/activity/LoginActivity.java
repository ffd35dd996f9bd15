/*
 * Signs the user in. The login button checks that both fields are non-empty, then posts the
 * entered email and password as request id 1, and onSucceed parses the reply into LoginInfoBean.
 * On response_code 1, the token, the user id and the user name are saved in ACache under keys that
 * other screens read, and the screen closes: MainActivity checks "token" before opening its last
 * two tabs, and JfjlActivity sends "user_id" and "token". The register and forgot-password links
 * only start other activities, and a network failure only shows a toast.
 */
package com.zalteno.yizhitou.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

public class LoginActivity extends BaseActivity implements HttpListener<JSONObject> {

    // 用户账号输入框
    @BindView(R.id.account)
    ClearEditText account;
    // 用户密码输入框
    @BindView(R.id.password)
    ClearEditText password;
    // 忘记密码
    @BindView(R.id.btn_forgetpwd)
    TextView btnForgetpwd;
    // 登录按钮
    @BindView(R.id.login_btn)
    TextView loginBtn;
    // 注册按钮
    @BindView(R.id.btn_register)
    TextView btnRegister;

    /**
     * 程序入口
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 21 and above, the window is made edge-to-edge before the layout is set. The
        // translucent bar flags are cleared so the system draws the bar backgrounds itself, the
        // content is laid out behind the status and navigation bars, the status bar is made
        // transparent and the navigation bar black.
        super.onCreate(savedInstanceState);
        // 判断当前系统版本是否为5.0以上的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 获取到当前的Window
            Window window = getWindow();
            // 清楚flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置显示所需要的标志位
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 增加flags
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏的颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            // 设置底部导航栏的栏颜色
            window.setNavigationBarColor(Color.BLACK);
        }
        // 设置页面布局文件
        setContentView(R.layout.login_activity);
        // 绑定
        ButterKnife.bind(this);
    }

    /**
     * 设置控件点击事件
     * @param view
     */
    @OnClick({R.id.login_btn, R.id.btn_register, R.id.btn_forgetpwd})
    public void onViewClicked(View view) {
        // 获取到控件的id
        switch (view.getId()) {
            // The account is checked first, so when both fields are empty only the account message
            // appears. login() runs only when both fields hold text.
            case R.id.login_btn:
                // 登录按钮点击事件
                if (account.getText().toString().isEmpty()) {
                    // 显示提示语
                    ToastUtils.show("账户名不能为空");
                } else {
                    if (password.getText().toString().isEmpty()) {
                        // 显示提示语
                        ToastUtils.show("密码不能为空");
                    } else {
                        // 调用自己定义的登录方法
                        login();
                    }
                }
                break;
            // RegisterActivity is always given a "tjr" extra, which here is an empty string.
            case R.id.btn_register:
                // 注册按钮点击事件
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // 传递数据
                intent.putExtra("tjr", "");
                // 跳转到下一个页面
                startActivity(intent);
                break;
            case R.id.btn_forgetpwd:
                // 忘记密码点击事件
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * 登录方法
     */
    private void login() {
        // 创建请求
        Request<JSONObject> request = new FastJsonRequest("https://api.service.example/index.php?c=login",
                RequestMethod.POST);
        // 添加参数
        request.add("email", account.getText().toString());
        // 添加参数
        request.add("pwd", password.getText().toString());
        // 添加参数
        request.add("m", "api");
        // 设置取消标记
        request.setCancelSign(LoginActivity.this);
        // 调用联网请求方法
        CallServer.getRequestInstance().add(this, 1, request, this, false, true);
    }

    /**
     * 联网请求成功时数据回调
     * @param what
     * @param response
     */
    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // 判断标志
        if (what == 1) {
            try {
                // Request id 1 matches the one sent by login(). Here response_code is compared
                // with the int 1.
                LoginInfoBean loginInfo = JSON.parseObject(response.get().toString(), LoginInfoBean.class);
                // 判断返回的状态码
                if (loginInfo.getResponse_code() == 1) {
                    // 显示提示语
                    ToastUtils.show("登录成功！");
                    // 存储token
                    ACache.get(this).put("token", loginInfo.getToken());
                    // 存储id
                    ACache.get(this).put("user_id", loginInfo.getId());
                    // 存储user_name
                    ACache.get(this).put("user_name", loginInfo.getUser_name());
                    // Closing the login screen returns to the activity that started it, such as
                    // MainActivity, which can then read the stored token.
                    finish();
                } else {
                    // Any other code shows the error text from the server and keeps the user on
                    // this screen.
                    ToastUtils.show(loginInfo.getShow_err());
                }
            } catch (Exception e) {
                // Parse or cache errors are only printed, and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * 联网失败时回调
     * @param what
     * @param url
     * @param tag
     * @param exception
     * @param responseCode
     * @param networkMillis
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // 显示提示失败信息
        ToastUtils.show("网络正忙，请稍后再试");
    }
}
