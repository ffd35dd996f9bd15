// Plain stand-in for the app's update server (not the real service), part of the backend stand-in.
package com.zalteno.yizhitou.backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static com.zalteno.yizhitou.backend.Store.*;

/**
 * On port 80, for the host www.update.example: app_version.txt (one line of JSON: version, url, description)
 * and the package that url names, stubs/server/update.apk, which is not this app's signed package.
 * The served version is 1 (the app's own) until a test calls Backend.setAppVersion.
 */
final class UpdateServer {

    static final String HOST = "www.update.example";

    private UpdateServer() {
    }

    static void handle(HttpExchange ex, String path) throws IOException {
        if (path.equals("/app_version.txt")) {
            Map<String, Object> root = root();
            String line;
            synchronized (root) {
                line = JSON.toJSONString(rec("version", s(root, "app_version"), "url", "http://" + HOST + "/yizhitou.apk",
                        "description", s(root, "update_description")));
            }
            Backend.send(ex, HttpURLConnection.HTTP_OK, "text/plain; charset=utf-8", (line + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/yizhitou.apk")) {
            Backend.send(ex, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get("stubs/server/update.apk")));
        } else {
            Backend.send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
