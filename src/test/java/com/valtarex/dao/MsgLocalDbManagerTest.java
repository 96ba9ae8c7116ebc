/*
 * Exercises MsgLocalDbManager, which stores chat users and messages and keeps an in-memory user
 * cache beside the rows. Saving the same user id again updates the existing row, and saveUser
 * keeps the cache in step. Rows written straight through MelnoDexUserDao reach the cache only
 * after loadUserCache. Keyword search binds its text, messages are deduplicated by their local id,
 * and group messages can be paged from a time bound. setUp clears DatabaseManager.instance before
 * fetching the store, and the column names are read from the DAO's getters.
 */
package com.valtarex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.valtarex.UserInfoUtil;
import com.valtarex.ValtarexTestSupport;
import com.valtarex.model.LocalDbUserModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The local store of chat users: saved, updated in place, searched and cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgLocalDbManagerTest {
    private MsgLocalDbManager store;
    private MelnoDexUserDao dao;

    @Before
    public void setUp() {
        ValtarexTestSupport.setUpApp();
        // Cleared before the store is fetched, so each test starts without the previous test's
        // database manager.
        DatabaseManager.instance = null;
        store = MsgLocalDbManager.Companion.getInstanceLazy();
        dao = MelnoDexUserDao.Companion.getInstance();
    }

    /**
     * Builds a user whose image URL is derived from the id, with the other three fields fixed.
     */
    private static LocalDbUserModel user(String uid, String name) {
        return new LocalDbUserModel(uid, name, "http://img/" + uid, "3", "1", "1");
    }

    @Test
    public void savingTheSameUserTwiceUpdatesOneRow() throws Exception {
        store.saveUser(user("t-1", "Wang"));
        // The second save has the same id, so it replaces the name rather than adding a row, and
        // it also updates the cached copy.
        store.saveUser(user("t-1", "Wang Li"));
        List<JSONObject> rows = store.queryByUserId("t-1");
        assertEquals(1, rows.size());
        assertEquals("Wang Li", rows.get(0).getString(dao.getName()));
        assertEquals("Wang Li", store.getCachedUser("t-1").getName());
    }

    @Test
    public void keywordSearchTakesQuotesAsText() throws Exception {
        store.saveUser(user("t-2", "O'Neil"));
        store.saveUser(user("t-3", "Zhao"));
        // A partial name that contains a quote still matches, so "O'Ne" finds "O'Neil" only.
        List<JSONObject> found = store.searchDownloadRecords("O'Ne");
        assertEquals(1, found.size());
        assertEquals("t-2", found.get(0).getString(dao.getDb_msg_user_id()));
        // A string shaped like a SQL condition matches nothing, because the quotes are taken as
        // text.
        assertEquals(0, store.searchDownloadRecords("' or '1'='1").size());
    }

    @Test
    public void aMessageIsStoredOnceUnderItsLocalId() throws Exception {
        UserInfoUtil.Companion.getInstance().setUserId("me-1");
        // The user id is set and the cache cleared before inserting, so the row's self flag is
        // worked out for "me-1".
        store.clearCache();
        // Arguments in the order the chat manager passes them.
        boolean first = store.insertMessage("g-1", "", "", "1", "http://img/a", "An", "t-9", "3", "1",
                1, 2, "hello", 1700000000L, "{\"content\":\"hello\"}", 11L, 22L, 0, "local-1");
        boolean again = store.insertMessage("g-1", "", "", "1", "http://img/a", "An", "t-9", "3", "1",
                1, 2, "hello", 1700000000L, "{\"content\":\"hello\"}", 11L, 22L, 0, "local-1");
        assertTrue(first);
        // The second insert reuses local id "local-1", so it returns false and no second row is
        // written.
        assertFalse(again);
        // Searching by the local id finds the stored row.
        List<JSONObject> rows = store.searchMessagesByKeyword("local-1");
        assertEquals(1, rows.size());
        assertEquals("g-1", rows.get(0).getString("group_id"));
        assertEquals("hello", rows.get(0).getString("msg_content"));
        assertEquals("sent by someone else", 0, rows.get(0).getInt("tim_self"));
    }

    @Test
    public void newerMessagesArePagedFromTheBoundOn() throws Exception {
        UserInfoUtil.Companion.getInstance().setUserId("me-1");
        store.clearCache();
        // Ten messages with times 1700000011 to 1700000020 and contents "m11" to "m20".
        for (int t = 11; t <= 20; t++) {
            store.insertMessage("g-2", "", "", "1", "", "An", "t-9", "3", "1",
                    1, 2, "m" + t, 1700000000L + t, "{}", t, t, 0, "page-" + t);
        }
        // As the chat manager asks for newer rows: 5 rows after time 1700000010 (filter 1).
        List<JSONObject> rows = store.loadGroupMessages("g-2", 5, 1700000010L, 1);
        // The five rows are the ones right after the bound, in ascending time: m11 to m15.
        assertEquals(5, rows.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("m" + (11 + i), rows.get(i).getString("msg_content"));
        }
    }

    @Test
    public void cacheIsFilledFromTheStoreOnlyWhenLoaded() {
        store.getUserCache().clear();
        // Written through the DAO, which bypasses the cache, so the lookup below still misses.
        dao.insertMessage("1", "h", "Sun", "t-4", "2", "2", "p");
        assertNull(store.getCachedUser("t-4"));
        // Loading fills the cache from the stored rows, after which the user is found.
        store.loadUserCache();
        assertEquals("Sun", store.getCachedUser("t-4").getName());
    }
}
