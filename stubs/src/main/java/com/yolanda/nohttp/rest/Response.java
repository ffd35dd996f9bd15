// Stand-in for the NoHttp library: written from this project's callers, only the members they use.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;

    Response(T result) {
        this.result = result;
    }

    /** The parsed reply body. */
    public T get() {
        return result;
    }
}
