/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: the base of the
 * per-area handlers, with the response envelope and the helpers they share.
 */
package stubs.campus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class Api {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final Store db;

    Api(Store db) {
        this.db = db;
    }

    abstract void routes(CampusServer r);

    /**
     * The envelope: code ("0" = success), message and msg, success, and the payload under data and
     * under the sibling keys some callers read it from (collectEntity, result, results).
     */
    static JsonObject env(String code, String msg, Object data) {
        JsonObject o = obj("code", code, "message", msg, "msg", msg, "success", "0".equals(code));
        if (data != null) {
            JsonElement d = G.toJsonTree(data);
            for (String k : new String[]{"data", "collectEntity", "result", "results"}) o.add(k, d);
        }
        return o;
    }

    static JsonObject ok(Object data) {
        return env("0", "操作成功", data);
    }

    static JsonObject done(String msg) {
        return env("0", msg, null);
    }

    static JsonObject fail(String msg) {
        return env("500", msg, null);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    /** A field as text, "" when absent or null. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsBoolean();
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    static List<String> split(String csv) {
        List<String> l = new ArrayList<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    /** "a=1;b=2" → {a:1, b:2} (the filter syntax of the list endpoints). */
    static Map<String, String> kv(String filter) {
        Map<String, String> m = new HashMap<>();
        for (String x : filter.split(";")) if (x.contains("=")) m.put(x.substring(0, x.indexOf('=')).trim(), x.substring(x.indexOf('=') + 1));
        return m;
    }

    /** Sorts by a text field, descending (times are yyyy-MM-dd HH:mm:ss, so text order is time order). */
    static List<JsonObject> desc(List<JsonObject> l, String k) {
        l.sort((a, c) -> s(c, k).compareTo(s(a, k)));
        return l;
    }

    /** A 1-based page of a list. */
    static <T> List<T> slice(List<T> l, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** A 1-based page of a list in the page shape the list callers read (content, list or data). */
    static JsonObject pageModel(List<?> all, int page, int size) {
        JsonElement a = G.toJsonTree(slice(all, page, size));
        return obj("content", a, "list", a, "data", a, "total", all.size(), "pageNum", page, "pageSize", size);
    }

    static String now() {
        return LocalDateTime.now().format(F);
    }

    static long ms(String time) {
        return time.isEmpty() ? 0 : LocalDateTime.parse(time, F).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String ext(String filename) {
        int i = filename.lastIndexOf('.');
        return i < 0 ? "" : filename.substring(i + 1).toLowerCase();
    }

    /** The download URL of a stored file ("" for no file). */
    String url(String fileId) {
        return fileId.isEmpty() ? "" : db.base + "file/download/" + fileId;
    }

    JsonObject user(String id) {
        return db.find("users", "id", id);
    }

    String name(String userId) {
        return s(user(userId), "fullName");
    }

    /** The students bound to a parent. */
    List<JsonObject> kids(String parentId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject bd : db.all("bindings", "parentId", parentId)) l.add(db.find("students", "studentId", s(bd, "studentId")));
        return l;
    }

    /** The classes of a parent's children. */
    List<JsonObject> classesOf(String parentId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject k : kids(parentId))
            for (String c : split(s(k, "classIds"))) {
                JsonObject cl = db.find("classes", "classId", c);
                if (cl != null && !l.contains(cl)) l.add(cl);
            }
        return l;
    }
}
