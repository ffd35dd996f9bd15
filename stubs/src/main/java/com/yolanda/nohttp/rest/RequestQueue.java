// Stand-in for the NoHttp library: written from this project's callers, only the members they use.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends each request on a worker thread and delivers its callbacks on the main thread. The replies
 * of a request cancelled by its sign are dropped; its onFinish still comes, so the caller can
 * clean up.
 */
public class RequestQueue {

    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NoHttp");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<Request<?>> pending = new ArrayList<>();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (pending) {
            request.canceled = false;
            pending.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                long start = System.currentTimeMillis();
                int[] code = {0};
                T result = null;
                Exception error = null;
                try {
                    result = request.parseResponse(request.send(code));
                } catch (Exception e) {
                    error = e;
                }
                final long millis = System.currentTimeMillis() - start;
                final T reply = result;
                final Exception exception = error;
                final int responseCode = code[0];
                post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            pending.remove(request);
                        }
                        if (!request.canceled) {
                            if (exception == null) {
                                listener.onSucceed(what, new Response<T>(reply));
                            } else {
                                listener.onFailed(what, request.url(), null, exception, responseCode, millis);
                            }
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /** Drops the replies of every queued or running request whose cancel sign is sign. */
    public void cancelBySign(Object sign) {
        synchronized (pending) {
            for (Request<?> request : pending) {
                if (request.getCancelSign() == sign) {
                    request.canceled = true;
                }
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
