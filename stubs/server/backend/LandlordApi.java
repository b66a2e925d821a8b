// Stands in for the landlord endpoints of the app's backend server, which can't be had.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.*;

/** The landlord register: a user's houses (landlord records) and each house's tenants, with photos. */
final class LandlordApi {
    private static final String[] HOUSE = {"name", "mobile", "area", "address", "police", "remark", "type", "startdate", "enddate"};
    private static final String[] TENANT = {"name", "mobile", "card", "workaddress", "birthaddress", "remark"};

    static void register() {
        API.put("landlord/info_landlord_user_tenant", r -> {
            me(r);
            Set<String> owners = new HashSet<>();
            for (JSONObject h : houses) owners.add(h.getString("userId"));
            return ok("获取成功").fluentPut("landlordUserCount", String.valueOf(owners.size()))
                    .fluentPut("landlordCount", String.valueOf(houses.size())).fluentPut("TenantCount", String.valueOf(tenants.size()));
        });
        API.put("landlord/info_landlord", r -> {
            JSONObject u = me(r);
            List<JSONObject> mine = mine(u);
            JSONArray a = new JSONArray();
            for (JSONObject h : page(mine, r, 10))
                a.add(obj("landlordid", h.getString("landlordid"), "officeName", s(h, "police"), "address", s(h, "address"), "area", s(h, "area"),
                        "TenantCount", of(h).size(), "type", h.getString("type").matches("\\d+") ? h.getString("type") : "1", "remark", s(h, "remark")));
            return ok("获取成功").fluentPut("Landlord", a).fluentPut("landlordMyCount", String.valueOf(mine.size()))
                    .fluentPut("User", obj("name", u.containsKey("landlordName") ? u.getString("landlordName") : s(u, "userName"),
                            "mobile", u.containsKey("landlordMobile") ? u.getString("landlordMobile") : s(u, "mobileNo")));
        });
        API.put("landlord/update_landlord_user", r -> {
            me(r).fluentPut("landlordName", r.need("name")).put("landlordMobile", r.need("mobile"));
            return ok("提交成功");
        });
        API.put("landlord/create_landlord", r -> {
            JSONObject h = newHouse(me(r), r);
            return ok("提交成功").fluentPut("landlordid", h.getString("landlordid"));
        });
        API.put("landlord/update_landlord", r -> {
            fill(house(r), r, HOUSE);
            return ok("提交成功");
        });
        API.put("landlord/delete_landlord", r -> {
            JSONObject h = house(r);
            tenants.removeAll(of(h));
            houses.remove(h);
            return ok("删除成功");
        });
        API.put("landlord/info_tenant", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject t : page(of(house(r)), r, 10)) {
                JSONArray photos = new JSONArray();
                for (Object url : t.getJSONArray("attache")) photos.add(obj("url", url));
                a.add(obj("tenantid", t.getString("tenantid"), "name", s(t, "name"), "mobile", s(t, "mobile"), "card", s(t, "card"),
                        "workaddress", s(t, "workaddress"), "remark", s(t, "remark"), "attache", photos));
            }
            return ok("获取成功").fluentPut("Tenant", a);
        });
        API.put("landlord/create_tenant", r -> {
            JSONObject h = house(r);
            r.need("name");
            JSONObject t = fill(obj("tenantid", id(), "landlordid", h.getString("landlordid"), "attache", save(r, "attachment[]")), r, TENANT);
            tenants.add(t);
            return ok("上传成功").fluentPut("tenantid", t.getString("tenantid"));
        });
        API.put("landlord/update_tenant", r -> {
            JSONObject t = tenant(r);
            fill(t, r, TENANT).getJSONArray("attache").addAll(save(r, "attachment[]"));
            return ok("上传成功");
        });
        API.put("landlord/delete_tenant", r -> {
            tenants.remove(tenant(r));
            return ok("删除成功");
        });
        API.put("landlord/create", r -> {
            JSONObject u = me(r);
            JSONArray lessees;
            try {
                lessees = JSON.parseArray(r.opt("tenant", "[]"));
            } catch (RuntimeException e) {
                throw new Fail("330", "承租人信息格式不正确");
            }
            JSONObject h = newHouse(u, r);
            for (int i = 0; lessees != null && i < lessees.size(); i++) {
                JSONObject t = obj("tenantid", id(), "landlordid", h.getString("landlordid"), "attache", new JSONArray());
                for (String k : TENANT) t.put(k, s(lessees.getJSONObject(i), k));
                tenants.add(t);
            }
            return ok("登记成功");
        });
        API.put("landlord/info", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject h : page(newestFirst(mine(me(r))), r, 15))
                a.add(obj("id", h.getString("landlordid"), "date", h.getString("createTime"), "address", s(h, "area") + s(h, "address"),
                        "url", API_URL + "Landlord/detail?id=" + h.getString("landlordid")));
            return ok("获取成功").fluentPut("posts", a);
        });
        API.put("landlord/detail", r -> {
            JSONObject h = found(houses, "landlordid", r.need("id"), "房屋");
            StringBuilder b = new StringBuilder("<p>" + esc(s(h, "area") + s(h, "address")) + "</p><p>房东: " + esc(s(h, "name")) + " " + esc(s(h, "mobile"))
                    + "</p><p>辖区: " + esc(s(h, "police")) + "</p><p>租期: " + esc(s(h, "startdate")) + " -- " + esc(s(h, "enddate")) + "</p><ul>");
            for (JSONObject t : of(h)) b.append("<li>").append(esc(s(t, "name") + " " + s(t, "mobile") + " " + s(t, "workaddress"))).append("</li>");
            return html("房屋登记详情", b + "</ul>");
        });
    }

    private static List<JSONObject> mine(JSONObject u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject h : houses) if (h.getString("userId").equals(u.getString("userId"))) l.add(h);
        return l;
    }

    private static List<JSONObject> of(JSONObject house) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : tenants) if (t.getString("landlordid").equals(house.getString("landlordid"))) l.add(t);
        return l;
    }

    /** The request's house (landlordid), which must be the token user's. */
    private static JSONObject house(Req r) {
        JSONObject u = me(r), h = found(houses, "landlordid", r.need("landlordid"), "房屋");
        if (!h.getString("userId").equals(u.getString("userId"))) throw new Fail("330", "房屋不存在");
        return h;
    }

    private static JSONObject tenant(Req r) {
        JSONObject t = found(tenants, "tenantid", r.need("tenantid"), "承租人");
        r.p.put("landlordid", t.getString("landlordid"));
        house(r);
        return t;
    }

    /** A new house of the user from the request's fields; it needs an address. */
    private static JSONObject newHouse(JSONObject u, Req r) {
        if (r.opt("area", "").isEmpty() && r.opt("address", "").isEmpty()) throw new Fail("330", "请填写房屋地址");
        JSONObject h = fill(obj("landlordid", id(), "userId", u.getString("userId"), "type", "1", "createTime", now()), r, HOUSE);
        houses.add(h);
        return h;
    }

    /** Copies the given fields that the request carries. */
    private static JSONObject fill(JSONObject o, Req r, String[] keys) {
        for (String k : keys) if (r.p.containsKey(k)) o.put(k, r.opt(k, ""));
        return o;
    }
}
