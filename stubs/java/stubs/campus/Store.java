/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: its in-memory
 * state. Tables of JSON records loaded from the seed file, stored file bytes and issued tokens.
 */
package stubs.campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

final class Store {
    final String base;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** File id → bytes; the metadata is in table "files". */
    final Map<String, byte[]> blobs = new HashMap<>();
    /** Token → {userId, deviceId[, kicked]}. */
    final Map<String, JsonObject> tokens = new HashMap<>();
    private long seq = 100000;

    Store(File seed, String base) throws IOException {
        this.base = base;
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet())
            if (e.getValue().isJsonArray())
                for (JsonElement o : e.getValue().getAsJsonArray()) t(e.getKey()).add(o.getAsJsonObject());
        JsonObject bl = root.getAsJsonObject("blobs");
        for (JsonObject f : t("files")) {
            byte[] data = Base64.getDecoder().decode(bl.get(Api.s(f, "blob")).getAsString());
            blobs.put(Api.s(f, "id"), data);
            f.remove("blob");
            f.addProperty("size", data.length);
            f.addProperty("ext", Api.ext(Api.s(f, "filename")));
            f.addProperty("uploaddate", "2024-05-01 08:00:00");
        }
        // attendance is seeded relative to today, so the current month always has records
        for (JsonObject a : t("attendance"))
            a.addProperty("swingTime", LocalDate.now().minusDays(a.remove("daysAgo").getAsInt()) + " " + a.remove("time").getAsString());
        // every receiver of a message gets a delivery (box entry); the seed lists only non-default ones
        for (JsonObject m : t("messages"))
            for (String u : Api.strs(m, "receivers"))
                if (find("deliveries", "messageId", Api.s(m, "id"), "userId", u) == null)
                    t("deliveries").add(Api.obj("messageId", Api.s(m, "id"), "userId", u));
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Records whose fields equal the given key/value pairs. */
    List<JsonObject> all(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : t(table)) {
            for (int i = 0; i < kv.length; i += 2) if (!Api.s(o, kv[i]).equals(kv[i + 1])) continue next;
            out.add(o);
        }
        return out;
    }

    JsonObject find(String table, String... kv) {
        List<JsonObject> l = all(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Removes the records whose fields equal the given key/value pairs; true if there were any. */
    boolean remove(String table, String... kv) {
        return t(table).removeAll(all(table, kv));
    }

    /** Adds a record, giving it a fresh "id" unless it has one. */
    JsonObject add(String table, JsonObject o) {
        if (!o.has("id") && !table.matches("likes|follows|collections|bindings|deliveries")) o.addProperty("id", id());
        t(table).add(o);
        return o;
    }

    String id() {
        return String.valueOf(++seq);
    }

    /** Stores uploaded bytes; returns the file record {id, filename, ext, size, uploaddate, userId}. */
    JsonObject store(String filename, byte[] data, String userId) {
        JsonObject f = add("files", Api.obj("filename", filename, "ext", Api.ext(filename), "size", data.length,
                "uploaddate", Api.now(), "userId", userId));
        blobs.put(Api.s(f, "id"), data);
        return f;
    }
}
