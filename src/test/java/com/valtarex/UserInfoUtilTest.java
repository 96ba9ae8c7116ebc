/*
 * Tests UserInfoUtil, the singleton that saves the signed-in user's profile and tokens. setUp sets
 * the app contexts, then registers a Callback whose onStart and onStop append to events. Each test
 * can then check both what was stored and whether and when the listener was told.
 */
package com.valtarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.valtarex.model.NewUserDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import oblavik.ken.com.basejarlibrary.Callback;

/** The signed-in user as the app saves it, and the listener told when it changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoUtilTest {
    private UserInfoUtil user;
    /**
     * Listener calls in the order they arrive; the list starts empty in each test, since JUnit
     * creates a new instance for every test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ValtarexTestSupport.setUpApp();
        user = UserInfoUtil.Companion.getInstance();
        user.setUserInfoChangeListener(new Callback() {
            @Override
            public void onStart() {
                // The tokens are stored before the listener hears of the change.
                events.add("changed:" + user.getUserJpToken());
            }

            @Override
            public void onStop() {
                events.add("logout");
            }
        });
    }

    @Test
    public void savedProfileReadsBackUnderTheServerNames() {
        String json = "{\"uid\":\"u7\",\"name\":\"Lin\",\"sex\":\"2\",\"MechanismId\":\"m3\","
                + "\"MechanismName\":\"North\",\"JpUserId\":\"jp9\",\"isJoinUser\":1}";
        // Gson maps the server's field names, such as MechanismId and JpUserId, onto the bean
        // before it is saved.
        NewUserDataBean.DataBean data = new Gson().fromJson(json, NewUserDataBean.DataBean.class);
        user.saveNewUserData(data);
        assertEquals("u7", user.getUserId());
        assertEquals("Lin", user.getUserName());
        assertEquals("m3", user.getUserMechanismId());
        assertEquals("North", user.getUserMechanismName());
        assertEquals("jp9", user.getJpUserId());
        // isCurrentUser compares with the saved uid, so u7 matches and u8 does not.
        assertTrue(user.isCurrentUser("u7"));
        assertFalse(user.isCurrentUser("u8"));
    }

    @Test
    public void updatedTokensAreStoredThenTheListenerIsTold() {
        // accessToken is read back through getUserIntlToken.
        user.updateUserInfo("{\"code\":0,\"data\":{\"uid\":\"u1\",\"jpToken\":\"jt\",\"accessToken\":\"at\","
                + "\"phpToken\":\"pt\",\"phone\":\"138\"}}");
        assertEquals("jt", user.getUserJpToken());
        assertEquals("at", user.getUserIntlToken());
        assertEquals("138", user.getUserPhone());
        // A single event holding jt shows the token was stored before the listener ran.
        assertEquals("[changed:jt]", events.toString());
    }

    @Test
    public void answerWithoutDataClearsOnlyTheStoredProfile() {
        user.setUserData("{\"old\":1}");
        user.setUserJpToken("keep");
        // An answer with code 0 but no data clears the stored profile, leaves the token and tells
        // no listener.
        user.updateUserInfo("{\"code\":0}");
        assertEquals("", user.getUserData());
        assertEquals("keep", user.getUserJpToken());
        assertTrue(events.isEmpty());
    }

    @Test
    public void logoutTellsTheListener() {
        // logout reaches the listener through onStop only.
        user.logout();
        assertEquals("[logout]", events.toString());
    }
}
