package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorlelor.cm.models.LibFragMainOne;
import com.talvalio.homepage.presenter.HomePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Before
    public void setUp() {
        TalvalioTestSupport.setUpApp();
    }

    @After
    public void tearDown() {
        // Clearing the property here as well keeps a failed assertion in the URL test from leaking
        // its base address into later tests.
        System.clearProperty("api.base");
    }

    @Test
    public void homeFeedIsRequestedFromTheApiAndHandedToTheHomeTab() throws Exception {
        try (TalvalioTestSupport api = new TalvalioTestSupport()) {
            // The answers map pairs an endpoint name with the JSON it returns; code 0 is the
            // success case that reaches onSuccess.
            api.answers.put("get_home", "{\"code\":0,\"data\":{}}");
            AtomicReference<LibFragMainOne.DataBean> loaded = new AtomicReference<>();
            HomePresenter presenter = new HomePresenter();
            presenter.setListener(new HomePresenter.HomeCallback() {
                @Override
                public void onSuccess(LibFragMainOne.DataBean data) {
                    loaded.set(data);
                }

                @Override
                public void onError(String message) {
                }
            });

            presenter.loadHomeData();
            TalvalioTestSupport.waitFor(() -> loaded.get() != null);

            assertNotNull(api.call("get_home"));
            // The recorded call's parameters show the presenter sends the mechanism id with the
            // request.
            assertTrue(api.call("get_home").containsKey("mechanism_id"));
        }
    }

    @Test
    public void aServerErrorCodeReachesTheHomeTabAsItsMessage() throws Exception {
        try (TalvalioTestSupport api = new TalvalioTestSupport()) {
            // A non-zero code makes the presenter call onError with the answer's "message" value
            // instead of onSuccess.
            api.answers.put("get_home", "{\"code\":5,\"message\":\"closed\"}");
            AtomicReference<String> error = new AtomicReference<>();
            HomePresenter presenter = new HomePresenter();
            presenter.setListener(new HomePresenter.HomeCallback() {
                @Override
                public void onSuccess(LibFragMainOne.DataBean data) {
                }

                @Override
                public void onError(String message) {
                    error.set(message);
                }
            });

            presenter.loadHomeData();
            TalvalioTestSupport.waitFor(() -> error.get() != null);

            assertEquals("closed", error.get());
        }
    }

    @Test
    public void urlsJoinTheBaseTheNameAndOneQueryMark() {
        System.setProperty("api.base", "http://127.0.0.1:9");
        String url = ApiRequests.buildApiUrl("get_home");
        assertTrue(url, url.startsWith("http://127.0.0.1:9/get_home?"));

        // A name that already ends in '?' keeps that single mark; for example "get_home?" becomes
        // ".../get_home?" rather than "get_home??".
        String marked = ApiRequests.buildApiUrl("get_home?");
        assertTrue(marked, marked.startsWith("http://127.0.0.1:9/get_home?"));
        assertFalse(marked, marked.contains("??"));

        // With no property set, buildApiUrl uses its built-in default base.
        System.clearProperty("api.base");
        assertTrue(ApiRequests.buildApiUrl("get_home").startsWith("https://api-php-intl.service.example/get_home?"));
    }
}
