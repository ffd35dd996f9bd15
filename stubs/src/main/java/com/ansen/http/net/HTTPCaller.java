// Stand-in for the ansen http library: written from this project's callers, only the members they use.
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ansen.http.entity.HttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

public class HTTPCaller {

    private static HTTPCaller instance;

    private HttpConfig httpConfig = new HttpConfig();

    public static synchronized HTTPCaller getInstance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    /**
     * Downloads url into saveFilePath on a worker thread. headers may be null. On a failure the
     * partial file is deleted and only the log tells.
     */
    public void downloadFile(final String url, final String saveFilePath, final Map<String, String> headers,
                             final ProgressUIListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(saveFilePath);
                try {
                    download(url, file, headers, listener);
                } catch (IOException e) {
                    file.delete();
                    Log.e(httpConfig.getTagName(), "download failed: " + url, e);
                }
            }
        }, "HTTPCaller").start();
    }

    private void download(String url, File file, Map<String, String> headers, final ProgressUIListener listener)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (httpConfig.isAgent()) {
                conn.setRequestProperty("User-Agent", System.getProperty("http.agent"));
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            final long total = conn.getContentLength();
            if (httpConfig.isDebug()) {
                Log.d(httpConfig.getTagName(), "download " + url + " (" + total + " bytes) -> " + file);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUIProgressStart(total);
                }
            });
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long start = System.currentTimeMillis();
            long lastReport = 0;
            long done = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // 最多每 100ms 报告一次
                    if (now - lastReport >= 100 || done == total) {
                        lastReport = now;
                        final long numBytes = done;
                        final float speed = done * 1000f / Math.max(1, now - start);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUIProgressChanged(numBytes, total, total > 0 ? (float) numBytes / total : 0, speed);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUIProgressFinish();
                }
            });
        } finally {
            conn.disconnect();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
