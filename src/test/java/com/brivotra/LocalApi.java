package com.brivotra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: a local HTTP endpoint the app is pointed at through the api.base property. Each
 * path answers the JSON set for it ({"code":0} when none is set), and the parameters of every request are kept.
 */
public final class LocalApi implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Map.Entry<String, Map<String, String>>> calls = new CopyOnWriteArrayList<>();
    private final String previousBase = System.getProperty("api.base");

    private LocalApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            calls.add(Map.entry(path, parseForm(new String(body, StandardCharsets.UTF_8))));
            byte[] out = answers.getOrDefault(path, "{\"code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static LocalApi start() throws IOException {
        return new LocalApi();
    }

    public LocalApi answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** Runs the main looper until a request to path has arrived and been answered; its form. */
    public Map<String, String> await(String path) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Map.Entry<String, Map<String, String>> call : calls) {
                if (call.getKey().equals(path)) {
                    settle();
                    return call.getValue();
                }
            }
            idle();
        }
        throw new AssertionError("no request to " + path + " among " + calls);
    }

    public boolean called(String path) {
        return calls.stream().anyMatch(c -> c.getKey().equals(path));
    }

    /** Lets queued responses reach the main thread. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The request body is the parameter map as a JSON object (GsonRequest.getBody). */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                form.put(e.getKey(), e.getValue().isJsonNull() ? null
                        : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return form;
    }

    @Override
    public void close() {
        server.stop(0);
        if (previousBase == null) {
            System.clearProperty("api.base");
        } else {
            System.setProperty("api.base", previousBase);
        }
    }
}
