/*
 * Tests ImManager's chat-item encoding without a live IM connection. setUp points the shared
 * contexts at the Robolectric application before taking the ImManager singleton. wrap turns an
 * item into a custom message with ImManager's own Gson. Each test then reads the item, the push
 * info or the custom data back from that message.
 */
package com.telrano.module_im.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.telrano.module_im.models.MsgChatItemModel;
import com.telrano.module_im.models.MsgUserModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.utils.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat item travels as the JSON of an IM custom message: these check the trip there and back,
 * and what the message carries for a push.
 */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {
    private ImManager im;
    private MsgUserModel ann;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setContext(app);
        AppContextHolder.init(app);
        im = ImManager.getInstance();
        ann = new MsgUserModel("u-ann", "Ann", "http://img/ann.png", "student", "1", "");
    }

    /**
     * Uses ImManager's Gson so the JSON matches what parseChatItem expects on the way back.
     */
    private V2TIMMessage wrap(MsgChatItemModel item) {
        return im.createCustomMessage2(im.getGson().toJson(item));
    }

    @Test
    public void aChatItemComesBackUnchangedFromItsImMessage() {
        MsgChatItemModel item = im.createChatItem("{\"text\":\"hello\"}", 1001, ann);

        MsgChatItemModel back = im.parseChatItem(im.getCustomData(wrap(item)));

        // Relies on MsgChatItemModel's equals, so every field it compares must survive the trip.
        assertEquals(item, back);
        // The description of the custom element holds the text of the content.
        assertEquals("hello", wrap(item).getCustomElem().getDescription());
    }

    @Test
    public void aPushNamesTheSenderAndShowsTheTextOrTheKindOfMessage() {
        V2TIMOfflinePushInfo text = im.buildOfflinePushInfo(wrap(im.createChatItem("{\"text\":\"see you\"}", 1001, ann)));
        V2TIMOfflinePushInfo image = im.buildOfflinePushInfo(wrap(im.createChatItem("{\"url\":\"a.png\"}", 1003, ann)));

        assertEquals("Ann", text.getTitle());
        assertEquals("see you", text.getDesc());
        // For content without text, the push description is the name getTypeString gives for the
        // item's type.
        assertEquals(im.getTypeString(1003), image.getDesc());
    }

    @Test
    public void unreadableDataGivesAnEmptyItemAndNoMessageGivesNoData() {
        MsgChatItemModel item = im.parseChatItem("not json");

        // Unreadable JSON yields a default item rather than null or an exception.
        assertEquals(new MsgChatItemModel(), item);
        assertNull(im.getCustomData(null));
    }
}
