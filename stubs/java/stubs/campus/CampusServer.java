/*
 * Stand-in for the school's campus server, which can't be had: the gateway behind the parent app's
 * Retrofit services (auth, platform, social, contacts, class, resource, message and file system).
 * An HTTP server on 127.0.0.1 that serves every path at the root (a leading prefix such as
 * gateway/zuul/filesystem/ is tolerated), keeps its state in memory, seeded from
 * stubs/campus/seed.json, and computes every answer from that state.
 */
package stubs.campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server: start/stop, a generic router and the token check; the areas register their routes. */
public class CampusServer {

    /** A route's handler; returns a JsonElement (sent as 200 JSON) or a {@link Reply}. */
    interface Handler {
        Object handle(Req q) throws Exception;
    }

    private static final class Route {
        final String verb;
        final String[] seg;
        final boolean open;
        final Handler h;

        Route(String verb, String path, boolean open, Handler h) {
            this.verb = verb;
            this.seg = path.split("/");
            this.open = open;
            this.h = h;
        }

        /** Matches the segments from index `from` on; fills `vars` with the {name} segments. */
        boolean match(String[] path, int from, Map<String, String> vars) {
            if (path.length - from != seg.length) return false;
            for (int i = 0; i < seg.length; i++) {
                String s = seg[i], p = path[from + i];
                if (s.startsWith("{")) vars.put(s.substring(1, s.length() - 1), p);
                else if (!s.equals(p)) return false;
            }
            return true;
        }
    }

    private final HttpServer http;
    final Store db;
    private final List<Route> routes = new ArrayList<>();

    private CampusServer(int port, File seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db = new Store(seed, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        for (Api a : new Api[]{new UserApi(db), new ClassApi(db), new WeiboApi(db), new ContactApi(db),
                new MessageApi(db), new ResourceApi(db), new FileApi(db)}) a.routes(this);
        http.createContext("/", this::serve);
        http.start();
    }

    public static CampusServer start(int port) throws IOException {
        return new CampusServer(port, new File("stubs/campus/seed.json"));
    }

    public String baseUrl() {
        return db.base;
    }

    public void stop() {
        http.stop(0);
    }

    /** For tests and the start command: a table of the in-memory state (the live list, e.g. "users"). */
    public List<JsonObject> table(String name) {
        return db.t(name);
    }

    /** For tests: the bytes stored under a file id, or null. */
    public byte[] blob(String fileId) {
        return db.blobs.get(fileId);
    }

    /** For tests: the issued tokens (token → {userId, deviceId}), live. */
    public Map<String, JsonObject> tokens() {
        return db.tokens;
    }

    /** For tests: stores a file as an upload does; returns its record. */
    public JsonObject store(String filename, byte[] data, String userId) {
        return db.store(filename, data, userId);
    }

    public static void main(String[] args) throws IOException {
        CampusServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("campus server at " + s.baseUrl());
    }

    /** Registers a route that needs a valid bearer token. */
    void on(String verb, String path, Handler h) {
        routes.add(new Route(verb, path, false, h));
    }

    /** Registers a route open without a token (login, file links loaded directly by the app). */
    void open(String verb, String path, Handler h) {
        routes.add(new Route(verb, path, true, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Object out = dispatch(new Req(ex));
            r = out instanceof Reply ? (Reply) out : Reply.json(200, (JsonElement) out);
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.json(500, Api.env("500", "服务器错误：" + e, null));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private Object dispatch(Req q) throws Exception {
        String[] path = q.path.replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < path.length; i++) path[i] = URLDecoder.decode(path[i], "UTF-8");
        // the full path first, then with leading segments dropped (a service prefix)
        for (int from = 0; from < path.length; from++) {
            for (Route r : routes) {
                Map<String, String> vars = new HashMap<>();
                if (!r.verb.equals(q.method) || !r.match(path, from, vars)) continue;
                q.p.putAll(vars);
                if (!r.open) {
                    String a = q.header("Authorization");
                    q.token = a != null && a.toLowerCase().startsWith("bearer ") ? a.substring(7).trim() : "";
                    JsonObject t = db.tokens.get(q.token);
                    if (t == null) return Api.env("20003", "登录已失效，请重新登录", null);
                    if (t.has("kicked")) return Reply.json(208, Api.env("208", "您的账号已在其它地方登陆", null));
                    q.user = db.find("users", "id", Api.s(t, "userId"));
                }
                return r.h.handle(q);
            }
        }
        return Reply.json(404, Api.env("404", "接口不存在：" + q.method + " " + q.path, null));
    }

    /** A response: status, content type, bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json;charset=UTF-8", Api.G.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }
}
