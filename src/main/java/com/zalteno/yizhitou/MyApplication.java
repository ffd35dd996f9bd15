/*
 * Sets up the app-wide libraries when the application object is created and keeps static handles
 * for later code: the application context, the instance, and a list of activities. addActivity
 * adds to that list and exitActivity finishes each entry in it. getContext returns null until
 * onCreate has run.
 */
package com.zalteno.yizhitou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ansen.http.entity.HttpConfig;
import com.ansen.http.net.HTTPCaller;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pgyersdk.crash.PgyCrashManager;
import com.zalteno.yizhitou.utils.CommonUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	private static Context mContext;
	public static List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first, so getContext works for any code that runs after this point.
		mContext = getApplicationContext();

		Fresco.initialize(this);
		NoHttp.initialize(this);

		HttpConfig httpConfig = new HttpConfig();
		httpConfig.setAgent(true);
		httpConfig.setDebug(true);
		httpConfig.setTagName("ansen");
		httpConfig.addCommonField("pf", "android");
		httpConfig.addCommonField("version_code", CommonUtils.getVersionCode(getApplicationContext()) + "");
		// The config, with its two common fields, is handed to the shared HTTPCaller.
		HTTPCaller.getInstance().setHttpConfig(httpConfig);

		PgyCrashManager.register(this);
		//蒲公英崩溃检测

		//再次判断确保MyApplication实例为单例
		if (instance == null) {
			// Set only while still null, so a value that getInstance stored earlier is kept.
			instance = this;
		}
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		exitActivity();
	}

	public void exitActivity() {
		// Finishes every activity passed to addActivity, in the order they were added.
		for (Activity activity : activityList) {
			activity.finish();
		}
	}

	public static Context getContext() {
		return mContext;
	}

}
