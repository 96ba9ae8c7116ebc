package mcom.jduo.note.act;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.UserApi;
import com.valtarex.baseview.BaseApplication;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.utils.AppContextHolder;

import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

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
 * Rhythm test helpers: the contexts the application sets up at start, and a local API (api.base
 * points the app at it) that answers each path with the JSON a test gives and records each form.
 */
public final class RhythmTestSupport implements AutoCloseable {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public static Application setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setContext(app);
        AppContextHolder.init(app);
        return app;
    }

    /** Starts the app as its Application does (the test runs with BaseApplication); its own calls are dropped. */
    public BaseApplication startApp() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
        waitFor(() -> !calls.isEmpty());
        calls.clear();
        return app;
    }

    public RhythmTestSupport() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                String body = bytes.toString(StandardCharsets.UTF_8);
                // The app posts its parameters as one JSON object.
                if (body.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        form.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                } else for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String path = exchange.getRequestURI().getPath();
            form.put("_path", path);
            calls.add(form);
            byte[] body = answers.getOrDefault(path, "{\"code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Starts the API stand-in (stubs/server) and the app as launch does, and logs the seeded
     * student in through the app's own calls (LoginUser, then getUidData), as the log-in screen does.
     */
    public static void logIn() {
        ApiServer.ensureStarted(0);
        ((BaseApplication) RuntimeEnvironment.getApplication()).initSdks();
        Map<String, Object> body = new HashMap<>();
        body.put("loginNumber", "13800000001");
        body.put("password", "123456");
        body.put("loginMethod", "phone");
        body.put("client", "student");
        String[] uid = new String[1];
        UserApi.INSTANCE.loginUser(body, resp -> {
            UserInfoUtil.getInstance().updateUserInfo(new Gson().toJson(resp));
            uid[0] = resp.getData().getUid();
        }, (code, msg) -> uid[0] = "");
        waitFor(() -> uid[0] != null);
        Map<String, Object> who = new HashMap<>();
        who.put("uid", uid[0]);
        who.put("isShowToken", "1");
        boolean[] done = new boolean[1];
        UserApi.INSTANCE.getUidData(who, bean -> {
            UserInfoUtil.getInstance().updateUserInfo(new Gson().toJson(bean));
            UserInfoUtil.getInstance().saveNewUserData(bean.getData().getUserDataIdentity());
            done[0] = true;
        }, (code, msg) -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /** The form of the first call to a path ending with the given suffix, or null. */
    public Map<String, String> call(String pathEnd) {
        for (Map<String, String> form : calls) {
            if (form.get("_path").endsWith(pathEnd)) {
                return form;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies and worker results arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The last view (the one drawn on top) showing exactly this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("api.base");
    }
}
