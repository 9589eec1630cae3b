/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: the notice/message
 * service. Each message has one delivery per receiver holding that receiver's read, star, delete
 * and receipt state.
 */
package stubs.campus;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MessageApi extends Api {
    private static final String M = "api/message/";

    MessageApi(Store db) {
        super(db);
    }

    @Override
    void routes(CampusServer r) {
        r.on("POST", M + "list", q -> {
            Map<String, String> f = kv(q.s("filter"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : box(f.getOrDefault("userId", q.uid("")), false))
                if (!f.containsKey("category") || s(msg(d), "category").equals(f.get("category"))) l.add(item(d));
            int page = q.i("start", 1), size = q.i("length", 10);
            List<JsonObject> rows = slice(l, page, size);
            return ok(obj("list", rows, "Data", rows, "aaData", rows, "pageSize", size, "iTotalRecords", l.size(), "iTotalDisplayRecords", l.size()));
        });
        r.on("GET", M + "detail/{userId}/{msgId}", q -> {
            JsonObject d = delivery(q);
            if (d == null) return fail("消息不存在或已删除");
            read(d);
            return ok(item(d));
        });
        r.on("POST", M + "receipt/remark/{userId}/{msgId}", q -> {
            JsonObject d = delivery(q);
            if (d == null) return fail("消息不存在或已删除");
            if (!b(msg(d), "receipt")) return fail("该消息无需回执");
            if (b(d, "receipted")) return fail("已经回执过了");
            if (q.s("content").trim().isEmpty()) return fail("回执内容不能为空");
            read(d);
            d.addProperty("receipted", true);
            d.addProperty("receiptContent", q.s("content"));
            d.addProperty("receiptRemark", q.s("remark"));
            d.addProperty("receiptTime", now());
            return done("回执成功");
        });
        r.on("POST", M + "receipt/list", q -> {
            Map<String, String> f = kv(q.s("filter"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : db.all("deliveries", "messageId", f.getOrDefault("msgId", "")))
                if (!f.containsKey("value") || b(d, "receipted") == f.get("value").equals("1"))
                    l.add(obj("id", s(d, "messageId") + "-" + s(d, "userId"), "messageId", s(d, "messageId"), "receiverId", s(d, "userId"),
                            "receiver", name(s(d, "userId")), "readit", b(d, "readit"), "starFlag", b(d, "starFlag"),
                            "receipt", b(d, "receipted"), "receiptContent", s(d, "receiptContent"),
                            "readTime", ms(s(d, "readTime")), "receiptTime", ms(s(d, "receiptTime")), "sendTime", ms(s(msg(d), "createTime"))));
            List<JsonObject> rows = slice(l, q.i("start", 1), q.i("length", 10));
            return ok(obj("list", rows, "aaData", rows, "iTotalRecords", l.size()));
        });
        r.on("POST", M + "star/{userId}/{value}/{msgIds}", q -> {
            for (JsonObject d : deliveries(q)) d.addProperty("starFlag", q.s("value").equals("1"));
            return done(q.s("value").equals("1") ? "收藏成功" : "取消收藏成功");
        });
        r.on("POST", M + "delete/{userId}/{msgIds}", q -> {
            for (JsonObject d : deliveries(q)) d.addProperty("deleted", true);
            return done("删除成功");
        });
        r.on("POST", M + "read/{userId}", q -> {
            for (JsonObject d : box(q.s("userId"), false)) read(d);
            return done("已全部标记为已读");
        });
        r.on("POST", "system/messageSearch", q -> {
            List<JsonObject> l = new ArrayList<>();
            String k = q.s("search");
            for (JsonObject d : box(q.uid("userId"), q.s("delete").equals("1"))) {
                JsonObject m = msg(d), it = item(d);
                if ((s(m, "subject") + s(m, "content") + s(it, "creator")).contains(k) && (q.s("read").isEmpty() || q.s("read").equals(s(it, "read")))
                        && (q.s("star").isEmpty() || q.s("star").equals(s(it, "mark")))) l.add(it);
            }
            // length 2147483647 asks for every match (SystemMsgNewActivity sends its list page as start)
            int size = q.i("length", Integer.MAX_VALUE);
            return ok(size == Integer.MAX_VALUE ? l : slice(l, q.i("start", 1), size));
        });
    }

    private JsonObject msg(JsonObject delivery) {
        return db.find("messages", "id", s(delivery, "messageId"));
    }

    /** A user's deleted or non-deleted deliveries, newest message first. */
    private List<JsonObject> box(String u, boolean deleted) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : db.all("deliveries", "userId", u)) if (b(d, "deleted") == deleted) l.add(d);
        l.sort((a, c) -> s(msg(c), "createTime").compareTo(s(msg(a), "createTime")));
        return l;
    }

    private JsonObject delivery(Req q) {
        JsonObject d = db.find("deliveries", "userId", q.s("userId"), "messageId", q.s("msgId"));
        return d == null || b(d, "deleted") ? null : d;
    }

    private List<JsonObject> deliveries(Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : split(q.s("msgIds"))) l.addAll(db.all("deliveries", "userId", q.s("userId"), "messageId", id));
        return l;
    }

    private void read(JsonObject d) {
        if (b(d, "readit")) return;
        d.addProperty("readit", true);
        d.addProperty("readTime", now());
    }

    /** A SystemMsgItem: the message as its receiver sees it. */
    private JsonObject item(JsonObject d) {
        JsonObject m = msg(d);
        List<JsonObject> receivers = new ArrayList<>(), files = new ArrayList<>(), options = new ArrayList<>();
        for (String u : strs(m, "receivers")) receivers.add(obj("id", u, "name", name(u), "type", 1));
        for (String f : strs(m, "files")) {
            JsonObject x = db.find("files", "id", f);
            files.add(obj("id", f, "filename", s(x, "filename"), "ext", s(x, "ext"), "uploaddate", s(x, "uploaddate"),
                    "contenttype", FileApi.type(s(x, "filename")), "size", x.get("size")));
        }
        for (String o : strs(m, "options")) options.add(obj("optionValue", o, "isCheck", o.equals(s(d, "receiptContent"))));
        String creator = name(s(m, "creatorId"));
        return obj("id", s(m, "id"), "createTime", ms(s(m, "createTime")), "time", s(m, "createTime"), "creator", creator,
                "creatorId", s(m, "creatorId"), "source", creator, "subject", s(m, "subject"), "content", s(m, "subject") + "：" + s(m, "content"),
                "category", m.get("category"), "type", s(m, "category"), "readit", b(d, "readit"), "read", b(d, "readit") ? "1" : "0",
                "starFlag", b(d, "starFlag"), "mark", b(d, "starFlag") ? "1" : "0", "receipt", b(m, "receipt"), "receipted", b(d, "receipted"),
                "receiptContent", s(d, "receiptContent"), "receiptRemark", s(d, "receiptRemark"),
                "messageBody", obj("subject", s(m, "subject"), "content", s(m, "content"), "category", s(m, "category"),
                        "receipt", b(m, "receipt"), "receiptType", m.get("receiptType"), "receivers", receivers, "files", files, "options", options));
    }
}
