/*
 * Gives tests an app initialized as AppInit does it, plus a local HTTP server that answers the
 * app's API calls. The constructor starts the server on a free loopback port and points the
 * "api.base" system property at it. Each request body is parsed as a form and tagged with its path
 * under "_path". It is then recorded in calls and answered with the JSON from answers for that
 * path, or {"code":0}. close stops the server and clears the property. Because the property is
 * global, a second open instance redirects api.base to its own port.
 */
package com.talvalio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the app set up as AppInit does, and a local API that answers each path with the
 * JSON a test gives it (api.base points the app at it) and records the form of each call.
 */
public final class TalvalioTestSupport implements AutoCloseable {
    /**
     * Keyed by the path without its leading slash, such as "app_unlock_textbook". It is a
     * concurrent map because tests write to it while the server thread reads it.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so the server thread can append while the test thread iterates in call.
     */
    public final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public static Application setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        return app;
    }

    public TalvalioTestSupport() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            // substring(1) turns "/app_unlock_textbook" into the key used by answers. It is put
            // after parsing, so a form field named "_path" is overwritten.
            form.put("_path", exchange.getRequestURI().getPath().substring(1));
            calls.add(form);
            // Paths a test has not answered get {"code":0}, which the shown unlock flow treats as
            // success.
            byte[] body = answers.getOrDefault(form.get("_path"), "{\"code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // Sends status 200 with a fixed length equal to the UTF-8 byte count of the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start, because the chosen port is only known once the server is bound.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The form of the first call to the path, or null. */
    public Map<String, String> call(String path) {
        // Searches in arrival order, so it returns the first matching call; later calls to the
        // same path are never returned.
        for (Map<String, String> form : calls) {
            if (path.equals(form.get("_path"))) {
                return form;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline; past it the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idle runs the tasks queued on the main looper, where replies are delivered. The
            // short sleep gives the server and network threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Reads until read returns -1 at end of stream.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        // Splits on "&" and decodes each name and value. Pairs with no "=" or an empty name are
        // dropped, and a repeated name keeps its last value. For example, "a=1&b&=2&a=3" yields
        // only a→3, and an empty body yields no entries.
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        server.stop(0);
        System.clearProperty("api.base");
    }
}
