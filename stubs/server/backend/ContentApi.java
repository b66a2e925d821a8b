// Stands in for the content endpoints of the app's backend server, which can't be had.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

/** News, the public board (posts, likes, comments), messages, red-packet tasks, live state, app version. */
final class ContentApi {
    private static String liveHolder = "";
    private static long liveUntil;

    static void register() {
        API.put("news/info", r -> {
            me(r);
            List<JSONObject> l = new ArrayList<>(news);
            l.sort((a, b) -> s(b, "publishTime").compareTo(s(a, "publishTime")));
            JSONArray a = new JSONArray();
            for (JSONObject n : page(l, r, 10)) {
                JSONArray files = new JSONArray();
                for (Object url : n.getJSONArray("attachments")) files.add(obj("url", url));
                a.add(obj("newsId", n.getString("newsId"), "readCount", n.getString("readCount"), "title", n.getString("title"),
                        "publishTime", n.getString("publishTime"), "type", n.getString("type"), "attachments", files,
                        "detailUrl", API_URL + "news/detail?id=" + n.getString("newsId")));
            }
            return ok("获取成功").fluentPut("news", a);
        });
        API.put("news/detail", r -> {
            JSONObject n = found(news, "newsId", r.need("id"), "新闻");
            n.put("readCount", n.getIntValue("readCount") + 1);
            return html(n.getString("title"), "<p>" + n.getString("publishTime") + " 阅读 " + n.getString("readCount") + "</p>" + imgs(n.getJSONArray("attachments")) + "<p>" + esc(n.getString("content")) + "</p>");
        });
        API.put("news/carousel", r -> {
            me(r);
            return ok("获取成功").fluentPut("attachments", data.getJSONArray("carousel") == null ? new JSONArray() : data.getJSONArray("carousel"));
        });

        API.put("post/create", r -> {
            JSONObject u = me(r);
            String type = r.need("type");
            JSONArray urls = save(r, "attachment[]"), files = new JSONArray();
            if (urls.isEmpty()) throw new Fail("330", "请选择照片或视频");
            String id = id();
            for (Object url : urls) files.add(attachment((String) url, id));
            posts.add(obj("postid", id, "userId", u.getString("userId"), "type", type, "tag", r.opt("tag", "5"), "content", r.opt("content", ""),
                    "locationName", r.opt("locationName", ""), "lng", r.opt("lng", ""), "lat", r.opt("lat", ""), "createTime", now(),
                    "cftag", "0", "money", "0", "attachments", files, "likes", new JSONArray(), "comments", new JSONArray()));
            u.put("point", u.getIntValue("point") + 10);
            return ok("上传成功").fluentPut("postid", id);
        });
        API.put("post/info", r -> {
            JSONObject u = me(r);
            JSONArray a = new JSONArray();
            for (JSONObject p : newestFirst(posts))
                if (p.getString("userId").equals(u.getString("userId")))
                    a.add(obj("postid", p.getString("postid"), "locationName", p.getString("locationName"), "content", p.getString("content"),
                            "createTime", p.getString("createTime"), "type", p.getString("type"), "tag", p.getString("tag"), "attachments", p.get("attachments")));
            return ok("获取成功").fluentPut("posts", a);
        });
        API.put("user/get_point_list_page", r -> {
            me(r);
            JSONArray a = new JSONArray();
            for (JSONObject p : page(newestFirst(posts), r, 10)) {
                JSONObject u = find(users, "userId", p.getString("userId"));
                a.add(obj("avatar", s(u, "avatar"), "username", s(u, "userName"), "postid", p.getString("postid"), "point", UserApi.fig(u, "point"),
                        "CreateUser", obj("ROLE", s(u, "userRole")),
                        "Post", obj("createTime", p.getString("createTime"), "type", p.getString("type"), "content", p.getString("content"),
                                "locationName", p.getString("locationName"), "cftag", p.getString("cftag"), "money", p.getString("money"), "attachments", p.get("attachments"))));
            }
            return ok("获取成功").fluentPut("top", a);
        });
        API.put("post/state_count", r -> {
            JSONObject u = me(r), p = found(posts, "postid", r.need("postId"), "帖子");
            return ok("获取成功").fluentPut("isUpvote", p.getJSONArray("likes").contains(u.getString("userId")) ? "1" : "0")
                    .fluentPut("totalUpvote", String.valueOf(p.getJSONArray("likes").size())).fluentPut("totalComment", String.valueOf(p.getJSONArray("comments").size()));
        });
        API.put("post/create_post_comment", r -> {
            JSONObject u = me(r), p = found(posts, "postid", r.need("postId"), "帖子"), owner = find(users, "userId", p.getString("userId"));
            String type = r.need("type");
            if (type.equals("3")) {
                JSONArray likes = p.getJSONArray("likes");
                if (likes.remove(u.getString("userId"))) return ok("已取消点赞");
                likes.add(u.getString("userId"));
                return ok("点赞成功");
            }
            if (!type.equals("1")) throw new Fail("330", "参数 type 格式不正确");
            String text = r.need("text");
            p.getJSONArray("comments").add(obj("userId", u.getString("userId"), "Text", text, "createTime", now()));
            if (owner != null && owner != u) tell(owner, s(u, "userName") + " 评论了您的发布: " + text);
            return ok("评论成功");
        });
        API.put("post/show_post_comment", r -> {
            me(r);
            JSONArray a = new JSONArray();
            for (Object o : newestFirst(found(posts, "postid", r.need("postId"), "帖子").getJSONArray("comments"))) {
                JSONObject c = (JSONObject) o, u = find(users, "userId", c.getString("userId"));
                a.add(obj("Text", c.getString("Text"), "createTime", c.getString("createTime"),
                        "CreateUser", obj("AVATAR", s(u, "avatar").replaceFirst("^http://[^/]+:9999", ""), "USER_NAME", s(u, "userName"))));
            }
            return ok("获取成功").fluentPut("posts", a);
        });
        API.put("post/share", r -> {
            JSONObject p = found(posts, "postid", r.need("id"), "帖子");
            JSONArray urls = new JSONArray();
            for (Object f : p.getJSONArray("attachments")) urls.add(((JSONObject) f).getString("url"));
            return html("梁溪守卫者 · 公示榜", "<p>" + esc(p.getString("content")) + "</p><p>" + esc(p.getString("locationName")) + " " + p.getString("createTime") + "</p>" + imgs(urls));
        });
        API.put("word/create", r -> {
            words.add(obj("userId", me(r).getString("userId"), "content", r.need("content"), "createTime", now()));
            return ok("提交成功");
        });

        API.put("message/info", r -> {
            JSONObject u = me(r);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject m : newestFirst(messages)) if (m.getString("userId").equals(u.getString("userId"))) mine.add(m);
            JSONArray a = new JSONArray();
            for (JSONObject m : page(mine, r, 20))
                a.add(obj("messageid", m.getString("messageid"), "text", m.getString("text"), "createtime", m.getString("createtime"),
                        "detailUrl", API_URL + "Message/detail?id=" + m.getString("messageid"), "isread", m.getString("isread")));
            return ok("获取成功").fluentPut("message", a);
        });
        API.put("message/delete", r -> {
            JSONObject u = me(r), m = find(messages, "messageid", r.need("id"));
            if (m == null || !m.getString("userId").equals(u.getString("userId"))) throw new Fail("330", "消息不存在");
            messages.remove(m);
            return ok("删除成功");
        });
        API.put("message/detail", r -> {
            JSONObject m = found(messages, "messageid", r.need("id"), "消息");
            m.put("isread", "1");
            return html("消息详情", "<p>" + m.getString("createtime") + "</p><p>" + esc(m.getString("text")) + "</p>");
        });

        API.put("redpacketstask/packets", r -> {
            JSONObject u = me(r);
            JSONArray a = new JSONArray();
            for (JSONObject t : tasks)
                if (t.getIntValue("count") > 0 && !t.getJSONArray("done").contains(u.getString("userId")))
                    a.add(obj("id", t.getString("id"), "lng", t.getDoubleValue("lng"), "lat", t.getDoubleValue("lat"), "content", t.getString("content")));
            return ok("获取成功").fluentPut("List", a);
        });
        API.put("redpacketstask/packets_red_count", r -> {
            me(r);
            return ok("获取成功").fluentPut("Count", String.valueOf(found(tasks, "id", r.need("id"), "任务").getIntValue("count")));
        });
        API.put("redpacketspost/create", r -> {
            JSONObject u = me(r), t = found(tasks, "id", r.need("id"), "任务");
            if (t.getIntValue("count") <= 0) throw new Fail("330", "红包已抢完");
            if (t.getJSONArray("done").contains(u.getString("userId"))) throw new Fail("330", "您已参与过该任务");
            if (metres(r.dbl("lng"), r.dbl("lat"), t.getDoubleValue("lng"), t.getDoubleValue("lat")) > 500) throw new Fail("330", "距离任务地点超过500米");
            if (r.files.isEmpty()) throw new Fail("330", "照片不能为空");
            JSONArray urls = save(r, "attachment[]");
            t.put("count", t.getIntValue("count") - 1);
            t.getJSONArray("done").add(u.getString("userId"));
            u.put("point", u.getIntValue("point") + 20);
            redPosts.add(obj("userId", u.getString("userId"), "task", t.getString("content"), "content", r.opt("content", ""),
                    "attachments", urls, "money", t.getIntValue("money"), "createTime", now()));
            tell(u, "您完成了红包任务「" + t.getString("content") + "」,获得红包 " + t.getIntValue("money") + " 元");
            return ok("上传成功");
        });
        API.put("mredpacketspost/history", r -> {
            JSONObject u = find(users, "token", r.opt("token", ""));
            if (u == null) return html("礼品", "<p>登录已过期,请重新登录</p>");
            StringBuilder b = new StringBuilder();
            for (JSONObject p : newestFirst(redPosts))
                if (p.getString("userId").equals(u.getString("userId")))
                    b.append("<li>").append(p.getString("createTime")).append(" ").append(esc(p.getString("task"))).append(" 红包 ").append(p.getIntValue("money")).append(" 元</li>");
            return html("礼品", b.length() == 0 ? "<p>暂无红包记录</p>" : "<ul>" + b + "</ul>");
        });

        API.put("livevideo/get_state", r -> {
            JSONObject u = me(r), live = data.getJSONObject("live");
            if (live == null) throw new Fail("330", "直播暂不可用");
            if (!liveHolder.equals(u.getString("userId")) && liveUntil > secs()) return ok("直播接口被占用").fluentPut("state", "1").fluentPut("url", "");
            liveHolder = u.getString("userId");
            liveUntil = secs() + live.getIntValue("leaseSeconds");
            return ok("获取成功").fluentPut("state", "0").fluentPut("url", live.getString("url") + "/" + liveHolder);
        });
        API.put("appmgr/showtop", r -> {
            me(r);
            JSONObject app = data.getJSONObject("app");
            if (app == null) throw new Fail("330", "没有版本信息");
            return ok("获取成功").fluentPut("ver", app.getString("ver")).fluentPut("url", app.getString("url")).fluentPut("content", app.getString("content"));
        });
    }

    private static String imgs(List<Object> urls) {
        StringBuilder b = new StringBuilder();
        for (Object u : urls) b.append("<p><img src=\"").append(u).append("\" width=\"100%\"></p>");
        return b.toString();
    }
}
