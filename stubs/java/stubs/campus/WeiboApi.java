/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: personal posts
 * ("weibo"): publishing, reposts, likes, comments, the feed, and follows.
 */
package stubs.campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class WeiboApi extends Api {
    private static final String W = "social/mobile/dynamics/";

    WeiboApi(Store db) {
        super(db);
    }

    @Override
    void routes(CampusServer r) {
        r.on("POST", W + "weiBo/addContent", q -> {
            JsonObject b = q.json.getAsJsonObject();
            String u = s(b, "yhId").isEmpty() ? q.uid("") : s(b, "yhId"), fileType = s(b, "fileType");
            List<String> pics = new ArrayList<>();
            if (b.has("pictureFileList")) for (JsonElement e : b.getAsJsonArray("pictureFileList")) pics.add(s(e.getAsJsonObject(), "attachmentId"));
            String video = b.has("videoFileList") && b.getAsJsonArray("videoFileList").size() > 0
                    ? s(b.getAsJsonArray("videoFileList").get(0).getAsJsonObject(), "attachmentId") : "";
            if (s(b, "content").trim().isEmpty() && pics.isEmpty() && video.isEmpty()) return fail("内容不能为空");
            db.add("weibos", obj("userId", u, "type", fileType.isEmpty() ? "2" : fileType, "content", s(b, "content"),
                    "publicTime", now(), "pictures", pics, "video", video, "parentId", ""));
            return done("发布成功");
        });
        r.on("POST", W + "weiBo/dynamicDz/{userId}/{wbId}", q -> {
            if (db.find("weibos", "id", q.s("wbId")) == null) return fail("动态不存在或已删除");
            if (db.remove("likes", "userId", q.s("userId"), "wbId", q.s("wbId"))) return done("取消点赞成功");
            db.add("likes", obj("userId", q.s("userId"), "wbId", q.s("wbId")));
            return done("点赞成功");
        });
        r.on("POST", W + "weiBo/addContentNot", q -> {
            JsonObject parent = db.find("weibos", "id", q.s("parentId"));
            if (parent == null) return fail("原动态不存在或已删除");
            if (!s(parent, "parentId").isEmpty()) parent = db.find("weibos", "id", s(parent, "parentId"));
            String text = q.s("content") + (q.s("atPersonName").isEmpty() ? "" : "//@" + q.s("atPersonName") + ": " + q.s("atPersonContent"));
            db.add("weibos", obj("userId", q.uid("publisherId"), "type", q.s("attachmentType").isEmpty() ? s(parent, "type") : q.s("attachmentType"),
                    "content", text, "publicTime", now(), "pictures", new ArrayList<String>(), "video", "", "parentId", s(parent, "id")));
            return done("转发成功");
        });
        r.on("POST", W + "weiBo/delDynamic/{wbId}/{userId}", q -> {
            JsonObject w = db.find("weibos", "id", q.s("wbId"));
            if (w == null) return fail("动态不存在或已删除");
            if (!s(w, "userId").equals(q.s("userId"))) return fail("只能删除自己的动态");
            db.t("weibos").remove(w);
            db.remove("weiboComments", "wbId", q.s("wbId"));
            db.remove("likes", "wbId", q.s("wbId"));
            db.remove("collections", "dynamicId", q.s("wbId"));
            return done("删除成功");
        });
        r.on("POST", W + "weiBo/addComment", q -> {
            if (db.find("weibos", "id", q.s("wbId")) == null) return fail("动态不存在或已删除");
            if (q.s("content").trim().isEmpty()) return fail("评论内容不能为空");
            db.add("weiboComments", obj("wbId", q.s("wbId"), "userId", q.uid("userId"), "content", q.s("content"), "plId", q.s("plId"), "piTime", now()));
            return done("评论成功");
        });
        r.on("GET", W + "weiBo/plList/{wbId}", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : desc(db.all("weiboComments", "wbId", q.s("wbId")), "piTime")) {
                JsonObject u = user(s(c, "userId")), reply = user(s(c, "plId"));
                l.add(obj("id", s(c, "id"), "wbId", s(c, "wbId"), "userId", s(c, "userId"), "userName", s(u, "fullName"),
                        "replyUserId", reply == null ? s(c, "plId") : s(reply, "fullName"), "plId", s(c, "plId"),
                        "content", s(c, "content"), "avatar", s(u, "avatar"), "piTime", s(c, "piTime")));
            }
            return ok(pageModel(l, q.i("start", 1), q.i("length", 10)));
        });
        r.on("GET", W + "findOneWeibo/{id}", q -> {
            JsonObject w = db.find("weibos", "id", q.s("id"));
            if (w == null) return fail("动态不存在或已删除");
            return ok(Collections.singletonList(post(w, q.uid("userId"))));
        });
        r.on("GET", W + "weiBo/dynamicList/{userId}/{roleType}", q -> {
            String u = q.s("userId");
            List<JsonObject> l = new ArrayList<>();
            // everyone's posts: the rows carry a follow button for authors u does not follow yet
            for (JsonObject w : desc(db.all("weibos"), "publicTime")) l.add(post(w, u));
            return ok(pageModel(l, q.i("start", 1), q.i("length", 10)));
        });
        // who follows u (关注我的), focusStatus telling whether u follows them back
        r.on("GET", W + "weibo/focuseList/{userId}", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : db.all("follows", "focusId", q.s("userId")))
                l.add(focusRow(s(f, "userId"), follows(q.s("userId"), s(f, "userId"))));
            return ok(pageModel(l, 1, l.size()));
        });
        // whom u follows (我的关注)
        r.on("GET", W + "weibo/focuseUserList/{userId}", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : db.all("follows", "userId", q.s("userId"))) l.add(focusRow(s(f, "focusId"), true));
            return ok(pageModel(l, 1, l.size()));
        });
        r.on("GET", W + "weiBo/selectUser", q -> {
            List<JsonObject> l = new ArrayList<>();
            String u = q.uid("userId");
            for (JsonObject x : db.t("users"))
                if (!s(x, "id").equals(u) && s(x, "fullName").contains(q.s("userName")))
                    l.add(obj("gzrid", s(x, "id"), "gzrName", s(x, "fullName"), "type", follows(u, s(x, "id")) ? "1" : "0",
                            "headimage", s(x, "avatar")));
            return ok(l);
        });
        r.on("GET", W + "weibo/focuseCancelOrAdd/{userId}/{focusId}/{isFocus}", q -> {
            String u = q.s("userId"), f = q.s("focusId");
            if (user(f) == null || u.equals(f)) return fail("不能关注该用户");
            db.remove("follows", "userId", u, "focusId", f);
            if (!q.s("isFocus").equals("1")) return done("取消关注成功");
            db.add("follows", obj("userId", u, "focusId", f));
            return done("关注成功");
        });
    }

    private boolean follows(String u, String other) {
        return db.find("follows", "userId", u, "focusId", other) != null;
    }

    /** A User row of the follow lists. */
    private JsonObject focusRow(String id, boolean followed) {
        JsonObject u = user(id);
        return obj("id", id, "name", s(u, "fullName"), "focusStatus", followed ? "1" : "0", "headimage", s(u, "avatar"));
    }

    /** A PersonalPostInfo as seen by viewer u. */
    private JsonObject post(JsonObject w, String u) {
        String id = s(w, "id");
        JsonObject a = user(s(w, "userId")), parent = new JsonObject();
        List<String> thumbs = new ArrayList<>();
        for (String f : strs(w, "pictures")) thumbs.add(db.base + "file/thumbnail/" + f);
        if (s(w, "parentId").isEmpty()) {
            parent.addProperty("id", "");
        } else {
            JsonObject p = db.find("weibos", "id", s(w, "parentId"));
            List<JsonObject> att = new ArrayList<>();
            if (p != null) for (String f : strs(p, "pictures")) att.add(obj("attachmentId", f));
            if (p != null && !s(p, "video").isEmpty()) att.add(obj("attachmentId", s(p, "video")));
            parent = p == null ? obj("id", s(w, "parentId"), "type", 2, "name", "", "content", "原动态已删除", "attachments", att)
                    : obj("id", s(p, "id"), "type", p.get("type").getAsInt(), "name", name(s(p, "userId")),
                    "userId", s(p, "userId"), "content", s(p, "content"), "attachments", att);
        }
        return obj("id", id, "userId", s(w, "userId"), "userName", s(a, "fullName"), "avatar", url(s(a, "avatar")),
                "publicTime", s(w, "publicTime"), "content", s(w, "content"), "type", s(w, "type"), "thumbnailImage", thumbs,
                "videoUrl", s(w, "video"), "dzTotal", db.all("likes", "wbId", id).size(),
                "sfdz", db.find("likes", "wbId", id, "userId", u) == null ? 0 : 1,
                "plTotal", db.all("weiboComments", "wbId", id).size(), "zfTotal", db.all("weibos", "parentId", id).size(),
                "zfUser", s(parent, "name"), "sczs", db.all("collections", "dynamicId", id).size(),
                "sfsc", db.find("collections", "dynamicId", id, "userId", u) == null ? 0 : 1,
                "sfgz", follows(u, s(w, "userId")) ? 1 : 0, "parent", parent);
    }
}
