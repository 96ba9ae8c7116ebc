package com.brivotra;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtarex.UserInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.valtarex.model.NewUserDataBean;
import server.ApiServer;

/**
 * Test helper: logs the app in to the API stand-in (server.ApiServer) and stores the log-in the way
 * AccountLoginHelper.enterAccount does. Tests that change an account use a new one of their own.
 */
public final class SignedIn {
    /** The code every SMS of the stand-in carries (seed config.smsCode). */
    public static final String CODE = "246810";
    private static final AtomicInteger next = new AtomicInteger();

    private SignedIn() {
    }

    /** A phone number no account has yet. */
    public static String freshPhone() {
        return String.format("139%08d", (System.currentTimeMillis() * 100 + next.incrementAndGet()) % 100_000_000L);
    }

    /** Registers a new account with one profile of this name, logs it in; its phone. */
    public static String newAccount(String password, String name) {
        ApiServer.ensureStarted(0);
        String phone = freshPhone();
        post("/user/sms/SendSmsCode", null, "phone", phone, "usage", "register");
        String token = data(post("/user/newuserV2/register", null,
                "registerNumber", phone, "password", password, "code", CODE)).get("accessToken").getAsString();
        String uid = data(post("/user/newidentityV2/infoAdd", token, "name", name, "sex", "1")).get("uid").getAsString();
        enter(token, uid);
        return phone;
    }

    /** Logs in to a seeded account with its password and enters the profile uid. */
    public static void logIn(String phone, String password, String uid) {
        ApiServer.ensureStarted(0);
        String token = data(post("/user/newuserV2/LoginUser", null, "loginNumber", phone, "password", password))
                .get("accessToken").getAsString();
        enter(token, uid);
    }

    private static void enter(String token, String uid) {
        JsonObject answer = post("/user/newidentityV2/getUidData", token, "uid", uid, "isShowToken", "1");
        data(answer);
        UserInfoUtil info = UserInfoUtil.getInstance();
        info.updateUserInfo(answer.toString());
        info.saveNewUserData(new Gson().fromJson(answer, NewUserDataBean.class).getData().getUserDataIdentity());
    }

    private static JsonObject data(JsonObject answer) {
        if (!answer.has("data") || !answer.get("data").isJsonObject()) {
            throw new AssertionError("the stand-in refused: " + answer);
        }
        return answer.getAsJsonObject("data");
    }

    /** Posts the pairs as a JSON body (with the session token, when given) to the stand-in. */
    public static JsonObject post(String path, String token, String... pairs) {
        JsonObject body = new JsonObject();
        if (token != null) {
            body.addProperty("token", token);
        }
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
