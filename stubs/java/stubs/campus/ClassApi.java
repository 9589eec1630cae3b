/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: classes and their
 * members, the class circle (class posts, comments, read counts) and the collections (favourites)
 * shared by class posts and personal posts.
 */
package stubs.campus;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * Serves the class side of the parent app from the in-memory Store: class lists with their
 * members, class posts and their comments, read counts and the favourites list. Each handler reads
 * or changes the live tables through db, so a post, comment or collection added by one request
 * shows up in the next. Post views are built by post, which counts readers against audience.
 * Deleting a post also removes its comments and collections. Favourites can point at a class post
 * or at a personal post in the weibos table; collected reads whichever table the stored
 * dynamicType names.
 */
final class ClassApi extends Api {
    ClassApi(Store db) {
        super(db);
    }

    @Override
    void routes(CampusServer r) {
        r.on("GET", "contacts/user/class", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : classesOf(q.uid("userId"))) {
                // classesOf returns the stored class records, so the copy keeps the removal of
                // teacherIds and the added id out of the table.
                JsonObject g = c.deepCopy();
                g.remove("teacherIds");
                g.addProperty("id", s(c, "classId"));
                List<JsonObject> members = new ArrayList<>();
                // The member list includes the class's teachers and leaves out the caller.
                for (String m : audience(c, true))
                    if (!m.equals(q.uid("userId"))) {
                        JsonObject u = user(m);
                        members.add(obj("id", m, "fullName", s(u, "fullName"), "avatar", url(s(u, "avatar")), "type", s(u, "type"),
                                "phone", s(u, "phone")));
                    }
                g.add("list", G.toJsonTree(members));
                l.add(g);
            }
            return ok(l);
        });
        r.on("GET", "class/post/tealist/{userId}/parents", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : classesOf(q.s("userId")))
                l.add(obj("id", s(c, "classId"), "name", s(c, "className"), "type", s(c, "classType")));
            return ok(l);
        });
        r.on("GET", "class/students/{id}", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject st : db.t("students"))
                if (split(s(st, "classIds")).contains(q.s("id")))
                    l.add(obj("id", s(st, "studentId"), "fullName", s(st, "studentName"), "avatar", url(s(st, "avatar"))));
            return ok(l);
        });
        // With no classId parameter this lists posts from every class of the user's children. With
        // one, it lists posts from that class only. Posts come newest first.
        r.on("GET", "social/mobile/dynamics/post/parent/classlist/{userId}/{type}", q -> {
            List<String> classes = new ArrayList<>();
            for (JsonObject c : classesOf(q.s("userId"))) classes.add(s(c, "classId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : desc(db.all("classPosts"), "publishTime"))
                if (q.s("classId").isEmpty() ? classes.contains(s(p, "classId")) : s(p, "classId").equals(q.s("classId")))
                    l.add(post(p, q.s("userId")));
            // Without start or length, the default page size is the whole list, so a single page
            // holds every post.
            return ok(pageModel(l, q.i("start", 1), q.i("length", l.size())));
        });
        r.on("POST", "class/post/publish", this::publish);
        // Only the author may delete a post. Its comments and collections go with it, so no
        // collection is left pointing at a missing post.
        r.on("GET", "class/post/delete", q -> {
            JsonObject p = db.find("classPosts", "id", q.s("id"));
            if (p == null) return fail("动态不存在");
            if (!s(p, "userId").equals(q.uid("userId"))) return fail("只能删除自己发布的动态");
            db.t("classPosts").remove(p);
            db.remove("classComments", "dynamicId", q.s("id"));
            db.remove("collections", "dynamicId", q.s("id"));
            return ok("删除成功");
        });
        r.on("GET", "social/mobile/dynamics/findOne/{id}", q -> {
            JsonObject p = db.find("classPosts", "id", q.s("id"));
            if (p == null) return fail("动态不存在或已删除");
            // The viewer is marked as a reader before the view is built, so currentReadStatus
            // comes back "1".
            read(p, q.uid("userId"));
            return ok(Collections.singletonList(post(p, q.uid("userId"))));
        });
        r.on("GET", "social/mobile/dynamics/class/post/comment/list/{id}", q -> {
            JsonObject p = db.find("classPosts", "id", q.s("id"));
            if (p == null) return fail("动态不存在或已删除");
            read(p, q.uid(""));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : desc(db.all("classComments", "dynamicId", q.s("id")), "piTime")) {
                JsonObject u = user(s(c, "userId"));
                l.add(obj("id", s(c, "id"), "userId", s(c, "userId"), "userName", s(u, "fullName"), "avatar", url(s(u, "avatar")),
                        "content", s(c, "content"), "replyUserId", name(s(c, "replyUserId")), "piTime", s(c, "piTime")));
            }
            // The same comment list goes under both records and aaData. totalCount sits beside the
            // envelope's own keys, not inside data.
            JsonObject o = ok(obj("records", l, "aaData", l, "total", l.size(), "iTotalRecords", l.size()));
            o.addProperty("totalCount", l.size());
            return o;
        });
        r.on("POST", "social/mobile/dynamics/class/post/publish", q -> {
            JsonObject p = db.find("classPosts", "id", q.s("dynamicId"));
            if (p == null) return fail("动态不存在或已删除");
            String u = q.uid("userId");
            // The && binds first. Status "0" closes comments to everyone, "2" lets only the author
            // comment, and any other value, including the default "1", is open.
            if (s(p, "commentStatus").equals("0") || s(p, "commentStatus").equals("2") && !s(p, "userId").equals(u))
                return fail("该动态未开放评论");
            if (q.s("content").trim().isEmpty()) return fail("评论内容不能为空");
            db.add("classComments", obj("dynamicId", q.s("dynamicId"), "userId", u, "content", q.s("content"),
                    "replyUserId", q.s("replyUserId"), "piTime", now()));
            return done("评论成功");
        });
        // collections, for class posts (dynamicType 0) and personal posts (1)
        r.on("POST", "social/mobile/dynamics/class/post/records", q -> {
            String u = q.uid("userId"), d = q.s("dynamicId");
            // Class posts are checked first, so an id found in both tables is collected as a class
            // post (type 0). -1 means the id is in neither table.
            int type = db.find("classPosts", "id", d) != null ? 0 : db.find("weibos", "id", d) != null ? 1 : -1;
            if (type < 0) return fail("动态不存在或已删除");
            // One user can collect a given post only once.
            if (db.find("collections", "userId", u, "dynamicId", d) != null) return fail("已经收藏过了");
            db.add("collections", obj("userId", u, "dynamicId", d, "dynamicType", type, "createTime", now()));
            return done("收藏成功");
        });
        r.on("GET", "social/mobile/dynamics/class/post/RecordsByuserdelete/{dId}/{uId}", q -> {
            // The user comes from the uId path segment, not from the token. The call fails when no
            // collection matches.
            if (!db.remove("collections", "userId", q.s("uId"), "dynamicId", q.s("dId"))) return fail("未收藏该动态");
            return done("取消收藏成功");
        });
        r.on("GET", "social/mobile/dynamics/collectionDynamicList", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : desc(db.all("collections", "userId", q.uid("userId")), "createTime"))
                if (q.s("type").isEmpty() || q.s("type").equals(s(c, "dynamicType"))) l.add(collected(c));
            // This list is returned as a plain page of 10 by default, not in the pageModel shape.
            return ok(slice(l, q.i("start", 1), q.i("length", 10)));
        });
    }

    /** The user ids a class post reaches: parents of the class's students (and, with teachers, its teachers). */
    private List<String> audience(JsonObject cls, boolean teachers) {
        // strs builds a new list, so adding parents here does not change the class record. A
        // teacher who is also a bound parent appears only once, because of the contains check.
        List<String> l = teachers ? strs(cls, "teacherIds") : new ArrayList<String>();
        for (JsonObject st : db.t("students"))
            if (split(s(st, "classIds")).contains(s(cls, "classId")))
                for (JsonObject bd : db.all("bindings", "studentId", s(st, "studentId")))
                    if (!l.contains(s(bd, "parentId"))) l.add(s(bd, "parentId"));
        return l;
    }

    private void read(JsonObject p, String u) {
        // Expects readBy to exist as an array, as publish creates it. Repeated reads by the same
        // user add nothing.
        if (!strs(p, "readBy").contains(u)) p.getAsJsonArray("readBy").add(u);
    }

    /** A ClassPostInfo as seen by viewer u. */
    private JsonObject post(JsonObject p, String u) {
        JsonObject a = user(s(p, "userId"));
        List<JsonObject> receivers = new ArrayList<>(), images = new ArrayList<>();
        for (String id : strs(p, "receivers")) {
            JsonObject st = db.find("students", "studentId", id);
            receivers.add(obj("fullName", s(st, "studentName"), "avatar", url(s(st, "avatar"))));
        }
        for (String id : strs(p, "images")) {
            JsonObject f = db.find("files", "id", id);
            images.add(obj("imageUrl", url(id), "imageTitle", s(f, "filename"), "imageLength", s(f, "size")));
        }
        // Teachers are left out of the audience, so the author's own entry in readBy is not
        // counted. For example, with three bound parents and readBy [teacher, p1], the counts are
        // readTotal 3, markReadTotal 1 and unReadTotal 2.
        List<String> audience = audience(db.find("classes", "classId", s(p, "classId")), false);
        int read = 0;
        for (String r : strs(p, "readBy")) if (audience.contains(r)) read++;
        JsonObject voice = db.find("files", "id", s(p, "voiceFile")), video = db.find("files", "id", s(p, "videoFile"));
        return obj("id", s(p, "id"), "dtId", s(p, "id"), "userId", s(p, "userId"), "fullName", s(a, "fullName"),
                "userName", s(a, "fullName"), "avatar", url(s(a, "avatar")), "publishTime", s(p, "publishTime"), "content", s(p, "content"),
                "readTotal", String.valueOf(audience.size()), "markReadTotal", String.valueOf(read), "unReadTotal", String.valueOf(audience.size() - read),
                "commentTotal", String.valueOf(db.all("classComments", "dynamicId", s(p, "id")).size()),
                "sczs", db.all("collections", "dynamicId", s(p, "id")).size(),
                "sfsc", db.find("collections", "dynamicId", s(p, "id"), "userId", u) == null ? 0 : 1,
                "currentReadStatus", strs(p, "readBy").contains(u) ? "1" : "0", "enableDelete", s(p, "userId").equals(u) ? "1" : "0",
                "commentStatus", s(p, "commentStatus"), "receivers", receivers, "images", images,
                "voiceUrl", url(s(p, "voiceFile")), "voiceTitle", s(voice, "filename"), "voiceTimeLength", s(p, "voiceTimeLength"),
                "videoUrl", s(p, "videoFile"), "videoTitle", s(video, "filename"), "videoLength", s(video, "size"));
    }

    /**
     * Creates a class post from the multipart form (pictureFiles[i], videoFile, voiceFile). The pictures keep the order of
     * their index, whatever the order of the parts; the video is converted here, as the app asks for no conversion.
     */
    private Object publish(Req q) {
        String u = q.uid("userId");
        if (db.find("classes", "classId", q.s("clsOrGroupId")) == null) return fail("班级不存在");
        // Pictures are keyed by the digits in the part name. Parts pictureFiles[2] then
        // pictureFiles[0] give keys 2 and 0, so images becomes [id0, id2]. A picture part with no
        // digits is keyed by the current count.
        TreeMap<Integer, String> pictures = new TreeMap<>();
        String video = "", voice = "";
        for (Req.Part f : q.files) {
            JsonObject file = db.store(f.filename, f.data, u);
            String id = s(file, "id"), index = f.name.replaceAll("\\D", "");
            if (f.name.startsWith("videoFile")) {
                video = id;
                // The video is flagged as converted at once, since nothing else converts it.
                file.addProperty("converted", true);
            } else if (f.name.startsWith("voiceFile")) voice = id;
            else pictures.put(index.isEmpty() ? pictures.size() : Integer.parseInt(index), id);
        }
        List<String> images = new ArrayList<>(pictures.values());
        // Without a voice file, voiceTimeLength is forced to "0". receivers comes from the comma
        // list atUserIds, commentStatus defaults to "1", and readBy starts with the author only.
        JsonObject p = db.add("classPosts", obj("classId", q.s("clsOrGroupId"), "type", q.s("type"), "userId", u, "content", q.s("content"),
                "publishTime", now(), "images", images, "videoFile", video, "voiceFile", voice,
                "voiceTimeLength", voice.isEmpty() ? "0" : q.s("voiceTimeLength"), "receivers", split(q.s("atUserIds")),
                "commentStatus", q.s("commentStatus").isEmpty() ? "1" : q.s("commentStatus"), "readBy", Collections.singletonList(u)));
        return ok(s(p, "id"));
    }

    /** A MyCollectionInfoModel row for a collection. */
    private JsonObject collected(JsonObject c) {
        // Personal posts store their fields under other names (pictures, video, publicTime), so
        // each read picks the field name by type.
        boolean weibo = s(c, "dynamicType").equals("1");
        JsonObject d = db.find(weibo ? "weibos" : "classPosts", "id", s(c, "dynamicId"));
        JsonObject a = user(s(d, "userId"));
        List<JsonObject> pics = new ArrayList<>(), videos = new ArrayList<>();
        for (String id : strs(d, weibo ? "pictures" : "images")) pics.add(obj("attachmentId", id));
        String video = s(d, weibo ? "video" : "videoFile");
        if (!video.isEmpty()) videos.add(obj("attachmentId", video));
        // Only personal posts can be reposts; for those, parentId names the original, whose author
        // and content are shown.
        JsonObject parent = weibo ? db.find("weibos", "id", s(d, "parentId")) : null;
        // createTime is sent as epoch milliseconds in the system zone, not as text. thumbsUpCount
        // looks up likes by wbId, and forwardCount counts the weibos whose parentId is this post,
        // for either type.
        return obj("id", s(d, "id"), "dynamicType", weibo ? 1 : 0, "accountAvatar", s(a, "avatar"), "userName", s(a, "fullName"),
                "createTime", ms(s(d, weibo ? "publicTime" : "publishTime")), "content", s(d, "content"),
                "parentCreator", parent == null ? "" : name(s(parent, "userId")), "parentContent", s(parent, "content"),
                "videoFileList", videos, "pictureFileList", pics,
                "collectionCount", db.all("collections", "dynamicId", s(d, "id")).size(),
                "commentCount", db.all(weibo ? "weiboComments" : "classComments", weibo ? "wbId" : "dynamicId", s(d, "id")).size(),
                "thumbsUpCount", db.all("likes", "wbId", s(d, "id")).size(),
                "forwardCount", db.all("weibos", "parentId", s(d, "id")).size());
    }
}
