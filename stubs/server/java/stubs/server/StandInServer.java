// Stand-in for the platform's HTTP services (boot/BIMS, user centre, BSS login, DMS, EPG, MC, social,
// order, UpYun upload...): one JDK HttpServer on loopback, state in memory seeded from seed.json.
// Each service lives under the path its BIMS key gets in the boot reply; routes map path -> handler.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the seed file once per JVM, builds the server and passes it to each service class, and
 * only then binds the loopback port named in the seed. For each request, serve builds a Call and
 * looks for a route registered for that exact path, then for a "*" route whose stem starts the
 * path. It runs the handler while holding the server's lock, so handlers reached through serve run
 * one at a time. GET requests with no route fall back to files. A null result becomes a 404 JSON
 * error and an exception becomes a 500. Anything but a Raw is written as UTF-8 JSON through Gson,
 * and an empty reply is sent with no body.
 */
public class StandInServer {
    public interface Route {
        Object handle(Call c) throws Exception;
    }

    /** A reply that is not JSON. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new Gson();
    private static StandInServer running;

    public final JsonObject seed;
    public final int port;
    public final String base;
    public final Platform platform;
    private final Map<String, Route> routes = new HashMap<>();
    /** Static files served on GET (generated images, uploads). */
    final Map<String, Raw> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public static void main(String[] args) throws Exception {
        startOnce(args.length > 0 ? args[0] : "stubs/server/seed.json");
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer startOnce(String seedPath) throws IOException {
        if (running == null) {
            try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
                running = new StandInServer(JsonParser.parseReader(r).getAsJsonObject());
            }
            running.start();
            System.out.println("[stand-in server] listening on " + running.base);
        }
        return running;
    }

    StandInServer(JsonObject seed) {
        this.seed = seed;
        this.port = seed.get("port").getAsInt();
        this.base = "http://127.0.0.1:" + port;
        this.platform = new Platform(this);
        new Background(this);
        new Orders(this);
        new Play(this);
        new Social(this);
        new Friends(this);
        new Person(this);
        new Catalogue(this);
        new Home(this);
        new FamilyTv(this);
    }

    /** Path prefix of the service behind a BIMS key (as the boot reply hands it out); null is the boot host. */
    public String prefix(String key) {
        return key == null ? "/" : seed.getAsJsonObject("boot").get(key).getAsString();
    }

    /** Adds a handler for path under the service of key; a path ending in "*" takes everything below it. */
    public void route(String key, String path, Route r) {
        routes.put(prefix(key) + path, r);
    }

    private void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r == null) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                    return e.getValue();
                }
            }
        }
        return r;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Call c = new Call(ex);
            Route r = find(c.path);
            if (r != null) {
                synchronized (this) {
                    out = r.handle(c);
                }
            } else {
                // UpYun's "!" suffixes (thumbnail sizes) name the same file
                out = "GET".equals(c.method) ? files.get(c.path.split("!")[0]) : null;
            }
            if (out == null) {
                status = 404;
                out = obj("code", 404, "message", "not found: " + c.method + " " + c.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = obj("code", 500, "message", String.valueOf(e));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw("application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        ex.getResponseBody().write(raw.bytes);
        ex.close();
    }

    /** A JSON object from key/value pairs, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One request: query, url-encoded form and multipart fields all land in params; file parts in files. */
    public static final class Call {
        public final String method;
        public final String path;
        public final byte[] body;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> fileParts = new HashMap<>();

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            body = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(type);
            }
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        public String str(JsonObject o, String name) {
            return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(String type) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String s = new String(body, StandardCharsets.ISO_8859_1);
            int i = s.indexOf(boundary);
            while (i >= 0) {
                int next = s.indexOf(boundary, i + boundary.length());
                if (next < 0) {
                    break;
                }
                String part = s.substring(i + boundary.length() + 2, next - 2);
                int split = part.indexOf("\r\n\r\n");
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(head, "name");
                String file = attr(head, "filename");
                if (file != null) {
                    fileParts.put(name, content);
                    params.put(name + ".filename", file);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                i = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
