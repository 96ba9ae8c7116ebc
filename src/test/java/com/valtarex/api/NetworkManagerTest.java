/*
 * Sends ServiceApi calls through the network layer to a local API from ValtarexTestSupport. Its
 * answers map sets the JSON reply for each path, and its calls list records each request's query
 * and body. Replies arrive asynchronously, so each test polls with waitFor until a callback has
 * stored its model. logoutSent reads the broadcasts recorded by Robolectric to check whether the
 * expired-token rule fired. The last test checks BaseNetModel's error text without any request.
 */
package com.valtarex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valtarex.UserInfoUtil;
import com.valtarex.ValtarexTestSupport;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.WebConfigModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** API calls through the network layer to the local API, and the expired-token rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkManagerTest {
    private Application app;
    private ValtarexTestSupport api;

    @Before
    public void setUp() throws Exception {
        api = new ValtarexTestSupport();
        app = api.startApp();
        // Set after the app starts, so every request in these tests should carry this token.
        UserInfoUtil.Companion.getInstance().setUserJpToken("tok-n");
    }

    @After
    public void tearDown() {
        api.close();
    }

    /**
     * Scans every broadcast the app has sent so far and returns true at the first one with the
     * token-discard action.
     */
    private boolean logoutSent() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("action.ddstu.token.discard".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void webConfigIsFetchedAndParsed() throws Exception {
        api.answers.put("/v1.0.0/public/config/url", "{\"code\":0,\"data\":{\"applyUrl\":\"https://apply.example/a\"}}");
        AtomicReference<WebConfigModel> got = new AtomicReference<>();
        ServiceApi.INSTANCE.getWebConfig(new HashMap<>(), got::set, (code, msg) -> { });
        assertTrue(ValtarexTestSupport.waitFor(() -> got.get() != null));
        assertEquals("https://apply.example/a", got.get().getData().getApplyUrl());
        // The first recorded request holds its raw query and its JSON body under "_query" and
        // "_body".
        Map<String, String> call = api.calls.get(0);
        assertTrue(call.get("_query"), call.get("_query").startsWith("sys=android&"));
        // The token travels in the JSON body, while the common query stays in the URL.
        assertTrue(call.get("_body"), call.get("_body").contains("\"token\":\"tok-n\""));
    }

    @Test
    public void expiredTokenLogsOutExceptOnExemptPaths() throws Exception {
        // Both paths answer code 60004; only the config path is meant to be exempt from logout.
        api.answers.put("/v1.0.0/public/config/url", "{\"code\":60004}");
        api.answers.put("/v1.0.0/public/imMsg/SendImStudentJoinSchool", "{\"code\":60004}");
        AtomicReference<WebConfigModel> config = new AtomicReference<>();
        ServiceApi.INSTANCE.getWebConfig(new HashMap<>(), config::set, (code, msg) -> { });
        // Even with code 60004, the model still reaches the success callback, so waiting on it is
        // enough.
        assertTrue(ValtarexTestSupport.waitFor(() -> config.get() != null));
        assertFalse("the config path is exempt", logoutSent());

        AtomicReference<BaseNetModel<?>> join = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("SchoolId", "9");
        ServiceApi.INSTANCE.sendImStudentJoinSchool(params, join::set, (code, msg) -> { });
        assertTrue(ValtarexTestSupport.waitFor(() -> join.get() != null));
        assertEquals(60004, join.get().getCode());
        // The same code on the school-join path does send the logout broadcast.
        assertTrue(logoutSent());
    }

    @Test
    public void errorTextFallsBackToErrAndIsEmptyWithoutEither() {
        // With neither an error text nor "err", getError gives an empty string, not null.
        assertEquals("", new BaseNetModel<Object>().getError());
        BaseNetModel<Object> model = new com.google.gson.Gson().fromJson("{\"err\":\"busy\"}", BaseNetModel.class);
        // With only "err" in the JSON, getError falls back to it.
        assertEquals("busy", model.getError());
    }
}
