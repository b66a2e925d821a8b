// Stands in for the user endpoints of the app's backend server, which can't be had.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Login by SMS code or WeChat, profile, ranks and figures (points, online seconds, patrol km). */
final class UserApi {
    private static final Set<String> openids = new HashSet<>();
    private static final Map<String, String> codes = new HashMap<>(); // phone -> code not yet used

    static void register() {
        API.put("user/request_code", r -> {
            String phone = r.need("mobileNo");
            if (!phone.matches("1\\d{10}")) throw new Fail("330", "请输入正确的手机号码");
            String code = String.format("%04d", RND.nextInt(10000));
            codes.put(phone, code);
            System.setProperty("backend.sms." + phone, code); // the gateway's record, read by lastCode from any class loader
            // The code only goes to this log and the system property; a real SMS gateway would
            // send it to the phone.
            log("SMS code for " + phone + ": " + code);
            return ok("验证码已发送");
        });
        API.put("user/login", UserApi::login);
        API.put("user/access_token", r -> {
            // The openid is taken from a hash of the code, so each new code gives a new openid
            // and, at loginType 2, a new user. WeChat's own token exchange gives the same openid
            // for the same user every time.
            String h = hash(r.need("code"));
            openids.add("o" + h.substring(0, 27));
            return ok("授权成功").fluentPut("weixinresult", obj("access_token", "wx" + h.substring(16), "expires_in", 7200,
                    "openid", "o" + h.substring(0, 27), "scope", "snsapi_userinfo"));
        });
        API.put("user/info", r -> profile(me(r), ok("获取成功")));
        API.put("user/modify_info", r -> {
            JSONObject u = me(r);
            JSONArray urls = save(r, "avatar[]");
            if (urls.isEmpty()) throw new Fail("330", "请选择头像");
            u.put("avatar", urls.getString(0));
            return ok("修改成功").fluentPut("avatar", u.getString("avatar"));
        });
        API.put("user/modify_mobile", r -> {
            JSONObject u = me(r);
            String phone = r.need("mobileNo");
            if (!phone.matches("1\\d{10}")) throw new Fail("330", "请输入正确的手机号码");
            if (find(users, "mobileNo", phone) != null && !phone.equals(u.getString("mobileNo"))) throw new Fail("330", "该手机号码已被使用");
            u.put("mobileNo", phone);
            return ok("修改成功").fluentPut("mobileNo", u.getString("mobileNo"));
        });
        API.put("user/modify_signature", r -> {
            me(r).put("signature", r.need("signature"));
            return ok("修改成功");
        });
        API.put("user/logout", r -> {
            JSONObject u = me(r);
            offline(u);
            u.remove("token");
            return ok("退出成功");
        });
        API.put("user/register_pushid", r -> {
            JSONObject u = me(r).fluentPut("pushid", r.need("pushid"));
            System.setProperty("backend.pushid." + s(u, "mobileNo"), u.getString("pushid")); // read by pushid from any class loader
            return ok("注册成功");
        });
        API.put("user/ttbike_url", r -> ok("获取成功").fluentPut("url", data.getString("ttbikeUrl") + "?userId=" + me(r).getString("userId")));
        API.put("user/get_top_point_list", r -> top(me(r), "point"));
        API.put("user/get_top_duration_list", r -> top(me(r), "duration"));
        API.put("user/get_top_distance_list", r -> top(me(r), "distance"));
    }

    /** loginType 1: userName = phone, password = the code last sent to it. loginType 2: userName = a WeChat openid. */
    private static Object login(Req r) {
        String type = r.need("loginType"), name = r.need("userName");
        JSONObject u;
        if (type.equals("1")) {
            String code = r.need("password");
            if (!code.equals(codes.get(name))) throw new Fail("330", "验证码错误,请重新获取");
            codes.remove(name);
            u = find(users, "mobileNo", name);
            if (u == null) u = newUser("守卫者" + name.substring(name.length() - 4), name, "");
        } else if (type.equals("2")) {
            if (!openids.contains(name)) throw new Fail("330", "微信授权无效,请重新登录");
            u = find(users, "openid", name);
            if (u == null) u = newUser(r.opt("nickName", "微信用户"), "", r.opt("avatar", "")).fluentPut("openid", name);
        } else {
            throw new Fail("330", "不支持的登录方式");
        }
        u.put("token", hash(name + RND.nextLong()).substring(0, 32));
        u.put("deviceId", r.opt("deviceId", ""));
        return profile(fresh(u), ok("登录成功")).fluentPut("token", u.getString("token"));
    }

    private static JSONObject newUser(String name, String phone, String avatar) {
        JSONObject u = obj("userId", id(), "userName", name, "userRole", "4", "mobileNo", phone, "avatar", avatar, "point", 0,
                "duration", 0, "distance", 0.0, "today", today());
        users.add(u);
        welcome(u);
        log("new user " + u.getString("userId") + " " + name);
        return u;
    }

    /** The profile fields the login answer and user/info share, with ranks (topno) among all users. */
    static JSONObject profile(JSONObject u, JSONObject o) {
        for (String k : new String[]{"userId", "userName", "userRole", "mobileNo", "avatar", "officeName", "title", "policeNo", "department", "signature"})
            o.put(k, s(u, k));
        o.put("Point", obj("topno", rank(u, "point"), "point", fig(u, "point")));
        o.put("SumDistance", obj("topno", rank(u, "distance"), "sumDistance", fig(u, "distance")));
        o.put("Duration", obj("topno", rank(u, "duration"), "duration", fig(u, "duration")));
        o.put("SumDistanceToday", km(u.getDoubleValue("distanceToday")));
        o.put("ActiveDurationToday", String.valueOf(u.getLongValue("durationToday") + session(u)));
        return o;
    }

    /** A figure as the app reads it: points and seconds as whole numbers, km with two decimals. */
    static String fig(JSONObject u, String k) {
        if (k.equals("distance")) return km(u.getDoubleValue(k));
        return String.valueOf(k.equals("duration") ? u.getLongValue(k) + session(u) : u.getLongValue(k));
    }

    private static String rank(JSONObject u, String k) {
        int n = 1;
        for (JSONObject o : users) if (Double.parseDouble(fig(o, k)) > Double.parseDouble(fig(u, k))) n++;
        return String.valueOf(n);
    }

    private static JSONObject top(JSONObject me, String k) {
        List<JSONObject> l = new ArrayList<>(users);
        l.sort((a, b) -> Double.compare(Double.parseDouble(fig(b, k)), Double.parseDouble(fig(a, k))));
        JSONArray a = new JSONArray();
        for (JSONObject u : l.subList(0, Math.min(20, l.size()))) a.add(obj("username", s(u, "userName"), k, fig(u, k)));
        return ok("获取成功").fluentPut(k, a);
    }

    /** Seconds of the current online session. */
    static long session(JSONObject u) {
        return u.getBooleanValue("online") ? secs() - u.getLongValue("since") : 0;
    }

    /** Ends the online session, adding it to the user's online time. */
    static void offline(JSONObject u) {
        long t = session(u);
        u.fluentPut("duration", u.getLongValue("duration") + t).fluentPut("durationToday", u.getLongValue("durationToday") + t).put("online", false);
    }

    private static String hash(String s) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
