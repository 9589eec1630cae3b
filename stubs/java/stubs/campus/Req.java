/*
 * Stand-in for the school's campus server (see CampusServer), which can't be had: one parsed request.
 * Parameters from the path, the query and the body (form, JSON or multipart, told apart by the first
 * Content-Type and by sniffing) all land in one map; bodies marked gzip are inflated only if they are.
 */
package stubs.campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Req {
    /** An uploaded file part. */
    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""),
            FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    final String method, path;
    final Map<String, String> p = new HashMap<>();
    final List<Part> files = new ArrayList<>();
    private final Headers headers;
    JsonElement json;
    /** The user and token of a valid bearer token (null on open routes). */
    JsonObject user;
    String token;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        headers = ex.getRequestHeaders();
        form(ex.getRequestURI().getRawQuery());
        byte[] b = read(ex.getRequestBody());
        if (b.length > 1 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b) b = read(new GZIPInputStream(new ByteArrayInputStream(b)));
        String ct = header("Content-Type"), text = new String(b, UTF_8).trim();
        if (b.length == 0) return;
        if (ct != null && ct.toLowerCase().startsWith("multipart/") && ct.contains("boundary=")) {
            multipart(b, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        } else if (text.startsWith("{") || text.startsWith("[")) {
            json = new JsonParser().parse(text);
            if (json.isJsonObject()) for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        } else if (text.contains("=")) {
            form(text);
        } else {
            p.put("body", text);
        }
    }

    /** The first value of a header (the app sends Content-Type twice; the first one is the real one). */
    String header(String name) {
        return headers.getFirst(name);
    }

    /** A parameter, "" when absent. */
    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    int i(String k, int def) {
        try {
            return Integer.parseInt(s(k).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user id named by parameter k, else the token's user. */
    String uid(String k) {
        String v = s(k);
        return v.isEmpty() && user != null ? Api.s(user, "id") : v;
    }

    private void form(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] b, String boundary) {
        for (String part : new String(b, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i), body = part.substring(i + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            if (!n.find()) continue;
            byte[] data = body.getBytes(ISO_8859_1);
            if (f.find()) files.add(new Part(n.group(1), new String(f.group(1).getBytes(ISO_8859_1), UTF_8), data));
            else p.put(n.group(1), new String(data, UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
