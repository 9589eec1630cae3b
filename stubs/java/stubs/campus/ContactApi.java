/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: the address book
 * (friend groups, friends, friend requests, user search) and the class IM groups' ("tribes") lists, notices, photo
 * albums and file lists.
 */
package stubs.campus;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ContactApi extends Api {
    private static final String C = "social/mobile/contacts/";

    ContactApi(Store db) {
        super(db);
    }

    @Override
    void routes(CampusServer r) {
        r.on("GET", "contacts/findFriendWithMe", q -> obj("code", "0", "message", "操作成功", "type", friend(q.s("id"), q.s("userId")) ? 1 : 0));
        r.on("GET", C + "parent/group", q -> {
            List<JsonObject> l = groups(q.uid("userId"), "", true);
            JsonObject t = teachers(q.uid("userId"));
            if (t.getAsJsonArray("list").size() > 0) l.add(t);
            return ok(l);
        });
        r.on("GET", C + "groupList", q -> ok(groups(q.uid("userId"), q.s("type"), false)));
        r.on("POST", C + "addGroup", q -> {
            String u = q.uid("userId"), n = q.s("groupName").trim();
            if (n.isEmpty()) return fail("分组名称不能为空");
            if (db.find("contactGroups", "ownerId", u, "groupName", n) != null) return fail("分组已存在");
            db.add("contactGroups", obj("ownerId", u, "groupName", n, "type", "0", "groupExt", ""));
            return done("创建成功");
        });
        r.on("POST", C + "upGroupName", q -> {
            JsonObject g = db.find("contactGroups", "id", q.s("groupId"), "ownerId", q.uid("userId"));
            String n = q.s("name").trim();
            if (g == null) return fail("分组不存在");
            if (n.isEmpty()) return fail("分组名称不能为空");
            g.addProperty("groupName", n);
            return done("修改成功");
        });
        r.on("POST", C + "deleteGroup", q -> {
            JsonObject g = db.find("contactGroups", "id", q.s("id"));
            if (g == null || !s(g, "type").equals("0")) return fail("该分组不能删除");
            db.t("contactGroups").remove(g);
            db.remove("memberships", "groupId", q.s("id"));
            return ok("删除成功");
        });
        r.on("POST", C + "removeFriend", q -> {
            JsonObject m = db.find("memberships", "id", q.s("id")), g = db.find("contactGroups", "id", q.s("groupId"));
            if (m == null || g == null || !s(g, "ownerId").equals(s(db.find("contactGroups", "id", s(m, "groupId")), "ownerId")))
                return fail("移动失败");
            m.addProperty("groupId", q.s("groupId"));
            return done("移动成功");
        });
        r.on("GET", C + "deleteFriend", q -> {
            List<JsonObject> ms = memberships(q.uid("userId"), q.s("delId"));
            if (ms.isEmpty()) return fail("对方不是您的好友");
            db.t("memberships").removeAll(ms);
            return done("删除成功");
        });
        r.on("POST", C + "queryUser", q -> {
            String u = q.uid("userId"), k = q.s("logName").trim();
            List<JsonObject> l = new ArrayList<>();
            if (!k.isEmpty())
                for (JsonObject x : db.t("users"))
                    if (!s(x, "id").equals(u) && (s(x, "loginName").contains(k) || s(x, "fullName").contains(k) || s(x, "phone").contains(k)))
                        l.add(obj("userId", s(x, "id"), "name", s(x, "fullName"), "loginName", s(x, "loginName"),
                                "avatar", url(s(x, "avatar")), "ishy", friend(u, s(x, "id")) ? "1" : "0"));
            return ok(l);
        });
        r.on("POST", C + "addFriend", q -> {
            String u = q.uid("id"), other = q.s("userId");
            if (user(other) == null || u.equals(other)) return fail("用户不存在");
            if (!q.s("type").equals("0")) {
                // accepting other's request: other goes into U's chosen group
                if (!friend(u, other)) join(u, q.s("groupId"), other, "");
                return done("已添加为好友");
            }
            if (friend(u, other)) return fail("对方已经是您的好友");
            db.remove("friendRequests", "fromUserId", u, "toUserId", other, "userState", "0");
            db.add("friendRequests", obj("fromUserId", u, "toUserId", other, "groupId", q.s("groupId"), "type", "0", "userState", "0",
                    "createTime", now()));
            return done("好友申请已发送");
        });
        r.on("POST", "contacts/updateState", q -> {
            JsonObject req = db.find("friendRequests", "fromUserId", q.s("userId"), "toUserId", q.uid("id"), "userState", "0");
            if (req == null) return fail("申请不存在或已处理");
            req.addProperty("userState", "1");
            if (!friend(q.s("userId"), q.uid("id"))) join(q.s("userId"), s(req, "groupId"), q.uid("id"), "");
            return done("已通过验证");
        });
        r.on("POST", C + "parent/addFriend", q -> {
            String u = q.uid("userId"), f = q.s("friendId");
            if (user(f) == null) return fail("用户不存在");
            if (!memberships(u, f).isEmpty()) return fail("对方已在您的通讯录中");
            if (join(u, q.s("groupId"), f, q.s("nickName")) == null) return fail("分组不存在");
            return done("添加成功");
        });
        r.on("POST", C + "validationMessages", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : desc(db.all("friendRequests", "toUserId", q.uid("userId")), "createTime"))
                l.add(obj("id", s(x, "id"), "userId", s(x, "fromUserId"), "userName", name(s(x, "fromUserId")),
                        "groupName", s(db.find("contactGroups", "id", s(x, "groupId")), "groupName"), "type", s(x, "type"),
                        "userState", s(x, "userState"), "createTime", s(x, "createTime")));
            int start = q.i("start", 0), len = q.i("length", 20);
            return ok(l.subList(Math.min(start, l.size()), Math.min(start + len, l.size())));
        });
        // tribe (class IM group) album (filetype 0) and files (1)
        r.on("GET", C + "selectGroupFilter", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : desc(db.all("tribeFiles", "groupId", q.s("groupId"), "filetype", q.s("type")), "createTime")) {
                JsonObject x = f.deepCopy();
                x.addProperty("uploadusername", name(s(f, "uploaduser")));
                x.addProperty("size", s(db.find("files", "id", s(f, "fileid")), "size"));
                l.add(x);
            }
            return ok(l);
        });
        r.on("POST", C + "addGroupFilter", q -> {
            if (db.find("classes", "groupId", q.s("groupId")) == null) return fail("群组不存在");
            if (q.files.isEmpty()) return fail("请选择文件");
            String u = q.uid("uploaduser");
            for (Req.Part f : q.files) {
                String n = q.files.size() == 1 && !q.s("filename").isEmpty() ? q.s("filename") : f.filename;
                db.add("tribeFiles", obj("groupId", q.s("groupId"), "fileid", s(db.store(n, f.data, u), "id"), "filename", n,
                        "filetype", q.s("filetype").isEmpty() ? "0" : q.s("filetype"), "uploaduser", u, "createTime", now()));
            }
            return done("上传成功");
        });
        r.on("GET", C + "delGroupFilter", q -> {
            int n = 0;
            for (String id : split(q.s("Ids"))) n += db.remove("tribeFiles", "id", id) ? 1 : 0;
            return n == 0 ? fail("文件不存在") : done("删除成功");
        });
        r.on("POST", C + "selectGroupAdmin", q -> {
            JsonObject c = db.find("classes", "groupId", q.s("groupId"));
            if (c == null) return fail("群组不存在");
            String u = q.uid("userId");
            boolean creator = s(c, "bzrId").equals(u), admin = runs(c, u);
            return ok(obj("role", creator ? 3 : admin ? 2 : 0, "isCreate", creator ? "1" : "0", "isAdmin", admin ? "1" : "0",
                    "groupId", q.s("groupId"), "userId", u));
        });
        // the user's tribes by category: the class groups of the children, and those the user runs
        r.on("GET", C + "allParentClassLists", q -> {
            String u = q.uid("userId");
            List<JsonObject> classes = new ArrayList<>(), admin = new ArrayList<>();
            for (JsonObject c : classesOf(u)) classes.add(tribe(c, u));
            for (JsonObject c : db.t("classes")) if (runs(c, u)) admin.add(tribe(c, u));
            return ok(obj("schoolLists", new ArrayList<>(), "classList", classes, "personalGroupss", new ArrayList<>(),
                    "otgr", new ArrayList<>(), "adminGroup", admin));
        });
        r.on("GET", C + "getGroupNotice", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : desc(db.all("tribeNotices", "groupId", q.s("groupId")), "modifyTime"))
                l.add(obj("id", s(n, "id"), "title", s(n, "title"), "groupNotice", s(n, "groupNotice"), "modifyName", name(s(n, "modifyUser")),
                        "modifyAvatar", url(s(user(s(n, "modifyUser")), "avatar")), "modifyTime", s(n, "modifyTime"), "noticeTop", b(n, "noticeTop")));
            return ok(pageModel(l, 1, l.size()));
        });
    }

    /** A class's IM group as a TribeModel row; its teachers may edit it, nobody quits a class group. */
    private JsonObject tribe(JsonObject c, String u) {
        return obj("groupId", s(c, "groupId"), "groupName", s(c, "className"), "groupImage", "", "enableQuit", false,
                "enableEdit", runs(c, u));
    }

    /** Whether u runs class c's group (its head teacher or one of its teachers). */
    private static boolean runs(JsonObject c, String u) {
        return s(c, "bzrId").equals(u) || strs(c, "teacherIds").contains(u);
    }

    /** U's memberships holding friend f. */
    private List<JsonObject> memberships(String u, String f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : db.all("contactGroups", "ownerId", u)) l.addAll(db.all("memberships", "groupId", s(g, "id"), "friendId", f));
        return l;
    }

    private boolean friend(String u, String f) {
        return !memberships(u, f).isEmpty();
    }

    /** Puts friend f into U's group (U's first custom group when the id is not U's); null if U has none. */
    private JsonObject join(String u, String groupId, String f, String nick) {
        JsonObject g = db.find("contactGroups", "id", groupId, "ownerId", u);
        if (g == null) g = db.find("contactGroups", "ownerId", u, "type", "0");
        return g == null ? null : db.add("memberships", obj("groupId", s(g, "id"), "friendId", f, "nickName", nick));
    }

    /** U's groups (of one type, if given), special ones first, optionally with their members. */
    private List<JsonObject> groups(String u, String type, boolean members) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : db.all("contactGroups", "ownerId", u)) {
            if (!type.isEmpty() && !type.equals(s(g, "type"))) continue;
            List<JsonObject> ms = new ArrayList<>();
            if (members)
                for (JsonObject m : db.all("memberships", "groupId", s(g, "id")))
                    ms.add(member(s(m, "id"), user(s(m, "friendId")), s(m, "nickName"), s(g, "type"), 1));
            l.add(obj("id", s(g, "id"), "groupName", s(g, "groupName"), "groupExt", s(g, "groupExt"), "type", s(g, "type"), "list", ms));
        }
        l.sort((a, c) -> (s(a, "type").equals("2") ? 0 : 1) - (s(c, "type").equals("2") ? 0 : 1));
        return l;
    }

    /** The teachers of U's children's classes, as a group without id: the client offers to add those not yet friends. */
    private JsonObject teachers(String u) {
        List<JsonObject> ms = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject c : classesOf(u))
            for (String t : strs(c, "teacherIds"))
                if (!seen.contains(t)) {
                    seen.add(t);
                    ms.add(member("", user(t), "", "1", friend(u, t) ? 1 : 0));
                }
        return obj("id", "", "groupName", "孩子的老师", "groupExt", "", "type", "1", "list", ms);
    }

    private JsonObject member(String id, JsonObject f, String nick, String groupType, int isFriended) {
        return obj("id", id, "yhid", s(f, "id"), "fullName", nick.isEmpty() ? s(f, "fullName") : nick, "courseName", s(f, "courseName"),
                "avatar", url(s(f, "avatar")), "tel", s(f, "phone"), "groupType", groupType, "isFriended", isFriended);
    }
}
