// Stand-in for the app's backend server, which can't be had: written from this project's callers.
package com.zalteno.yizhitou.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * index.php?c=<endpoint> on 127.0.0.1:80 and :443 (TLS, key store target/tls/server.p12), and UpdateServer;
 * stubs/hosts points the app's host names here.
 * Tests call start() and the static calls below for what outside services do (SMS, payments, custody).
 * On its own, from the project root: mvn -q -o test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.zalteno.yizhitou.backend.Backend
 */
public final class Backend {

    private static final String STARTED = "yizhitou.backend.started";
    private static final char[] PASSWORD = "changeit".toCharArray();
    // 图片占位：1x1 的 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private Backend() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
    }

    /** 每个 JVM 只启动一次：Robolectric 可能在几个类加载器里载入本类，故记在 System 属性里 */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                // 监听 hosts 设置指向的地址（默认 127.0.0.1）
                String hosts = System.getProperty("jdk.net.hosts.file");
                String address = hosts == null ? "127.0.0.1"
                        : InetAddress.getByName("api.lending.example").getHostAddress();
                HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream("target/tls/server.p12")) {
                    keys.load(in, PASSWORD);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", Backend::handle);
                    server.setExecutor(Executors.newCachedThreadPool());
                    server.start();
                }
            } catch (Exception e) {
                throw new IllegalStateException("the backend stand-in could not start", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    /** 短信（或邮件）网关最近发给这个手机号（或邮箱）的验证码，没有时为 null */
    public static String smsCode(String phoneOrEmail) {
        synchronized (Store.root()) {
            return Sms.code(phoneOrEmail);
        }
    }

    /** 充值到账：余额增加，记充值记录与资金日志 */
    public static void credit(String userId, double amount) {
        synchronized (Store.root()) {
            Pay.credit(userId, amount);
        }
    }

    /** 提现完成：余额减少，记提现记录与资金日志 */
    public static void debit(String userId, double amount) {
        synchronized (Store.root()) {
            Pay.debit(userId, amount);
        }
    }

    /** 托管方开户完成，返回托管账号 */
    public static String openCustody(String userId) {
        synchronized (Store.root()) {
            return Pay.openCustody(userId);
        }
    }

    /** 升级服务器给出的版本号 */
    public static void setAppVersion(int version) {
        synchronized (Store.root()) {
            Store.root().put("app_version", version);
        }
    }

    /** 与 c=register 相同地建一个用户（带注册的红包和加息券），返回用户 id */
    public static String addUser(String userName, String password, String mobile) {
        synchronized (Store.root()) {
            return Store.s(Store.newUser(userName, password, mobile, ""), "id");
        }
    }

    /** 与 c=login 相同地给用户一个新 token */
    public static String token(String userId) {
        synchronized (Store.root()) {
            return Store.token(Store.get("users", userId));
        }
    }

    /** 让 token 过期（此后的请求得到 103） */
    @SuppressWarnings("unchecked")
    public static void expireToken(String token) {
        synchronized (Store.root()) {
            Map<String, Object> t = (Map<String, Object>) Store.map("tokens").get(token);
            t.put("expires", 0L);
        }
    }

    /** 发一张券：type "1" 红包（money 元），"2" 加息券（money 个百分点）；days 为负即已过期。返回券 id */
    public static String giveCoupon(String userId, String type, double money, double minBid, int days) {
        synchronized (Store.root()) {
            return Store.s(Store.coupon(userId, type, money, minBid, days), "id");
        }
    }

    /** 仅供测试：直接给用户加积分（记一条积分日志），省去攒签到与投资奖励 */
    public static void addScore(String userId, double points) {
        synchronized (Store.root()) {
            Store.move(Store.get("users", userId), 3, points, "积分奖励", "测试赠送" + Store.num(points) + "积分");
        }
    }

    /** 实名状态：0 未认证，1 已认证，2 审核中，3 认证失败 */
    public static void setCreditStatus(String userId, int status) {
        synchronized (Store.root()) {
            Store.get("users", userId).put("credit_status", status);
        }
    }

    /** 此前经明文 http（不是 https）收到的接口请求的 c 值；读后清空 */
    public static Set<String> takeCleartext() {
        synchronized (Store.root()) {
            Set<String> c = new TreeSet<>(Store.map("cleartext").keySet());
            Store.map("cleartext").clear();
            return c;
        }
    }

    /** 一张表（users、deals、bids、coupons、logs、incharges、carries、orders、addresses、goods、news）的行 */
    public static List<Map<String, Object>> rows(String table) {
        synchronized (Store.root()) {
            return new ArrayList<>(Store.all(table));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (host.startsWith(UpdateServer.HOST)) {
                UpdateServer.handle(ex, path);
                return;
            }
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            Map<String, byte[]> files = new HashMap<>();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), q, files);
            } else {
                q.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            String c = q.getOrDefault("c", "");
            byte[] image = null;
            String out;
            synchronized (Store.root()) {
                if (!(ex instanceof HttpsExchange) && !c.isEmpty()) {
                    Store.map("cleartext").put(c, host);
                }
                if (path.startsWith("/upload/") || path.startsWith("/img/")) {
                    image = path.startsWith("/img/") ? PNG : (byte[]) Store.map("files").get(path.substring(8));
                    out = null;
                } else if (c.startsWith("pay_")) {
                    out = Pay.page(c, q);
                } else if (c.endsWith("_page")) {
                    out = Api.page(c, q);
                } else {
                    out = new Api(q, files).reply(c);
                }
            }
            if (out == null) {
                send(ex, image == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, path.endsWith(".png") ? "image/png" : "image/jpeg", image == null ? new byte[0] : image);
            } else {
                send(ex, HttpURLConnection.HTTP_OK, (out.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** multipart/form-data：文本字段进 q，文件字段进 files */
    private static void multipart(byte[] body, String boundary, Map<String, String> q, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) {
                    files.put(name.group(1), value);
                } else {
                    q.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
