// Stands in for the app's backend server (http://*.example:8888/api/..., media on :9999), which can't be had.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server: plain HTTP on 127.0.0.1:8888 (/api/..., JSON answers with returnCode "200" ok, "201" bad
 * token, "330" a refused request with its returnMessage) and 127.0.0.1:9999 (uploaded media by path; any
 * other path answers a small generated PNG). State lives in the lists below; one request runs at a time.
 */
public final class Backend {
    /**
     * Turns each /api/ path into a lower-case key without trailing slashes and runs the handler
     * stored in API under that key on the parameters parse collects from the query and a form or
     * multipart body, sending a String result as HTML and any other as JSON; a Fail becomes its
     * code and message, other exceptions a 500, and an unregistered key listed under the data
     * file's pages an HTML page from that entry's title and body. load seeds the lists once from
     * stubs/server/data.json in the working directory, and uploads go to a new temporary folder
     * that the media port serves back.
     */
    static final String MEDIA = "http://media.example:9999";
    static final String API_URL = "http://backend.example:8888/api/";
    static final SecureRandom RND = new SecureRandom();
    static final Map<String, Api> API = new HashMap<>();
    static final List<JSONObject> users = new ArrayList<>(), news = new ArrayList<>(), posts = new ArrayList<>(),
            messages = new ArrayList<>(), tasks = new ArrayList<>(), redPosts = new ArrayList<>(), words = new ArrayList<>(),
            houses = new ArrayList<>(), tenants = new ArrayList<>();
    static JSONObject data = new JSONObject();
    static Path uploads;
    private static int nextId = 2001;
    private static boolean started;

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** A refused request: answered as {returnCode: code, returnMessage: message}. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request's parameters (query, form or multipart fields; names trimmed) and uploaded files. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {field, file name, bytes}

        String opt(String k, String d) {
            String v = p.get(k);
            return v == null ? d : v.trim();
        }

        String need(String k) {
            String v = opt(k, "");
            if (v.isEmpty()) throw new Fail("330", "缺少参数 " + k);
            return v;
        }

        int num(String k, int d) {
            try {
                return Integer.parseInt(opt(k, "" + d));
            } catch (NumberFormatException e) {
                throw new Fail("330", "参数 " + k + " 格式不正确");
            }
        }

        double dbl(String k) {
            try {
                return Double.parseDouble(need(k));
            } catch (NumberFormatException e) {
                throw new Fail("330", "参数 " + k + " 格式不正确");
            }
        }
    }

    /** Starts both ports once; a port already bound (e.g. by this server in another class loader) is logged and left. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        load();
        UserApi.register();
        PatrolApi.register();
        ContentApi.register();
        LandlordApi.register();
        // the servers' dispatcher threads take their daemon flag from the thread that starts them
        Thread t = new Thread(() -> {
            serve(8888, Backend::api);
            serve(9999, Backend::media);
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The last login code made for that phone: what the SMS gateway would have delivered. */
    public static String lastCode(String mobileNo) {
        return System.getProperty("backend.sms." + mobileNo);
    }

    /** The push id last registered for that phone's user. */
    public static String pushid(String mobileNo) {
        return System.getProperty("backend.pushid." + mobileNo);
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private static void serve(int port, HttpHandler h) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", h);
            s.start();
            log("listening on 127.0.0.1:" + port);
        } catch (BindException e) {
            log("127.0.0.1:" + port + " is already bound; carrying on");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- data ----

    private static void load() {
        Path f = Paths.get(System.getProperty("user.dir"), "stubs", "server", "data.json");
        try {
            uploads = Files.createTempDirectory("backend-media");
            data = JSON.parseObject(new String(Files.readAllBytes(f), UTF_8));
        } catch (IOException e) {
            log("no data file " + f + " (" + e + "); starting empty");
        }
        for (JSONObject u : list("users")) {
            users.add(u);
            u.put("today", today());
            if (u.getBooleanValue("online")) u.put("since", secs());
            if (u.getIntValue("alarm") == 1) u.put("alarmtime", now());
            welcome(u);
        }
        for (JSONObject n : list("news")) news.add(n);
        for (JSONObject t : list("tasks")) tasks.add(t.fluentPut("done", new JSONArray()));
        for (JSONObject p : list("posts")) {
            JSONArray files = new JSONArray();
            p.putIfAbsent("postid", id());
            for (Object url : p.getJSONArray("attachments")) files.add(attachment((String) url, p.getString("postid")));
            posts.add(p.fluentPut("attachments", files).fluentPut("likes", new JSONArray()).fluentPut("comments", new JSONArray()));
        }
        for (JSONObject h : list("houses")) {
            h.putIfAbsent("landlordid", id());
            houses.add(h.fluentPut("createTime", now()));
            JSONArray ts = (JSONArray) h.remove("tenants");
            for (int i = 0; ts != null && i < ts.size(); i++) {
                ts.getJSONObject(i).putIfAbsent("tenantid", id());
                tenants.add(ts.getJSONObject(i).fluentPut("landlordid", h.get("landlordid")).fluentPut("attache", new JSONArray()));
            }
        }
        log("data: " + users.size() + " users, " + news.size() + " news, " + posts.size() + " posts, " + tasks.size() + " tasks, " + houses.size() + " houses");
    }

    static List<JSONObject> list(String key) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = data.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    /** A post attachment: its url, and for a video the path of a cover image. */
    static JSONObject attachment(String url, String postid) {
        boolean video = url.matches("(?i).*\\.(mp4|3gp|avi|mov|mkv|webm)$");
        return obj("url", url, "other", video ? "/cover/" + postid + ".png" : "");
    }

    /** Gives a user their copies of the data file's notices. */
    static void welcome(JSONObject u) {
        for (JSONObject m : list("messages")) tell(u, m.getString("text")).put("createtime", m.getString("createtime"));
    }

    static JSONObject tell(JSONObject u, String text) {
        JSONObject m = obj("messageid", id(), "userId", u.getString("userId"), "text", text, "createtime", now(), "isread", "0");
        messages.add(m);
        return m;
    }

    // ---- helpers for the families ----

    static String id() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static long secs() {
        return Instant.now().getEpochSecond();
    }

    static String s(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }

    static String km(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(String message) {
        return obj("returnCode", "200", "returnMessage", message);
    }

    static JSONObject find(List<JSONObject> l, String k, String v) {
        for (JSONObject o : l) if (v != null && v.equals(o.getString(k))) return o;
        return null;
    }

    static JSONObject found(List<JSONObject> l, String k, String v, String what) {
        JSONObject o = find(l, k, v);
        if (o == null) throw new Fail("330", what + "不存在");
        return o;
    }

    /** The user of the request's token, or a "201" answer. */
    static JSONObject me(Req r) {
        JSONObject u = find(users, "token", r.opt("token", ""));
        if (u == null) throw new Fail("201", "登录已过期,请重新登录");
        return fresh(u);
    }

    /** Starts the user's "today" figures afresh on a new day. */
    static JSONObject fresh(JSONObject u) {
        if (!today().equals(u.getString("today"))) u.fluentPut("today", today()).fluentPut("durationToday", 0).put("distanceToday", 0);
        return u;
    }

    static <T> List<T> page(List<T> l, Req r, int count) {
        int n = Math.max(1, r.num("count", count)), from = (Math.max(1, r.num("page", 1)) - 1) * n;
        return from >= l.size() ? Collections.emptyList() : l.subList(from, Math.min(l.size(), from + n));
    }

    static <T> List<T> newestFirst(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    /** Metres between two points. */
    static double metres(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Keeps the request's uploaded files of that field; answers their media URLs. */
    static JSONArray save(Req r, String field) throws IOException {
        JSONArray urls = new JSONArray();
        for (Object[] f : r.files) {
            if (!f[0].equals(field)) continue;
            String name = id() + "-" + ((String) f[1]).replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(uploads.resolve(name), (byte[]) f[2]);
            urls.add(MEDIA + "/upload/" + name);
        }
        return urls;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- HTTP ----

    private static void api(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().trim();
        String key = path.replaceFirst("^/api/", "").replaceAll("/+$", "").trim().toLowerCase(Locale.ROOT);
        Object out;
        int status = 200;
        try {
            Req r = parse(x);
            Api a = API.get(key);
            JSONObject pages = data.getJSONObject("pages");
            if (a != null) {
                synchronized (Backend.class) {
                    out = a.call(r);
                }
            } else if (pages != null && pages.containsKey(key)) {
                out = html(pages.getJSONArray(key).getString(0), pages.getJSONArray(key).getString(1));
            } else {
                status = 404;
                out = obj("returnCode", "404", "returnMessage", "没有这个接口: " + path);
            }
        } catch (Fail f) {
            out = obj("returnCode", f.code, "returnMessage", f.getMessage());
        } catch (Exception e) {
            status = 500;
            out = obj("returnCode", "500", "returnMessage", "服务器错误: " + e);
        }
        boolean page = out instanceof String;
        String text = page ? (String) out : JSON.toJSONString(out);
        log(x.getRequestMethod() + " " + path + " -> " + (page ? "page" : ((JSONObject) out).getString("returnCode")));
        send(x, status, page ? "text/html; charset=utf-8" : "application/json; charset=utf-8", text.getBytes(UTF_8));
    }

    private static void media(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Path f = uploads.resolve(path.replaceFirst("^/upload/", "")).normalize();
        if (path.startsWith("/upload/") && f.startsWith(uploads) && Files.isRegularFile(f)) {
            String type = Files.probeContentType(f);
            send(x, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
            return;
        }
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[32 * 32];
        Arrays.fill(px, path.hashCode() & 0x7f7f7f | 0x404040);
        img.setRGB(0, 0, 32, 32, px, 0, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(x, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }

    private static Req parse(HttpExchange x) throws IOException {
        Req r = new Req();
        form(r, x.getRequestURI().getRawQuery());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : b.toString("ISO-8859-1").split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), name = attr(head, "name"), file = attr(head, "filename");
                String v = part.substring(h + 4);
                byte[] value = v.substring(0, v.endsWith("\r\n") ? v.length() - 2 : v.length()).getBytes(ISO_8859_1);
                if (name == null) continue;
                if (file != null) r.files.add(new Object[]{name.trim(), file, value});
                else r.p.put(name.trim(), new String(value, UTF_8));
            }
        } else {
            form(r, b.toString("UTF-8"));
        }
        return r;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            r.p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }
}
