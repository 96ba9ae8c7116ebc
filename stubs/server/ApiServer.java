// Stand-in for the app's HTTP API (the product's servers can't be had): one local HTTP server on the
// JDK's com.sun.net.httpserver. It answers every API base of the app by path, from the seed data in
// stubs/server/seed.json and the state it keeps while it runs (nothing is written back to disk).
// Start it alone with `server.ApiServer [port]`, or in-process with ensureStarted(port), which also
// points the app at it through the system property api.base (and its uploads at /cos through upload.base).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ApiServer {
    private static ApiServer started;

    private final HttpServer http;
    private final Routes routes = new Routes();
    public final Store store;
    /** Files uploaded through the COS stand-in, by path: a PUT of {"data": base64} keeps one, a GET answers it. */
    private final java.util.Map<String, byte[]> uploads = new java.util.HashMap<>();

    public ApiServer(int port, Store store) throws IOException {
        this.store = store;
        Registry.registerAll(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // one dispatcher thread: requests are answered one after another, so the state needs no locks
        http.createContext("/", this::serve);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The seed file: -Dserver.seed, else stubs/server/seed.json under the working directory. */
    public static Path seedPath() {
        return Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"));
    }

    /**
     * Starts the server once per JVM on the port (0: any free port), sets api.base to it and returns
     * that base. A server already started in this JVM (also from another class loader, as each
     * Robolectric sandbox has its own) is reused.
     */
    public static synchronized String ensureStarted(int port) {
        String known = System.getProperty("api.server.base");
        if (started == null && known != null && answers(known)) {
            System.setProperty("api.base", known);
            System.setProperty("upload.base", known + "/cos");
            return known;
        }
        if (started == null) {
            try {
                started = new ApiServer(port, Store.load(seedPath()));
            } catch (IOException e) {
                throw new IllegalStateException("API stand-in could not start on port " + port, e);
            }
            started.start();
            System.setProperty("api.server.base", started.base());
        }
        System.setProperty("api.base", started.base());
        System.setProperty("upload.base", started.base() + "/cos");
        return started.base();
    }

    private static boolean answers(String base) {
        int port = Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        ApiServer server = new ApiServer(port, Store.load(seedPath()));
        server.start();
        System.out.println("API stand-in listening on " + server.base() + " (seed " + seedPath() + ")");
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req req = read(ex);
            Routes.Handler h = routes.find(req);
            if (req.path.startsWith("/cos/") && req.has("data")) {
                uploads.put(req.path, java.util.Base64.getDecoder().decode(req.str("data")));
            }
            byte[] file = req.path.startsWith("/media/") ? MediaFiles.read(req.path.substring(7), store, req.base)
                    : req.path.startsWith("/agreement/") ? MediaFiles.read(req.path.substring(1), store, req.base) : uploads.get(req.path);
            if (file != null) {
                type = "application/octet-stream";
                out = file;
            } else if (req.path.startsWith("/pages/")) {
                type = "text/html; charset=utf-8";
                out = MediaFiles.page(req.path.substring(7));
            } else if (h == null) {
                System.err.println("API stand-in: no endpoint " + req.method + " " + req.path);
                status = 404;
                out = Api.fail(404, "no such endpoint: " + req.path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement answer = h.handle(req, store);
                if (Boolean.getBoolean("server.log")) {
                    System.out.println("API stand-in: " + req + " -> " + answer);
                }
                // seed values name the server itself as ${base} (media and page links)
                out = answer.toString().replace("${base}", req.base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Api.fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        JsonObject params = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, params);
        }
        String body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            body = buf.toString(StandardCharsets.UTF_8);
        }
        String trimmed = body.trim();
        JsonElement json = trimmed.startsWith("{") ? parse(trimmed) : null;
        if (json != null && json.isJsonObject()) {
            for (String k : json.getAsJsonObject().keySet()) {
                params.add(k, json.getAsJsonObject().get(k));
            }
        } else if (!trimmed.isEmpty()) {
            form(trimmed, params);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return new Req(ex.getRequestMethod(), path, params,
                ex.getRequestHeaders().getFirst("Authorization"), "http://" + host);
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void form(String text, JsonObject into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.addProperty(k, v);
        }
    }
}
