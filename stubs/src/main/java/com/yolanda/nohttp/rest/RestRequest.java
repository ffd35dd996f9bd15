// Stand-in for the NoHttp library: written from this project's callers, only the members they use.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

/** Base of the app's own request types: they say how the reply body becomes T. */
public abstract class RestRequest<T> extends Request<T> {

    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
