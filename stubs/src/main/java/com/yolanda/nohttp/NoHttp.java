// Stand-in for the NoHttp library: written from this project's callers, only the members they use.
package com.yolanda.nohttp;

import android.app.Application;

import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {

    private NoHttp() {
    }

    /** The queue needs no context, so there is nothing to set up. */
    public static void initialize(Application application) {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
