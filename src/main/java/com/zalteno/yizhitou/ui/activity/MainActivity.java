/*
 * Hosts the four-tab home screen: a bottom TabLayout drives a NoPreloadViewPager, and tabs 2 and 3
 * open only when a non-empty "token" is stored in ACache, otherwise LoginActivity is started. On
 * start, a background thread reads a version JSON line; uiHandler then compares its version with
 * the installed versionCode and, if the installed one is lower, swaps the content for an update
 * prompt. Choosing to upgrade downloads the APK with a progress dialog, checks that its package
 * name and signatures match this app, and only then hands it to the system installer. EventBus
 * messages can switch tabs from elsewhere, and two back presses within 2 seconds close the screen.
 */
package com.zalteno.yizhitou.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ansen.http.net.HTTPCaller;
import com.zalteno.yizhitou.R;
import com.zalteno.yizhitou.bean.MessageEvent;
import com.zalteno.yizhitou.ui.adapter.HomeViewPageAdapter;
import com.zalteno.yizhitou.ui.fragment.FirstFragment;
import com.zalteno.yizhitou.ui.fragment.FourthFragment;
import com.zalteno.yizhitou.ui.fragment.SecondFragment;
import com.zalteno.yizhitou.ui.fragment.ThirdFragment;
import com.zalteno.yizhitou.utils.ACache;
import com.zalteno.yizhitou.utils.CommonUtils;
import com.zalteno.yizhitou.view.NoPreloadViewPager;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.Controller;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switching between tabs goes through the pager, and the tab strip is kept in line with it, so the
 * pager's current item is the source of truth for which page shows.
 */
public class MainActivity extends BaseActivity {

    // 双击事件监听
    public long clickTime = 0; // 记录第一次点击的时间
    // 底部导航栏控件
    Controller controller;
    // 底部导航栏控件
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    // 底部导航栏viewpager控件
    @BindView(R.id.viewpager)
    NoPreloadViewPager viewpager;
    // 底部导航栏标题数据
    private final int[] TAB_TITLES = new int[]{R.string.home, R.string.tz, R.string.me, R.string.more};
    // 底部导航栏图标数据
    private final int[] TAB_IMGS = new int[]{R.drawable.home_btn, R.drawable.tz_btn, R.drawable.me_btn, R.drawable.more_btn};
    // viewpager数据
    private final Fragment[] TAB_FRAGMENTS = new Fragment[]{
            new FirstFragment(),
            new SecondFragment(),
            new ThirdFragment(),
            new FourthFragment(),
    };

    // 是否退出
    private static boolean isExit = false;
    // 返回键有互斥操作
    private long mExitTime;
    //底部导航栏对象
    List<Fragment> mFragments;
    // Fragment事务
    FragmentTransaction transaction;
    // 底部导航栏适配器
    private HomeViewPageAdapter mViewPagerAdapter;
    // appcode
    String appcode = "";
    // apk的下载路劲
    String app_url = "";
    // 描述
    String app_description = "";
    // ProgressDialog对象
    private ProgressDialog progressDialog;
    // 更新布局
    @BindView(R.id.update_layout)
    LinearLayout updateLayout;
    // 主显示页面
    @BindView(R.id.my_content_view)
    LinearLayout myContentView;
    // 马上升级按钮
    @BindView(R.id.btn_ljsj)
    Button btnLjsj;
    // 关闭按钮
    @BindView(R.id.btn_close)
    ImageView btnClose;
    // 存储权限
    private String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * This code is sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int PERMS_REQUEST_CODE = 200;

    /**
     * 程序入口
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. The views are bound before EventBus registration so that
        // onEvent can use them, and initView runs before the version thread starts. On API 23 and
        // above, only the write permission is checked; if it is missing, both storage permissions
        // are requested together.
        super.onCreate(savedInstanceState);
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the status bar is made translucent so the content draws beneath
            // it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 设置页面布局文件
        setContentView(R.layout.activity_main);
        // 绑定
        ButterKnife.bind(this);
        // EventBus注册
        EventBus.getDefault().register(this);
        // 调用自定义方法 初始化数据
        initView();
        // 检查新版本
        new ChildThread().start();
        // 判断版本是否为6.0及以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 判断权限
            if (checkSelfPermission(perms[0]) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有就请求权限
                requestPermissions(perms, PERMS_REQUEST_CODE);
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // 设置底部导航栏显示的内容
        setTabs(tablayout, this.getLayoutInflater(), TAB_TITLES, TAB_IMGS);
        // 适配器
        mViewPagerAdapter = new HomeViewPageAdapter(getSupportFragmentManager(), TAB_FRAGMENTS);
        // 设置viewpager和底部导航栏的联动使用适配器的形式
        viewpager.setAdapter(mViewPagerAdapter);
        // 给底部导航栏的按钮设置监听
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Tabs 0 and 1 always move the pager. Tabs 2 and 3 move it only when a token exists.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 给底部导航栏控件设置监听事件  首页点击事件
                if (tab.getPosition() == 0) {
                    viewpager.setCurrentItem(0);
                    tablayout.getTabAt(0).select();
                } else if (tab.getPosition() == 1) { // 投资点击事件
                    viewpager.setCurrentItem(1);
                    tablayout.getTabAt(1).select();
                } else if (tab.getPosition() == 2) {  // 判断是否登录
                    // Without a token, the pager stays on its current page while the strip already
                    // shows this tab selected. onResume re-selects the tab that matches the pager,
                    // so the strip is put back in line when the user returns from login.
                    if (ACache.get(MainActivity.this).getAsString("token") == null || ACache.get(MainActivity.this).getAsString("token").equals("")) {
                        Toast.makeText(MainActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    } else {
                        viewpager.setCurrentItem(2);
                        tablayout.getTabAt(2).select();
                    }
                } else { // 判断是否登录
                    if (ACache.get(MainActivity.this).getAsString("token") == null || ACache.get(MainActivity.this).getAsString("token").equals("")) {
                        Toast.makeText(MainActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    } else {
                        viewpager.setCurrentItem(3);
                        tablayout.getTabAt(3).select();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置底部导航栏的每个按钮图标和文本
     *
     * @param tabLayout
     * @param inflater
     * @param tabTitles
     * @param tabImgs
     */
    private void setTabs(TabLayout tabLayout, LayoutInflater inflater, int[] tabTitles, int[] tabImgs) {
        // 循环便利
        for (int i = 0; i < tabImgs.length; i++) {
            // 底部导航栏
            TabLayout.Tab tab = tabLayout.newTab();
            // 自定义导航栏
            View view = inflater.inflate(R.layout.tab_custom, null);
            // 设置自定义导航栏
            tab.setCustomView(view);
            // textview
            TextView tvTitle = view.findViewById(R.id.tv_tab);
            // 设置文本
            tvTitle.setText(tabTitles[i]);
            // 图标
            ImageView imgTab = view.findViewById(R.id.img_tab);
            // 设置图标
            imgTab.setImageResource(tabImgs[i]);
            // 将创建好的导航添加到底部导航栏中
            tabLayout.addTab(tab);
        }
    }

    /**
     * 监听按钮
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是退出按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击两次退出程序
            exit();
            // super.onKeyDown is skipped for the back key, so a back press never closes the screen
            // directly; exit() decides whether it does.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击两次退出程序
     */
    private void exit() {
        // isExit is static. The first press sets it and posts message 0, which clears it after
        // 2000 ms. For example, presses at 0 s and 1.5 s finish the screen, while presses at 0 s
        // and 2.5 s only show the toast again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // 结束当前页面
            finish();
        }
    }

    /**
     * 判断是否退出
     */
    Handler mHandler = new Handler() {
        // This runs on the main thread, where the Handler was created, and it re-arms the first
        // back press.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * 处理EventBus数据
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // 判断标识
        if (messageEvent.getMessage().equals("touzi")) {
            // "touzi" clears the cached "update" entry and opens tab 1. "zhifumima" opens tab 3
            // with no token check, and any other message is ignored. Both cases set the pager and
            // the strip so that they stay matched.
            ACache.get(this).put("update", "");
            // 设置viewpager当前项为1
            viewpager.setCurrentItem(1);
            tablayout.getTabAt(1).select();
        } else if (messageEvent.getMessage().equals("zhifumima")) {
            // 设置viewpager当前项为3
            viewpager.setCurrentItem(3);
            tablayout.getTabAt(3).select();
        }
    }

    /**
     * 回到程序时
     */
    @Override
    protected void onResume() {
        // The strip is re-synced to the pager, which undoes a tab selection that did not move the
        // pager.
        super.onResume();
        // 获取到tablayout当前页面的项
        tablayout.getTabAt(viewpager.getCurrentItem()).select();
    }

    /**
     * 销毁时的回调方法
     */
    @Override
    protected void onDestroy() {
        // This matches the register call in onCreate.
        super.onDestroy();
        // EventBus反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * View点击事件
     * @param view
     */
    @OnClick({R.id.btn_ljsj,  R.id.btn_close})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // app_url is the "url" field read by getVersion. The prompt is hidden as soon as the
            // download starts.
            case R.id.btn_ljsj:
                // 立即升级
                startDownload(app_url);
                updateLayout.setVisibility(View.GONE);
                myContentView.setVisibility(View.VISIBLE);
                break;
            // Closing only hides the prompt. It is shown again only when the version check runs in
            // a later onCreate.
            case R.id.btn_close:
                // 取消
                updateLayout.setVisibility(View.GONE);
                myContentView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 当前版本号
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // The versionCode of this installed package is read from PackageManager with its own
        // package name.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return pi.versionCode;
    }

    /**
     * 多线程
     */
    class ChildThread extends Thread {
        /**
         * The version check runs off the main thread because HttpURLConnection blocks, and Android
         * rejects network calls on the main thread.
         */
        @Override
        public void run() {
            try {
                getVersion();
                // 通知界面检查版本
                Message msg = new Message();
                msg.what = 1;
                // Message 1 is posted whenever getVersion returns, even after a failed fetch,
                // because getVersion catches its own connection and parse errors. uiHandler then
                // finds appcode still empty.
                uiHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 多线程
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // appcode stays empty unless a reply came back with status 200, so no prompt
                    // appears in that case. For example, an installed versionCode of 5 and a
                    // server "version" of "7" give 5 < 7, and the update prompt replaces the main
                    // content.
                    if (!appcode.isEmpty()) {
                        if (getAppVersionCode(MainActivity.this) < Integer.parseInt(appcode)) {
                            // 设置提示
                            updateLayout.setVisibility(View.VISIBLE);
                            myContentView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取服务器版本号
     */
    private void getVersion() throws IOException, JSONException {
        // Only the first line of the reply body is parsed, as a JSON object with "version", "url"
        // and "description" keys. The connect timeout is 6000 ms. These fields are written on the
        // background thread and read on the main thread after message 1.
        String TAG = "URLConnect";
        // 声明URL
        URL url = new URL("http://www.update.example/app_version.txt");
        try {
            // 利用HttpURLConnection对象从网络中获取网页数据
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 设置连接方式
            conn.setRequestMethod("GET");
            // 设置连接超时
            conn.setConnectTimeout(6000);
            // 通过connection连接，获取输入流
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                Log.e(TAG, "---连接成功---");
                // 封装输入流is
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                // 存放数据
                JSONObject jsonObject = new JSONObject(bufferedReader.readLine());
                appcode = jsonObject.getString("version");
                app_url = jsonObject.getString("url");
                app_description = jsonObject.getString("description");
            } else {
                Log.e(TAG, "---连接失败---");
            }
            conn.disconnect(); // 关闭连接
        } catch (Exception e) {

        }
    }

    // 下载新版本APK
    private void startDownload(String downloadUrl) {
        //第一步：初始化
        progressDialog = new ProgressDialog(this);
        // The dialog is horizontal and cannot be cancelled, so the user waits until the download
        // finishes. Its maximum is set only when the download reports its total size.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);
        //下载文件放目录
        final String fileSavePath = CommonUtils.getSaveFilePath(downloadUrl);
        //第二步：执行下载文件操作
        HTTPCaller.getInstance()
                .downloadFile(downloadUrl, fileSavePath,
                        null, new ProgressUIListener() {
                            // The maximum and the progress are byte counts cast to int, and both
                            // come from the same download, so the bar fills in proportion to the
                            // bytes received.
                            @Override
                            public void onUIProgressStart(long totalBytes) {
                                // 弹出一个进度提示条
                                progressDialog.setMax((int) totalBytes);
                                progressDialog.show();
                            }

                            @Override
                            public void onUIProgressChanged(long numBytes, long totalBytes, float percent,
                                                            float speed) {
                                // 不断更新进度信息
                                progressDialog.setProgress((int) numBytes);
                            }

                            // After the dialog is dismissed, the file is installed only if its
                            // signature check passes; otherwise a toast is shown and nothing is
                            // installed.
                            @Override
                            public void onUIProgressFinish() {
                                // 显示下载完成
                                Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                                // 校验安装包签名
                                if (!hasSameSignature(fileSavePath)) {
                                    Toast.makeText(MainActivity.this, "安装包校验失败", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // 安装APK
                                openAPK(fileSavePath);
                            }
                        });
    }

    // 判断安装包与当前应用的包名和签名是否一致
    private boolean hasSameSignature(String apkPath) {
        // The downloaded archive is parsed with its signatures. It fails the check when it cannot
        // be parsed, when its package name differs from this app's, or when it has no signatures.
        // Arrays.equals then compares its signatures element by element, in order, with those of
        // the installed package.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //安装APK
    private void openAPK(String fileSavePath) {
        // 第三步：执行安装操作
        File file = new File(fileSavePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //第二个参数：FileProvider的authority
            Uri apkUri = FileProvider.getUriForFile(this, "com.zalteno.yizhitou.fileprovider", file);
            //对目标应用临时授权该Uri所代表的文件
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            startActivity(intent);
        } else {
            // Below API 24, the file URI is passed to the installer directly.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 允许弹窗需要的回调函数
     *
     * @param permsRequestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read, and only for request code 200. Any other code
        // leaves storageAccepted false.
        boolean storageAccepted = false;
        switch (permsRequestCode) {
            case PERMS_REQUEST_CODE:
                // 获取到sd卡存储权限
                storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
        }
    }
}
