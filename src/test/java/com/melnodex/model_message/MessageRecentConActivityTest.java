/*
 * Robolectric test of sharing a MsgLiveShareModel to a recent conversation. It seeds a chat and
 * reads it once. It then opens MessageRecentConActivity with the model as Gson JSON in MsgConTxt
 * and 1007 in MsgImType, picks the conversation and sends. The conversation's last message is then
 * read straight from the V2TIM SDK to check its type, title and sender.
 */
package com.melnodex.model_message;

import static com.melnodex.MsgTestSupport.clickable;
import static com.melnodex.MsgTestSupport.logIn;
import static com.melnodex.MsgTestSupport.logInIm;
import static com.melnodex.MsgTestSupport.tap;
import static com.melnodex.MsgTestSupport.waitFor;
import static com.melnodex.MsgTestSupport.waitForText;
import static com.melnodex.MsgTestSupport.writeAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.melnodex.model_message.models.MsgLiveShareModel;
import com.telrano.module_im.manager.ImManager;
import com.telrano.module_im.models.MsgChatItemModel;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/** Sharing to a recent conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessageRecentConActivityTest {
    private final String tag = UUID.randomUUID().toString().substring(0, 6);

    /**
     * Reads c right after getConversation, so it expects the callback to have run by then. If
     * onError runs instead, c stays null and the dereference throws. The last message's custom
     * data is parsed back into a MsgChatItemModel through ImManager.
     */
    private static MsgChatItemModel lastInIm(String peer) {
        AtomicReference<V2TIMConversation> c = new AtomicReference<>();
        V2TIMManager.getConversationManager().getConversation(peer, new V2TIMValueCallback<V2TIMConversation>() {
            @Override public void onSuccess(V2TIMConversation conversation) { c.set(conversation); }
            @Override public void onError(int code, String desc) { }
        });
        ImManager im = ImManager.getInstance();
        return im.parseChatItem(im.getCustomData(c.get().getLastMessage()));
    }

    // share a live or notice to a recent conversation
    @Test
    public void aLiveSharedToARecentConversationArrivesThereAsALiveCard() {
        String me = logIn();
        writeAs("102", "林一", me, 1, "你好" + tag);
        logInIm();
        // the chat has been read once (its sender is kept as a local user then)
        waitForText(Robolectric.buildActivity(MsgNGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgNGroupActivity.class)
                .putExtra("imGroupId", "102").putExtra("imGroupType", 1)).setup().get(), "你好" + tag);
        MsgLiveShareModel live = new MsgLiveShareModel();
        live.setLiveId("7");
        live.setTitle("周末公开课" + tag);
        live.setType(1);
        // as LiveShareHelper.sendToDuoChat opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageRecentConActivity.class)
                .putExtra("MsgConTxt", new Gson().toJson(live)).putExtra("MsgImType", 1007);
        MessageRecentConActivity recent = Robolectric.buildActivity(MessageRecentConActivity.class, intent).setup().get();

        // The conversation row is found by the peer's name and the send button by its label. The
        // activity must be finishing right after the tap, while the IM side is polled because the
        // message may land there later.
        tap(clickable(waitForText(recent, "林一")));
        tap(waitForText(recent, "发送"));

        assertTrue(recent.isFinishing());
        waitFor(() -> lastInIm("102").getType() == 1007);
        // The content is the model's JSON, so it is parsed back to compare the title, and the
        // sender uid must be the account id returned by logIn.
        MsgLiveShareModel sent = new Gson().fromJson(lastInIm("102").getContent(), MsgLiveShareModel.class);
        assertEquals("周末公开课" + tag, sent.getTitle());
        assertEquals(me, lastInIm("102").getUser().getUid());
    }
}
