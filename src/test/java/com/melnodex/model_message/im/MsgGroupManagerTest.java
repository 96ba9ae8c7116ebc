/*
 * Tests MsgGroupManager with Page standing in for the chat screen. setUp starts the local API
 * server, sets up the app context and user, clears the local message database, starts and logs
 * into the V2TIM SDK, and registers the page for the peer with enterPage; tearDown unregisters it
 * with leavePage. Each test enqueues work on the manager: a text, a history search, a pull for
 * older messages or a roaming load. It then polls with waitFor until the page's recorded fields
 * leave their start values, and checks them against the seeded data.
 */
package com.melnodex.model_message.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.Gson;
import com.melnodex.model_main.fragments.MainFragmentMessage;
import com.melnodex.model_message.models.LocalMsgModel;
import com.melnodex.model_message.models.NDownIMModel;
import com.melnodex.model_message.models.UpIMModel;
import com.telrano.module_im.models.MsgChatItemModel;
import com.telrano.module_im.models.MsgUserModel;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.valtarex.UserInfoUtil;
import com.valtarex.dao.MsgLocalDbManager;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.utils.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * A chat page as MsgNGroupActivity joins it to the manager: text typed in the page is stored,
 * shown, sent through IM and marked with the result; a search opens the history at the found
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgGroupManagerTest {
    /**
     * An eight-character random tag makes the account, the peer and every seeded message id
     * distinct for each test instance.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);
    private final String me = "me-" + tag;
    private final String peer = "peer-" + tag;
    private MsgGroupManager manager;
    private final Page page = new Page();

    /** The chat screen's side of the manager, as MsgNGroupActivity implements it. */
    private class Page implements MsgGroupManager.MsgCallback {
        /**
         * Appended items, which the manager's callbacks reach. The three methods that touch the
         * list are synchronized, and the other fields are volatile, because the test thread reads
         * what those callbacks write.
         */
        final ArrayList<MsgChatItemModel> items = new ArrayList<>();
        /**
         * MIN_VALUE means that no status has come yet, and the tests wait for it to change. After
         * a send while logged in they expect 100, and after a send while logged out -1.
         */
        volatile int status = Integer.MIN_VALUE;
        volatile String statusId;
        /**
         * Stays null until onItemsLoaded runs, which is what the load tests wait for. It is
         * written last there, so once it is non-null the fields written before it are visible too.
         */
        volatile ArrayList<MsgChatItemModel> loaded;
        volatile int loadedDown;
        volatile int loadedMode;
        volatile long loadedHead;
        volatile boolean loadedHasMore;

        @Override public void onItemInserted(MsgChatItemModel item, int position) { }
        @Override public void onItemRemoved(MsgChatItemModel item, int position) { }
        @Override public void onItemUpdated(MsgChatItemModel item, int position) { }
        @Override public synchronized void onItemAppended(MsgChatItemModel item) { items.add(item); }
        @Override public void onUploadProgress(int progress, String cachedMsg, int position) { }
        @Override public void onUploadStarted(String cachedMsg, UpIMModel model) { }

        @Override
        public void onMessageSent(int groupType, String groupId, V2TIMMessage msg, LocalMsgModel model) {
            // Hands the prepared message straight back to the manager's sendPreparedMessage, as
            // the chat screen does.
            manager.sendPreparedMessage(groupType, groupId, msg, model);
        }

        @Override
        public void onItemsLoaded(ArrayList<MsgChatItemModel> srcItems, int commId, int commMode, long headTime,
                                  long bottomTime, boolean showRefresh, boolean showAction) {
            // Only four arguments and the list are kept: commId as loadedDown, commMode, headTime,
            // and showRefresh as loadedHasMore. bottomTime and showAction are ignored.
            loadedDown = commId;
            loadedMode = commMode;
            loadedHead = headTime;
            loadedHasMore = showRefresh;
            loaded = srcItems;
        }

        @Override public void onDownloadProgress(NDownIMModel dp, int position) { }
        @Override public void onDownloadDone(NDownIMModel dp, int position) { }

        @Override
        public void onStatusChanged(int status, String cachedMsg, int position) {
            statusId = cachedMsg;
            this.status = status;
        }

        /**
         * Each new item's position is the current list size, which makes it the item's index once
         * appended.
         */
        @Override public synchronized int nextPosition() { return items.size(); }
        @Override public synchronized ArrayList<MsgChatItemModel> getItems() { return items; }
    }

    /**
     * Ignores both outcomes; it serves login and logout, whose results the tests judge through the
     * page instead.
     */
    private static final V2TIMCallback QUIET = new V2TIMCallback() {
        @Override public void onSuccess() { }
        @Override public void onError(int code, String desc) { }
    };

    @Before
    public void setUp() {
        server.ApiServer.ensureStarted(0);
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setContext(app);
        AppContextHolder.init(app);
        UserInfoUtil.getInstanceLazy().setUserId(me);
        MsgLocalDbManager.getInstanceLazy().clearCache();
        com.telrano.module_im.manager.ImManager.getInstance(); // made on the main thread at start, as the app does
        // The SDK starts with app id 0 and a default config, then logs in as this test's account
        // with an empty signature.
        V2TIMManager.getInstance().initSDK(app, 0, new V2TIMSDKConfig());
        V2TIMManager.getInstance().login(me, "", QUIET);
        manager = MsgGroupManager.Companion.getInstance();
        // The page is registered for a one-to-one chat (type 1) with the peer before any work is
        // enqueued, so the manager's callbacks for this peer reach it.
        manager.enterPage(1, peer, page);
    }

    @After
    public void tearDown() {
        // The null check covers a setUp that failed before the manager was obtained.
        if (manager != null) manager.leavePage(peer);
    }

    /**
     * Polls for up to 10 s, idling the main looper before each 20 ms sleep so that work posted to
     * the main thread runs. The condition is tested before the deadline, so a success on the last
     * round still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void textWrittenInTheChatIsShownSentAndMarkedSent() throws Exception {
        // The text is given as its JSON body.
        manager.enqueueText("{\"text\":\"hello\"}");

        waitFor(() -> page.status != Integer.MIN_VALUE);

        // One item must be appended, with type 1001. The status for that item's id must be 100,
        // and the IM conversation's last message must preview as the bare text hello.
        assertEquals(1, page.items.size());
        MsgChatItemModel shown = page.items.get(0);
        assertEquals(1001, shown.getType());
        assertTrue(shown.getContent().contains("hello"));
        assertEquals(shown.getId(), page.statusId);
        assertEquals(100, page.status);
        AtomicReference<V2TIMConversation> conversation = new AtomicReference<>();
        V2TIMManager.getConversationManager().getConversation(peer, new V2TIMValueCallback<V2TIMConversation>() {
            @Override public void onSuccess(V2TIMConversation c) { conversation.set(c); }
            @Override public void onError(int code, String desc) { }
        });
        assertEquals("hello", MainFragmentMessage.Companion.preview(conversation.get().getLastMessage()));
    }

    @Test
    public void aSendTheImServiceRefusesIsMarkedFailed() throws Exception {
        // Logging out of IM first means the send is refused. The item is still appended, and its
        // status comes back as -1.
        V2TIMManager.getInstance().logout(QUIET);

        manager.enqueueText("{\"text\":\"lost\"}");

        waitFor(() -> page.status != Integer.MIN_VALUE);
        assertEquals(-1, page.status);
        assertEquals(page.items.get(0).getId(), page.statusId);
    }

    @Test
    public void aSearchOpensTheHistoryAtTheFoundMessageToppedUpWithOlderOnes() throws Exception {
        // Stores 35 messages, m1 to m35, at times base+1 to base+35 with ids s<tag>1 to s<tag>35.
        // It then enqueues a history search for m20 at base+20.
        long base = 1700000000L;
        Gson gson = new Gson();
        MsgUserModel bob = new MsgUserModel("bob-" + tag, "Bob", "", "", "", "");
        for (int i = 1; i <= 35; i++) {
            MsgChatItemModel item = new MsgChatItemModel(bob, "{\"text\":\"m" + i + "\"}", 1001, 100, "", base + i, 0, "s" + tag + i, 100, 0, 0, -1);
            assertTrue(MsgLocalDbManager.getInstanceLazy().insertMessage(peer, "", "", "1", "", "Bob", bob.getUid(), "", "",
                    1, 1001, item.getContent(), base + i, gson.toJson(item), i, i, 100, item.getId()));
        }
        LocalMsgModel search = new LocalMsgModel();
        search.setType(manager.getTypeHistory());
        search.setPeer(peer);
        search.setGroupTye(1);
        search.setSearchKey("m20");
        search.setSearchTime(base + 20);

        manager.enqueueRoaming(search);

        waitFor(() -> page.loaded != null);
        ArrayList<MsgChatItemModel> shown = page.loaded;
        // The answer holds 31 items. Messages 6 to 35 sit at indexes 1 to 30, after a leading item
        // at index 0. That is 14 older than m20, m20 itself and the 15 newer ones, so loadedDown
        // is 15, mode 2, the head time is base+6, and more remain (m1 to m5).
        assertEquals(31, shown.size());
        assertEquals("s" + tag + 6, shown.get(1).getId());
        assertEquals("s" + tag + 35, shown.get(30).getId());
        assertEquals(base + 6, page.loadedHead);
        assertEquals(15, page.loadedDown);
        assertEquals(2, page.loadedMode);
        assertTrue(page.loadedHasMore);
        assertFalse(shown.get(1).getSystemTxt().isEmpty());
    }

    @Test
    public void aPullForOlderMessagesWhenNoneAreLeftAnswersInThePullsMode() throws Exception {
        // A pull for messages older than the given time with nothing stored answers with
        // loadedDown 0, mode -1 and no more to load.
        manager.enqueueRefresh(1700000000L, peer, 1);

        waitFor(() -> page.loaded != null);
        assertEquals(0, page.loadedDown);
        assertEquals(-1, page.loadedMode);
        assertFalse(page.loadedHasMore);
    }

    @Test
    public void aChatOpenedWhileImIsOfflineStillShowsItsStoredMessages() throws Exception {
        MsgUserModel bob = new MsgUserModel("bob-" + tag, "Bob", "", "", "", "");
        MsgChatItemModel item = new MsgChatItemModel(bob, "{\"text\":\"kept\"}", 1001, 100, "", 1700000001L, 0, "k" + tag, 100, 0, 0, -1);
        assertTrue(MsgLocalDbManager.getInstanceLazy().insertMessage(peer, "", "", "1", "", "Bob", bob.getUid(), "", "",
                1, 1001, item.getContent(), 1700000001L, new Gson().toJson(item), 1, 1, 100, item.getId()));
        // After the IM logout, a roaming load (type 1, empty third argument, time 0) must still
        // hand the page the message stored locally.
        V2TIMManager.getInstance().logout(QUIET);

        manager.loadRoamingMessages(1, peer, "", 0L);

        waitFor(() -> page.loaded != null);
        assertTrue(page.loaded.stream().anyMatch(m -> ("k" + tag).equals(m.getId())));
    }
}
