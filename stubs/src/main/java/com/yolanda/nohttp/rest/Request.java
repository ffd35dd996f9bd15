// Stand-in for the NoHttp library: written from this project's callers, only the members they use.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP request: its form fields are sent url-encoded, or as multipart/form-data once a file is
 * added. The reply body is turned into T by parseResponse.
 */
public abstract class Request<T> {

    private static final int TIMEOUT = 10 * 1000;

    private final String url;
    private final RequestMethod method;
    // 字段按加入的顺序发送，值是 String 或 FileBinary
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private boolean multipart;
    private Object cancelSign;
    volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        keys.add(key);
        values.add(value == null ? "" : value);
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, FileBinary binary) {
        keys.add(key);
        values.add(binary);
        multipart = true;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    Object getCancelSign() {
        return cancelSign;
    }

    String url() {
        return url;
    }

    /** Turns the reply body into the result handed to onSucceed. */
    public abstract T parseResponse(byte[] body) throws Exception;

    /** Sends the request on the calling thread; code[0] receives the HTTP status. */
    byte[] send(int[] code) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            String boundary = "----NoHttpBoundary" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            if (multipart) {
                writeMultipart(out, boundary);
            } else {
                out.write(formBody().getBytes("UTF-8"));
            }
            out.close();

            code[0] = conn.getResponseCode();
            if (code[0] >= 400) {
                throw new IOException("HTTP " + code[0] + " from " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
                    .append(URLEncoder.encode((String) values.get(i), "UTF-8"));
        }
        return body.toString();
    }

    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (int i = 0; i < keys.size(); i++) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(keys.get(i)).append('"');
            Object value = values.get(i);
            if (value instanceof FileBinary) {
                String name = ((FileBinary) value).getFile().getName();
                String type = URLConnection.guessContentTypeFromName(name);
                head.append("; filename=\"").append(name).append("\"\r\n")
                        .append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                InputStream in = new FileInputStream(((FileBinary) value).getFile());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
            } else {
                head.append("\r\n\r\n").append((String) value);
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            copy(in, bytes);
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
