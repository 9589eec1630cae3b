/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: the resource
 * library ("parent school"): search, details of files and packages, browse/download records,
 * shares and comments.
 */
package stubs.campus;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ResourceApi extends Api {
    private static final String R = "resource/mobile/resources/";

    ResourceApi(Store db) {
        super(db);
    }

    @Override
    void routes(CampusServer r) {
        r.on("GET", "thirdParty/solr/query", q -> {
            Map<String, String> f = kv(q.s("filter"));
            String[] order = q.s("order").isEmpty() ? new String[]{"createTime", "desc"} : q.s("order").split("=");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : db.t("resources"))
                if ((!f.containsKey("teaching") || s(x, "teaching").equals(f.get("teaching")))
                        && (!f.containsKey("text") || (s(x, "title") + s(x, "courseName") + s(x, "chapterName")).contains(f.get("text"))))
                    l.add(x);
            desc(l, order[0]);
            if (order.length > 1 && order[1].equals("asc")) Collections.reverse(l);
            int page = q.i("page", 1), size = Math.max(q.i("size", 10), 1);
            List<JsonObject> content = new ArrayList<>(), records = new ArrayList<>();
            for (JsonObject x : slice(l, page, size)) {
                JsonObject m = info(x, false), rec = new JsonObject();
                m.addProperty("suffix", dotted(s(x, "suffix")));
                for (String k : new String[]{"id", "creatorId", "title", "downloadCount", "collectCount", "createName", "createAvatar",
                        "fileId", "fileSize", "suffix", "createTime"}) rec.addProperty(k, s(m, k));
                rec.addProperty("thumbnail", s(x, "prepareCover").isEmpty() ? s(x, "fileId") : s(x, "prepareCover"));
                rec.addProperty("contentType", s(x, "typeCode"));
                content.add(m);
                records.add(rec);
            }
            return ok(obj("content", content, "records", records, "totalPages", (l.size() + size - 1) / size,
                    "totalElements", l.size(), "number", page, "size", size));
        });
        r.on("GET", R + "operate/{resId}/{operate}", q -> {
            JsonObject x = db.find("resources", "id", q.s("resId"));
            if (x == null) return fail("资源不存在");
            String key = q.s("operate").equals("2") ? "downloadCount" : q.s("operate").equals("0") ? "browseCount" : "";
            if (!key.isEmpty()) x.addProperty(key, (x.has(key) ? x.get(key).getAsInt() : 0) + 1);
            db.add("resOps", obj("userId", q.uid(""), "resId", q.s("resId"), "operate", q.s("operate"), "time", now()));
            return ok(new JsonObject());
        });
        r.on("GET", R + "details/{id}", q -> detail(q.s("id"), true));
        r.on("POST", R + "shares", q -> {
            if (db.find("resources", "id", q.s("resId")) == null) return fail("资源不存在");
            db.add("resShares", obj("userId", q.uid("creatorId"), "resId", q.s("resId"), "shareType", q.s("shareType"),
                    "text", q.s("dynamicText"), "time", now()));
            return done("分享成功");
        });
        r.on("GET", R + "comments", q -> {
            String res = kv(q.s("filter")).getOrDefault("resId", "");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : desc(db.all("resComments", "resId", res), "createTime")) {
                JsonObject u = user(s(c, "creatorId"));
                l.add(obj("id", s(c, "id"), "idf", s(c, "id"), "resId", res, "comments", s(c, "commentContent"),
                        "commentContent", s(c, "commentContent"), "createTime", s(c, "createTime"), "createUser", s(u, "fullName"),
                        "creatorName", s(u, "fullName"), "creatorId", s(c, "creatorId"), "userPhoto", s(u, "avatar")));
            }
            JsonObject o = ok(slice(l, q.i("page", 1), q.i("size", 20)));
            o.addProperty("count", l.size());
            o.addProperty("totalCount", l.size());
            return o;
        });
        r.on("POST", R + "comments", q -> {
            if (db.find("resources", "id", q.s("resId")) == null) return fail("资源不存在");
            if (q.s("commentContent").trim().isEmpty()) return fail("评论内容不能为空");
            db.add("resComments", obj("resId", q.s("resId"), "creatorId", q.uid("creatorId"), "commentContent", q.s("commentContent"),
                    "createTime", now()));
            return done("评论成功");
        });
        r.on("GET", R + "{id}", q -> detail(q.s("id"), false));
    }

    private Object detail(String id, boolean children) {
        JsonObject x = db.find("resources", "id", id);
        return x == null ? fail("资源不存在或已删除") : ok(info(x, children));
    }

    /** A MobileResourceInfoModel; with children, also a package's items (resourceInfoList, resourcePrepare). */
    private JsonObject info(JsonObject x, boolean children) {
        JsonObject a = user(s(x, "creatorId")), m = obj("id", s(x, "id"), "fileId", s(x, "fileId"), "typeCode", s(x, "typeCode"),
                "title", s(x, "title"), "suffix", s(x, "suffix"), "fileSize", size(x), "prepareCover", s(x, "prepareCover"),
                "createTime", String.valueOf(ms(s(x, "createTime"))), "commentScore", x.get("commentScore").getAsDouble(),
                "creatorId", s(x, "creatorId"), "creatorName", s(a, "fullName"), "createName", s(a, "fullName"), "createAvatar", s(a, "avatar"),
                "gradeName", s(x, "gradeName"), "courseName", s(x, "courseName"), "chapterName", s(x, "chapterName"),
                "downloadCount", x.get("downloadCount").getAsInt(), "collectCount", x.get("collectCount").getAsInt(),
                "commentCount", db.all("resComments", "resId", s(x, "id")).size(), "intro", s(x, "intro"),
                "resourceUrl", url(s(x, "fileId")));
        if (children) {
            m.add("resourceInfoList", G.toJsonTree(items(strs(x, "children"))));
            JsonObject prep = new JsonObject(), p = x.has("prepare") ? x.getAsJsonObject("prepare") : new JsonObject();
            for (String k : new String[]{"desigList", "caseList", "coursewareList", "materialList", "paperQuestionList", "paperExamList"})
                prep.add(k, G.toJsonTree(items(strs(p, k))));
            m.add("resourcePrepare", prep);
        }
        return m;
    }

    /** The size of the resource's stored file (0 = none). */
    private long size(JsonObject x) {
        JsonObject f = db.find("files", "id", s(x, "fileId"));
        return f == null ? 0 : f.get("size").getAsLong();
    }

    private List<JsonObject> items(List<String> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = db.find("resources", "id", id);
            if (c != null) l.add(obj("id", id, "fileId", s(c, "fileId"), "title", s(c, "title"), "suffix", dotted(s(c, "suffix")),
                    "fileSize", size(c), "typeCode", s(c, "typeCode"), "groupCode", group(s(c, "suffix"))));
        }
        return l;
    }

    /**
     * The suffix as the search index and package items give it, with its dot (".pdf"): their
     * callers join title + suffix and match video endings (".mp4"); the detail gives it bare ("pdf").
     */
    private static String dotted(String suffix) {
        return suffix.isEmpty() ? "" : "." + suffix;
    }

    /** How a package item is shown: "1" HLS video, "4" image, "3" the web player. */
    private static String group(String suffix) {
        return suffix.matches("mp4|3gp|avi|mkv|mov|rmvb|flv") ? "1" : suffix.matches("jpg|jpeg|png|gif|bmp") ? "4" : "3";
    }
}
