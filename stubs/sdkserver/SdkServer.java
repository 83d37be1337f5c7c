/*
 * Stand-in for the SDK's server (UrlUtils.url() and UrlUtils.payUrl()). A plain HTTP server on
 * 127.0.0.1 at a free port, started in-process by the start and the tests; start() points
 * UrlUtils at it through the system properties "ixviza.url" and "ixviza.payurl". It answers the
 * requests that the SDK and its pages make, from their form parameters, keeps its accounts and
 * sessions in memory, and records each request so that the tests can read what reached it.
 */
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers each request by reading its query and then its form body into one map, where the body's
 * value wins for a key that appears in both, and by adding the "action" to the /api.php path.
 * Under the instance lock, the request is recorded and answered. A String answer is sent as HTML
 * and a map as JSON, always with status 200. /config, /login, /guest, /install and the two HTML
 * pages need no session, while the rest need a sessionId that login made. Login creates an account
 * on a name's first use, with uids counting up from 1000, and a new session on every call.
 */
public class SdkServer {
    /** Settings a test may change: the pay way, the unread message count and the app config. */
    public volatile int payWay = 1;
    public volatile int unreadMessages = 0;
    public final Map<String, String> appConfig = new LinkedHashMap<>();

    private final HttpServer server;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final Map<String, String[]> accounts = new HashMap<>(); // name -> {password, uid}
    private final Map<String, String> sessions = new HashMap<>();   // sessionId -> name
    private int nextUid = 1000;
    private int nextOrder = 1;

    private SdkServer() throws IOException {
        for (String flag : new String[]{"ball", "msgball", "community", "customer", "google", "facebook", "quickGame"}) {
            appConfig.put(flag, "1");
        }
        appConfig.put("country", "US");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start() throws IOException {
        SdkServer sdkServer = new SdkServer();
        System.setProperty("ixviza.url", sdkServer.url());
        System.setProperty("ixviza.payurl", sdkServer.url() + "/api.php");
        return sdkServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The recorded requests to this path ("/config", "/api.php?addOrder", …), oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : requests) {
            if (path.equals(request.get("path"))) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(readBody(exchange.getRequestBody())));
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api.php")) {
            path += "?" + params.get("action");
        }
        params.put("path", path);
        Object answer;
        synchronized (this) {
            requests.add(params);
            answer = answer(path, params);
        }
        String type = answer instanceof String ? "text/html" : "application/json";
        byte[] body = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/config":
                return has(p, "gameId") && has(p, "appKey") ? ok(appConfig) : error(1, "gameId and appKey are required");
            case "/login":
                if (!has(p, "username") || !has(p, "password")) {
                    return error(1, "username and password are required");
                }
                String[] account = accounts.get(p.get("username"));
                if (account != null && !account[0].equals(p.get("password"))) {
                    return error(2, "wrong password");
                }
                return login(p.get("username"), p.get("password"), false);
            case "/guest":
                if (!has(p, "deviceId")) {
                    return error(1, "deviceId is required");
                }
                return login("guest_" + p.get("deviceId"), "", true);
            case "/install":
                return has(p, "gameId") ? ok(null) : error(1, "gameId is required");
            case "/community":
            case "/customer":
                String title = path.equals("/community") ? "Community" : "Customer service";
                return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
        }
        if (!sessions.containsKey(p.get("sessionId"))) {
            return error(3, "session is not valid");
        }
        switch (path) {
            case "/level":
                return ok(null);
            case "/msg":
                return ok(map("num", unreadMessages));
            case "/api.php?getPayWay":
                return ok(map("way", payWay));
            case "/api.php?addOrder":
                return has(p, "productId") ? ok(map("orderId", "" + nextOrder++)) : error(1, "productId is required");
            case "/api.php?payPage":
                return ok(map("html", "<html><body><h3>" + p.get("productname") + "</h3><p>" + p.get("price") + " x " + p.get("num")
                        + "</p><a href=\"http://success\">Pay</a> <a href=\"http://fail?msg=Cancelled\">Cancel</a></body></html>"));
            default:
                return error(404, "unknown request " + path);
        }
    }

    private Map<String, Object> login(String name, String password, boolean tourist) {
        String[] account = accounts.get(name);
        if (account == null) {
            account = new String[]{password, "" + nextUid++};
            accounts.put(name, account);
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, name);
        Map<String, Object> user = map("uid", Integer.parseInt(account[1]));
        user.put("userName", name);
        user.put("mobile", "");
        user.put("sessionId", sessionId);
        user.put("isTourists", tourist);
        return ok(user);
    }

    private static boolean has(Map<String, String> params, String key) {
        String value = params.get(key);
        return value != null && !value.isEmpty();
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = map("errorCode", 0);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = map("errorCode", code);
        answer.put("msg", msg);
        return answer;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
