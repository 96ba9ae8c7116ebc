package com.valtarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valtarex.baseview.BaseApplication;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.utils.AppContextHolder;

import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app's contexts set as start-up sets them, and a local API (api.base points at it) that
 * answers each path with the JSON a test gives and records what each call sent.
 */
public final class ValtarexTestSupport implements AutoCloseable {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public static Application setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        GlobalConfig.setContext(app);
        return app;
    }

    public ValtarexTestSupport() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> call = new HashMap<>();
            call.put("_path", exchange.getRequestURI().getPath());
            call.put("_query", String.valueOf(exchange.getRequestURI().getRawQuery()));
            call.put("_body", read(exchange.getRequestBody()));
            calls.add(call);
            String answer = answers.getOrDefault(exchange.getRequestURI().getPath(), "{\"code\":0}");
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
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
     * Starts the app's own Application the way launch does (initSdks, whose web-config request
     * this API answers), then forgets that first call. Needs @Config(application = BaseApplication.class).
     */
    public BaseApplication startApp() throws InterruptedException {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
        waitFor(() -> !calls.isEmpty());
        calls.clear();
        return app;
    }

    /**
     * Starts the API stand-in (stubs/server) and then the app's Application as launch does
     * (initSdks: contexts, toasts, the web config). Needs @Config(application = BaseApplication.class).
     */
    public static BaseApplication startOnServer() {
        ApiServer.ensureStarted(0);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initSdks();
        return app;
    }

    /**
     * Starts the API stand-in (stubs/server) and logs the seeded student in through the app's own
     * calls, as the log-in screen does: LoginUser, then getUidData of the profile, each answer
     * stored by UserInfoUtil (whose jp token later requests carry).
     */
    public static void logIn() throws InterruptedException {
        startOnServer();
        Map<String, Object> body = new HashMap<>();
        body.put("loginNumber", "13800000001");
        body.put("password", "123456");
        body.put("loginMethod", "phone");
        body.put("client", "student");
        String[] uid = new String[1];
        com.valtarex.api.UserApi.INSTANCE.loginUser(body, resp -> {
            UserInfoUtil.getInstance().updateUserInfo(new com.google.gson.Gson().toJson(resp));
            uid[0] = resp.getData().getUid();
        }, (code, msg) -> uid[0] = "");
        waitFor(() -> uid[0] != null);
        Map<String, Object> who = new HashMap<>();
        who.put("uid", uid[0]);
        who.put("isShowToken", "1");
        boolean[] done = new boolean[1];
        com.valtarex.api.UserApi.INSTANCE.getUidData(who, bean -> {
            UserInfoUtil.getInstance().updateUserInfo(new com.google.gson.Gson().toJson(bean));
            UserInfoUtil.getInstance().saveNewUserData(bean.getData().getUserDataIdentity());
            done[0] = true;
        }, (code, msg) -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    /** Runs the main looper until the condition holds (answers are delivered on it), up to 10 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Override
    public void close() {
        System.clearProperty("api.base");
        server.stop(0);
    }
}
