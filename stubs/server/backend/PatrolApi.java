// Stands in for the patrol endpoints of the app's backend server, which can't be had.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import static backend.Backend.*;

/** Going online/offline, positions, calls for help, nearby users, online counts by role, events. */
final class PatrolApi {
    static void register() {
        API.put("patrol/onoffline", r -> {
            JSONObject u = me(r);
            String flag = r.need("flag");
            if (!flag.matches("[01]")) throw new Fail("330", "参数 flag 格式不正确");
            if (flag.equals("0")) UserApi.offline(u);
            else if (!u.getBooleanValue("online")) u.fluentPut("online", true).put("since", secs());
            return ok(flag.equals("1") ? "上线成功" : "下线成功");
        });
        API.put("patrol/submit_location", r -> {
            JSONObject u = me(r);
            double lng = r.dbl("lng"), lat = r.dbl("lat");
            if (u.containsKey("lng") && u.getBooleanValue("online")) {
                double km = metres(u.getDoubleValue("lng"), u.getDoubleValue("lat"), lng, lat) / 1000;
                u.fluentPut("distance", u.getDoubleValue("distance") + km).put("distanceToday", u.getDoubleValue("distanceToday") + km);
            }
            u.fluentPut("lng", lng).put("lat", lat);
            return ok("上传成功");
        });
        API.put("patrol/active_alarm", r -> {
            JSONObject u = me(r);
            String alarm = r.need("alarm");
            if (!alarm.matches("[01]")) throw new Fail("330", "参数 alarm 格式不正确");
            u.fluentPut("lng", r.dbl("lng")).put("lat", r.dbl("lat"));
            if (alarm.equals("0")) {
                u.fluentPut("alarm", 0).put("alarmtime", "");
                return ok("已取消求助");
            }
            if (!u.getBooleanValue("online")) u.fluentPut("online", true).put("since", secs());
            u.fluentPut("alarm", 1).fluentPut("alarmtime", now()).put("alarmAddress", r.opt("address", ""));
            for (JSONObject o : users)
                if (o != u && s(o, "userRole").matches("1|2|11")) tell(o, "【求助】" + s(u, "userName") + " 在 " + r.opt("address", "") + " 发出求助");
            return ok("求助已发出");
        });
        API.put("patrol/locations", r -> {
            me(r);
            double lng = r.dbl("lng"), lat = r.dbl("lat"), distance = r.dbl("distance");
            JSONArray a = new JSONArray();
            for (JSONObject u : users) {
                if (!u.getBooleanValue("online") || !u.containsKey("lng") || metres(lng, lat, u.getDoubleValue("lng"), u.getDoubleValue("lat")) > distance)
                    continue;
                JSONObject user = obj();
                for (String k : new String[]{"userName", "userId", "userRole", "officeName", "mobileNo", "avatar", "title", "department", "signature"})
                    user.put(k, s(u, k));
                a.add(obj("lng", u.getString("lng"), "lat", u.getString("lat"), "alarm", u.getIntValue("alarm"), "alarmtime", s(u, "alarmtime"), "user", user));
            }
            return ok("获取成功").fluentPut("locations", a);
        });
        API.put("patrol/rosecount", r -> {
            me(r);
            Map<String, Integer> n = new TreeMap<>();
            for (JSONObject u : users) if (u.getBooleanValue("online")) n.merge(s(u, "userRole"), 1, Integer::sum);
            JSONArray a = new JSONArray();
            for (Map.Entry<String, Integer> e : n.entrySet()) a.add(obj("rolesId", e.getKey(), "count", String.valueOf(e.getValue())));
            return obj("returnCode", "200", "returnMessage", a);
        });
        API.put("patrol/events", r -> {
            me(r);
            return obj("returnCode", "200", "returnMessage", data.getJSONArray("events") == null ? new JSONArray() : data.getJSONArray("events"));
        });
    }
}
