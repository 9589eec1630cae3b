/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: the auth and
 * platform services. Login (OAuth password grant), current user, password, avatar, phone, user logs,
 * parent ↔ child bindings, in/out-of-school records, news and APK versions.
 */
package stubs.campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

final class UserApi extends Api {
    UserApi(Store db) {
        super(db);
    }

    @Override
    void routes(CampusServer r) {
        r.open("POST", "auth/oauth/token", this::login);
        r.on("GET", "platform/mobile/user", q -> info(q.user));
        r.on("POST", "platform/mobile/users/resetPassWord", this::password);
        r.on("POST", "platform/userlog", q -> log(q, "login"));
        r.on("PUT", "platform/userlog", q -> {
            db.tokens.remove(q.p.containsKey("token") ? q.s("token") : q.token);
            return log(q, "logout");
        });
        r.on("PUT", "platform/mobile/user/changeAvatar", q -> {
            if (!db.blobs.containsKey(q.s("avatarPicture"))) return fail("头像文件不存在");
            user(q.uid("userId")).addProperty("avatar", q.s("avatarPicture"));
            return ok(url(q.s("avatarPicture")));
        });
        r.on("PUT", "platform/mobile/user/updatePhone", q -> {
            user(q.uid("userId")).addProperty("phone", q.s("phone"));
            return done("修改成功");
        });
        r.on("GET", "platform/mobile/user/children/{id}", q -> ok(children(q.s("id"))));
        r.on("POST", "platform/mobile/user/bind", this::bind);
        r.on("PUT", "platform/mobile/user/unbind", q -> {
            if (!db.remove("bindings", "parentId", q.s("parentId"), "studentId", q.s("studentId"))) return fail("未绑定该学生");
            return done("解除绑定成功");
        });
        r.on("PUT", "platform/mobile/user/changeStudent", q -> {
            if (db.find("bindings", "parentId", q.s("parentId"), "studentId", q.s("studentId")) == null) return fail("未绑定该学生");
            for (JsonObject bd : db.all("bindings", "parentId", q.s("parentId")))
                bd.addProperty("choosed", s(bd, "studentId").equals(q.s("studentId")));
            return done("切换成功");
        });
        r.on("PUT", "platform/mobile/user/updateContact", q -> {
            JsonObject st = db.find("students", "studentId", q.s("studentId"));
            if (st == null) return fail("学生不存在");
            st.addProperty("firstContact", q.s("contact"));
            st.addProperty("firstContactPhone", q.s("contactPhone"));
            st.addProperty("firstContactRelation", q.s("contactRelation"));
            return done("修改成功");
        });
        r.on("GET", "videoEnter/child/list", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : kids(q.uid("userId"))) l.add(obj("id", s(k, "learnNo"), "userName", s(k, "studentName")));
            return ok(l);
        });
        r.on("GET", "videoEnter/enter/message", this::record);
        r.on("GET", "thirdParty/api/crawler/grabNewsForMobile", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : desc(db.all("news"), "newsTime"))
                l.add(obj("id", s(n, "id"), "title", s(n, "title"), "newImg", url(s(n, "newImg")), "clickTimes", s(n, "clickTimes"),
                        "newsTime", s(n, "newsTime"), "newsUrl", db.base + "news/" + s(n, "id"), "author", s(n, "author"),
                        "composingContent", s(n, "composingContent")));
            return ok(l);
        });
        r.open("GET", "news/{id}", q -> {
            JsonObject n = db.find("news", "id", q.s("id"));
            if (n == null) return new CampusServer.Reply(404, "text/plain", new byte[0]);
            n.addProperty("clickTimes", n.get("clickTimes").getAsInt() + 1);
            String html = "<html><head><meta charset=\"utf-8\"><title>" + s(n, "title") + "</title></head><body><h3>" + s(n, "title")
                    + "</h3><p>" + s(n, "author") + " " + s(n, "newsTime") + "</p>" + s(n, "composingContent") + "</body></html>";
            return new CampusServer.Reply(200, "text/html;charset=UTF-8", html.getBytes(UTF_8));
        });
        r.on("GET", "platform/mobile/apk/param", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : db.all("apkVersions", "osType", q.s("osType"), "deviceType", q.s("deviceType"), "fileType", q.s("fileType"))) {
                JsonObject v = a.deepCopy();
                v.addProperty("url", url(s(a, "fileId")));
                l.add(v);
            }
            l.sort((a, c) -> c.get("versionCode").getAsInt() - a.get("versionCode").getAsInt());
            return ok(q.i("newest", 0) == 1 ? slice(l, 1, 1) : l);
        });
    }

    /** OAuth2 password grant: checks the password and issues a token bound to the user and device. */
    private Object login(Req q) {
        JsonObject u = db.find("users", "loginName", q.s("username"));
        if (u == null || !s(u, "password").equals(q.s("password")) || !"password".equals(q.s("grant_type")))
            return CampusServer.Reply.json(400, obj("error", "invalid_grant", "error_description", "用户名或密码错误",
                    "code", "500", "message", "用户名或密码错误"));
        String device = q.header("deviceId") == null ? "" : q.header("deviceId"), tok = UUID.randomUUID().toString();
        // a newer login of the same account from another device takes the session (old token → HTTP 208)
        for (JsonObject t : db.tokens.values())
            if (s(t, "userId").equals(s(u, "id")) && !s(t, "deviceId").equals(device)) t.addProperty("kicked", true);
        db.tokens.put(tok, obj("userId", s(u, "id"), "deviceId", device));
        return obj("code", "0", "access_token", tok, "token_type", "bearer", "refresh_token", UUID.randomUUID().toString(),
                "expires_in", 43199, "scope", "server");
    }

    /** The current user, unwrapped (plus code "0"), with the bound children. */
    private JsonObject info(JsonObject u) {
        return obj("code", "0", "message", "操作成功", "id", s(u, "id"), "loginName", s(u, "loginName"), "fullName", s(u, "fullName"),
                "avatar", url(s(u, "avatar")), "schoolName", s(u, "schoolName"), "phone", s(u, "phone"), "type", s(u, "type"),
                "childList", children(s(u, "id")));
    }

    /** ChildrenInfo rows: the student merged with the binding. */
    private List<JsonObject> children(String parentId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject bd : db.all("bindings", "parentId", parentId)) {
            JsonObject c = db.find("students", "studentId", s(bd, "studentId")).deepCopy();
            for (String k : bd.keySet()) c.add(k, bd.get(k));
            c.addProperty("avatar", url(s(c, "avatar")));
            l.add(c);
        }
        return l;
    }

    private Object password(Req q) {
        JsonObject u = user(q.uid("userId"));
        if (u == null) u = db.find("users", "loginName", q.s("loginName"));
        if (u == null || !s(u, "password").equals(q.s("originalPass"))) return fail("原密码错误");
        if (q.s("newPass").isEmpty() || !q.s("newPass").equals(q.s("newCheckPass"))) return fail("两次输入的新密码不一致");
        u.addProperty("password", q.s("newPass"));
        return done("密码修改成功");
    }

    private Object log(Req q, String kind) {
        JsonObject l = q.json != null && q.json.isJsonObject() ? q.json.getAsJsonObject().deepCopy() : new JsonObject();
        l.addProperty("kind", kind);
        l.addProperty("time", now());
        l.addProperty("deviceId", q.header("deviceId"));
        db.add("userLogs", l);
        return done("操作成功");
    }

    /** Binds the student named by card number and student number to the parent. */
    private Object bind(Req q) {
        JsonObject body = q.json.getAsJsonObject();
        String parent = s(body, "id").isEmpty() ? q.uid("") : s(body, "id");
        for (JsonElement e : body.getAsJsonArray("childList")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject st = db.find("students", "idCard", s(c, "idCard").trim(), "learnNo", s(c, "learnNo").trim());
            if (st == null) return fail("未找到该学生，请核对卡号和学号");
            if (db.find("bindings", "parentId", parent, "studentId", s(st, "studentId")) != null) return fail("已绑定该学生");
            db.add("bindings", obj("parentId", parent, "studentId", s(st, "studentId"),
                    "choosed", db.all("bindings", "parentId", parent).isEmpty(), "familyRelation", "", "familyAddress", ""));
        }
        return ok(info(user(parent)));
    }

    /** A student's swipe records of one day, and the days of that month that have records. */
    private Object record(Req q) {
        String day = q.s("nowDate");
        JsonObject st = db.find("students", "learnNo", q.s("studentNo"));
        List<JsonObject> list = new ArrayList<>();
        TreeSet<String> month = new TreeSet<>();
        for (JsonObject a : db.all("attendance", "studentNo", q.s("studentNo"))) {
            String t = s(a, "swingTime");
            if (day.length() >= 7 && t.startsWith(day.substring(0, 7))) month.add(t.substring(0, 10));
            if (t.startsWith(day)) list.add(obj("direction", s(a, "direction"), "swingTime", t, "personName", s(st, "studentName"),
                    "personID", s(a, "studentNo"), "eventType", s(a, "direction")));
        }
        list.sort((a, c) -> s(a, "swingTime").compareTo(s(c, "swingTime")));
        return ok(obj("attendanceData", list, "aaData", list, "monthData", month, "iTotalRecords", list.size(),
                "iTotalDisplayRecords", list.size(), "draw", 1));
    }
}
