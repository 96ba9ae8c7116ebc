/*
 * Builds Messages tab rows from IM conversations. Helpers log the IM SDK in as a sender and send
 * one-to-one custom messages, then log in as the receiver and pass its conversation list to
 * MainFragmentMessage.Companion.buildRows, whose rows and unread total are checked. Conversation
 * lists are read right after the calls that fetch them, so their callbacks must have run by the
 * time those calls return.
 */
package com.melnodex.model_main.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melnodex.model_main.models.FMMAMsgModel;
import com.telrano.module_im.manager.ImManager;
import com.telrano.module_im.models.MsgChatItemModel;
import com.telrano.module_im.models.MsgUserModel;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.valtarex.dao.MsgLocalDbManager;
import com.valtarex.model.LocalDbUserModel;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The Messages tab rows: newest conversation first, the unread count of each, and the total that
 * goes to the tab badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentMessageTest {
    /**
     * Each test instance gets a new suffix, so these ids do not meet conversations left by another
     * test.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);
    private final String me = "me-" + tag;
    private final String ann = "ann-" + tag;
    private final String bob = "bob-" + tag;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setContext(app);
        AppContextHolder.init(app);
        V2TIMManager.getInstance().initSDK(app, 0, new V2TIMSDKConfig());
        // The row names come from this local cache, which is why a row shows "name of " plus the
        // id. The nobody id gets a name but never a message.
        for (String id : new String[]{ann, bob, "nobody-" + tag}) {
            LocalDbUserModel user = new LocalDbUserModel();
            user.setUid(id);
            user.setName("name of " + id);
            MsgLocalDbManager.getInstanceLazy().updateUserCache(user);
        }
    }

    /**
     * Every send or conversation read that follows acts as this user. A failed log-in throws an
     * AssertionError from the callback.
     */
    private void login(String user) {
        V2TIMManager.getInstance().login(user, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    /**
     * Sends a type 1001 message whose content is JSON holding the text. The sender's name inside
     * the message is its id.
     */
    private void sendText(String from, String to, String text) {
        login(from);
        ImManager im = ImManager.getInstance();
        MsgChatItemModel item = im.createChatItem("{\"text\":\"" + text + "\"}", 1001, new MsgUserModel(from, from, "", "", "", ""));
        im.sendMessageTo(im.createCustomMessage2(im.getGson().toJson(item)), to, V2TIMConversation.V2TIM_C2C, null);
    }

    private void sendImage(String from, String to) {
        login(from);
        ImManager im = ImManager.getInstance();
        MsgChatItemModel item = im.createChatItem("{\"url\":\"a.png\"}", 1003, new MsgUserModel(from, from, "", "", "", ""));
        im.sendMessageTo(im.createCustomMessage2(im.getGson().toJson(item)), to, V2TIMConversation.V2TIM_C2C, null);
    }

    /**
     * Reads up to 100 conversations, starting at 0.
     */
    private List<FMMAMsgModel> rowsOf(String user) {
        login(user);
        List<V2TIMConversation> all = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                all.addAll(result.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        return MainFragmentMessage.Companion.buildRows(all);
    }

    @Test
    public void theNewestConversationComesFirstWithItsUnreadCountAndAPreviewOfItsLastMessage() {
        // Trace: ann sends one; bob sends two and three; ann then sends an image. Ann's
        // conversation is newest, so it comes first with the 1003 type text as its preview and 2
        // unread. Bob follows with three and 2 unread, for a total of 2 + 2 = 4.
        sendText(ann, me, "one");
        sendText(bob, me, "two");
        sendText(bob, me, "three");
        sendImage(ann, me);

        List<FMMAMsgModel> rows = rowsOf(me);

        assertEquals(2, rows.size());
        assertEquals(ann, rows.get(0).getImId());
        assertEquals("name of " + ann, rows.get(0).getName());
        assertEquals(ImManager.getInstance().getTypeString(1003), rows.get(0).getMsg());
        assertEquals(2, rows.get(0).getMsgNum());
        assertEquals(bob, rows.get(1).getImId());
        assertEquals("three", rows.get(1).getMsg());
        assertEquals(2, rows.get(1).getMsgNum());
        assertEquals(4, MainFragmentMessage.Companion.unreadTotal(rows));
    }

    @Test
    public void rowsAreOrderedByLastMessageTimeWhateverOrderTheyComeIn() throws Exception {
        sendText(ann, me, "older");
        // The sleep leaves more than a second between the two messages, so bob's is strictly
        // newer.
        Thread.sleep(1100);
        sendText(bob, me, "newer");
        login(me);
        List<V2TIMConversation> given = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversation("nobody-" + tag, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                given.add(conversation);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        List<FMMAMsgModel> fromIm = rowsOf(me);
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Inserting each conversation at index 1 reverses the IM order behind nobody: if
                // the IM lists bob, ann, the list becomes nobody, ann, bob. buildRows must
                // therefore sort rather than keep the input order.
                for (V2TIMConversation c : result.getConversationList()) given.add(1, c);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });

        List<FMMAMsgModel> rows = MainFragmentMessage.Companion.buildRows(given);

        assertEquals(bob, fromIm.get(0).getImId());
        assertEquals(bob, rows.get(0).getImId());
        assertEquals(ann, rows.get(1).getImId());
        // A conversation with no last message goes last, and its preview is empty.
        assertEquals("nobody-" + tag, rows.get(2).getImId());
        assertEquals("", rows.get(2).getMsg());
    }
}
