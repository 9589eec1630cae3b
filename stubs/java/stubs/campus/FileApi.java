/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: the file system
 * service. Single and chunked uploads, serving stored bytes by id (download, thumbnail, original,
 * icon), "transcoding" to an HLS playlist, a web player page for a file, and the commit after an avatar upload.
 */
package stubs.campus;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

final class FileApi extends Api {
    /** Chunked uploads in progress: upload key → file id. */
    private final Map<String, String> chunked = new HashMap<>();

    FileApi(Store db) {
        super(db);
    }

    static String type(String filename) {
        String t = URLConnection.guessContentTypeFromName(filename);
        return t != null ? t : ext(filename).equals("mp4") ? "video/mp4" : ext(filename).equals("amr") ? "audio/amr" : "application/octet-stream";
    }

    @Override
    void routes(CampusServer r) {
        r.on("POST", "file/simpleupload/{userId}", q -> {
            if (q.files.isEmpty()) return fail("没有上传文件");
            Req.Part f = q.files.get(0);
            return upload(db.store(f.filename, f.data, q.uid("userId")));
        });
        r.on("POST", "file/upload", this::chunk);
        for (String p : new String[]{"file/download/{id}", "file/thumbnail/{id}", "file/originaldata/{id}", "api/data/original/{id}",
                "api/image/icon/{id}"})
            r.open("GET", p, q -> {
                JsonObject f = db.find("files", "id", q.s("id"));
                return f == null ? CampusServer.Reply.json(404, fail("文件不存在"))
                        : new CampusServer.Reply(200, type(s(f, "filename")), db.blobs.get(q.s("id")));
            });
        r.open("GET", "file/m3u8/{id}/playlist.m3u8", q -> {
            JsonObject f = db.find("files", "id", q.s("id"));
            if (f == null || !b(f, "converted")) return CampusServer.Reply.json(404, fail("视频未转码"));
            String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + url(q.s("id")) + "\n#EXT-X-ENDLIST\n";
            return new CampusServer.Reply(200, "application/vnd.apple.mpegurl", m3u8.getBytes(UTF_8));
        });
        r.open("GET", "simplePlayer/{id}", q -> {
            JsonObject f = db.find("files", "id", q.s("id"));
            if (f == null) return CampusServer.Reply.json(404, fail("文件不存在"));
            String tag = type(s(f, "filename")).startsWith("video/") ? "video controls" : "embed";
            String page = "<!DOCTYPE html><html><body><" + tag + " src=\"" + url(q.s("id")) + "\" style=\"width:100%\"></body></html>";
            return new CampusServer.Reply(200, "text/html; charset=utf-8", page.getBytes(UTF_8));
        });
        r.on("GET", "api/convert/begin/{fileId}", q -> {
            JsonObject f = db.find("files", "id", q.s("fileId"));
            if (f == null) return fail("文件不存在");
            f.addProperty("converted", true);
            return done("转码成功");
        });
        r.on("GET", "file/update/{id}", q -> {
            JsonObject f = db.find("files", "id", q.s("id"));
            if (f == null) return fail("文件不存在");
            f.addProperty("committed", true);
            return ok(q.s("id"));
        });
    }

    /** An UploadModel body: result {id, filename, ext, size}. */
    private static JsonObject upload(JsonObject f) {
        JsonObject o = done("上传成功");
        o.add("result", obj("id", s(f, "id"), "filename", s(f, "filename"), "ext", s(f, "ext"), "size", f.get("size")));
        return o;
    }

    /**
     * One chunk (part "file") of an upload. Chunks of one file share a key (id, guid, md5 or identifier)
     * and carry chunk (0-based) and chunks (count); they are appended in order under one file id.
     * Without a key or chunk count the part is a whole file.
     */
    private Object chunk(Req q) throws Exception {
        if (q.files.isEmpty()) return fail("没有上传文件");
        Req.Part part = q.files.get(0);
        String key = q.s("guid") + q.s("md5") + q.s("identifier") + q.s("id");
        String name = q.s("name").isEmpty() ? part.filename : q.s("name");
        int n = q.i("chunk", 0), total = q.i("chunks", 1);
        if (key.isEmpty() || total <= 1) return upload(db.store(name, part.data, q.uid("userId")));
        JsonObject f;
        if (n == 0 || !chunked.containsKey(key)) {
            f = db.store(name, part.data, q.uid("userId"));
            chunked.put(key, s(f, "id"));
        } else {
            f = db.find("files", "id", chunked.get(key));
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            all.write(db.blobs.get(s(f, "id")));
            all.write(part.data);
            db.blobs.put(s(f, "id"), all.toByteArray());
            f.addProperty("size", all.size());
        }
        if (n >= total - 1) chunked.remove(key);
        return upload(f);
    }
}
