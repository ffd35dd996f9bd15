/*
 * A pair of callbacks that receive either a typed response or failure details, both keyed by the
 * caller's integer what.
 */
package com.zalteno.yizhitou.nohttp;

import com.yolanda.nohttp.rest.Response;

public interface HttpListener<T> {
    /**
     * 成功回调
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 失败回调
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
