/*
 * Sends network requests through one shared NoHttp RequestQueue. getRequestInstance creates the
 * single instance on first use. add queues a request and wraps the caller's listener, so an
 * optional wait dialog opens when the request starts and closes when it finishes. cancelBySign
 * passes cancellation to the same queue.
 */
package com.zalteno.yizhitou.nohttp;

import android.app.Activity;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.zalteno.yizhitou.view.WaitDialog;

/**
 * 请求队列：一个 RequestQueue，回调在主线程
 */
public class CallServer {

    /**
     * Assigned once, inside the synchronized getRequestInstance, so two threads can't create two
     * queues.
     */
    private static CallServer callServer;

    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized on the class, so callers that arrive at the same time all get the same
     * instance.
     */
    public static synchronized CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * 添加一个请求到队列
     *
     * @param what      用来区分请求的 id，原样交回 callback
     * @param canCancel 等待框能否被返回键取消
     * @param isLoading 请求进行时是否显示等待框
     */
    public <T> void add(final Activity activity, int what, Request<T> request, final HttpListener<T> callback,
                        final boolean canCancel, final boolean isLoading) {
        // Each call creates a new listener, so each request owns its own dialog field and
        // overlapping requests don't dismiss each other's dialogs.
        requestQueue.add(what, request, new OnResponseListener<T>() {
            private WaitDialog waitDialog;

            @Override
            public void onStart(int what) {
                // No dialog is shown when isLoading is false or the activity is finishing, and
                // waitDialog then stays null.
                if (isLoading && !activity.isFinishing()) {
                    waitDialog = new WaitDialog(activity);
                    waitDialog.setCancelable(canCancel);
                    waitDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                // callback must not be null, because both success and failure call it directly.
                callback.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                callback.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinish(int what) {
                // The null check covers requests that never showed a dialog; isDestroyed requires
                // API level 17 or later.
                if (waitDialog != null && waitDialog.isShowing() && !activity.isDestroyed()) {
                    waitDialog.dismiss();
                }
            }
        });
    }

    /**
     * 丢弃该标记的请求的结果
     */
    public void cancelBySign(Object sign) {
        // Because the queue is shared, this affects every queued request carrying that sign,
        // whichever activity added it.
        requestQueue.cancelBySign(sign);
    }
}
