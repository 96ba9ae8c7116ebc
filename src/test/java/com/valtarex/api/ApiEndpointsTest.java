/*
 * Checks how ApiEndpoints builds request URLs and parameters from the "api.base" system property
 * and the user state in the UserInfoUtil singleton. buildUrl joins the base, the path and a common
 * query that starts with "sys=android". buildAuthUrl adds a scheme when none is given, then the
 * token, the common query and the user id. addTokenParams adds the token to a caller's parameter
 * map. setUp sets the base before each test and tearDown clears it, so every test sees the same
 * prefix and no later test inherits it.
 */
package com.valtarex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.valtarex.UserInfoUtil;
import com.valtarex.ValtarexTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The request URLs and parameters every API call is built with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiEndpointsTest {
    /**
     * Fetched when the test instance is built, which is before setUp sets the base property.
     */
    private final ApiEndpoints endpoints = ApiEndpoints.Companion.getInstance();

    @Before
    public void setUp() {
        ValtarexTestSupport.setUpApp();
        // A fixed local base lets the assertions match the whole URL prefix exactly.
        System.setProperty("api.base", "http://127.0.0.1:9");
    }

    @After
    public void tearDown() {
        System.clearProperty("api.base");
    }

    @Test
    public void buildUrlJoinsTheApiBaseAndTheCommonQuery() {
        String plain = endpoints.buildUrl("/v1.0.0/public/config/url");
        // The path has no query, so the common query opens with "?", as in
        // ".../config/url?sys=android&".
        assertTrue(plain, plain.startsWith("http://127.0.0.1:9/v1.0.0/public/config/url?sys=android&"));
        assertTrue(plain, plain.contains("&appt=jp&"));
        String withQuery = endpoints.buildUrl("/live/list?page=2");
        // The path already has "?page=2", so the common query is joined with "&" instead.
        assertTrue(withQuery, withQuery.startsWith("http://127.0.0.1:9/live/list?page=2&sys=android&"));
    }

    @Test
    public void languageFollowsTheChosenAppLanguage() {
        UserInfoUtil user = UserInfoUtil.Companion.getInstance();
        // "zh" is sent as "language=cn", while "en" is passed on unchanged.
        user.setAppUseLanguage("zh");
        assertTrue(endpoints.buildUrl("/a").contains("language=cn"));
        user.setAppUseLanguage("en");
        assertTrue(endpoints.buildUrl("/a").contains("language=en"));
    }

    @Test
    public void authUrlGetsSchemeTokenAndUser() {
        UserInfoUtil user = UserInfoUtil.Companion.getInstance();
        user.setUserJpToken("tok1");
        user.setUserId("u42");
        String url = endpoints.buildAuthUrl("h5.example/page");
        assertTrue(url, url.startsWith("https://h5.example/page?token=tok1&sys=android&"));
        assertTrue(url, url.contains("&UserId=u42&"));
        assertTrue(endpoints.buildAuthUrl("http://h5.example/p?x=1").startsWith("http://h5.example/p?x=1&token=tok1&"));
        // A null target gives an empty string, not an exception.
        assertEquals("", endpoints.buildAuthUrl(null));
    }

    @Test
    public void tokenParamsJoinTheCallersMap() {
        UserInfoUtil.Companion.getInstance().setUserJpToken("tok2");
        Map<String, Object> params = new HashMap<>();
        params.put("SchoolId", "9");
        // The merged map holds the caller's "SchoolId" as well as the added token.
        Map<String, Object> merged = endpoints.addTokenParams(params);
        assertEquals("tok2", merged.get("token"));
        assertEquals("9", merged.get("SchoolId"));
    }
}
