/*
 * Shows toasts through one shared Toast that is reused, so a new message replaces the text of the
 * visible one instead of queueing another. The context starts as the application context, and init
 * can replace it.
 */
package com.zalteno.yizhitou.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalteno.yizhitou.MyApplication;

public class ToastUtils {

    /**
     * Read during class initialization, so MyApplication.getInstance() must already return an
     * instance when ToastUtils is first used.
     */
    private static Context sContext = MyApplication.getInstance().getApplicationContext();

    private static Toast sToast;

    private static final String TAG = ToastUtils.class.getSimpleName();

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static void show(CharSequence text) {
        if (sContext == null) {
            Log.e(TAG, "uninitialized");
        } else if (TextUtils.isEmpty(text)) {
            Log.e(TAG, "is empty");
        } else {
            // "Success" has 7 characters and shows short, while "Succeeded" has 9 and shows long.
            int duration = (text.length() > 7) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            if (sToast == null) {
                sToast = Toast.makeText(sContext, text, duration);
            } else {
                sToast.setDuration(duration);
                sToast.setText(text);
            }
            sToast.show();
        }
    }

    public static void show(@StringRes int resId) {
        if (sContext == null) {
            Log.e(TAG, "uninitialized");
        } else {
            // The resource text goes through show(CharSequence), so empty strings are still
            // rejected there.
            show(sContext.getText(resId));
        }
    }
}
