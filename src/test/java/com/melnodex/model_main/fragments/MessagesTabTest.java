/*
 * Robolectric tests of the main screen's Messages tab. Each test logs in and seeds IM messages
 * with writeAs. It then opens JPDMainActivity with ToJPDMainPage set to "notify" and waits for the
 * seeded text before tapping through to a chat or to search. Each activity that a tap starts is
 * taken with MsgTestSupport.startNext, in the order the screens open.
 */
package com.melnodex.model_main.fragments;

import static com.melnodex.MsgTestSupport.logIn;
import static com.melnodex.MsgTestSupport.tap;
import static com.melnodex.MsgTestSupport.waitForText;
import static com.melnodex.MsgTestSupport.writeAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melnodex.MsgTestSupport;
import com.melnodex.model_main.views.MainMsgFixLayout;
import com.melnodex.model_main.views.MainMsgItemLayout;
import com.melnodex.model_message.MessageSearchAct;
import com.melnodex.model_message.MsgNGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import mcom.jduo.JPDMainActivity;

/** The Messages tab of the main screen and the search it opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    /**
     * Six characters of a random UUID, appended to every seeded text so that the text waited for
     * belongs to this test. JUnit 4 builds a new instance for each test method, so each test gets
     * its own tag.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 6);

    private static JPDMainActivity openMessagesTab() {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        return Robolectric.buildActivity(JPDMainActivity.class, new Intent().putExtra("ToJPDMainPage", "notify")).setup().get();
    }

    /**
     * Walks up the parent chain from v to the first view of the given type, for example from a
     * message's TextView up to the MainMsgItemLayout row holding it. It expects such an ancestor;
     * without one the walk passes the root and the cast throws.
     */
    private static <T extends View> T ancestor(View v, Class<T> type) {
        while (!type.isInstance(v)) {
            v = (View) v.getParent();
        }
        return type.cast(v);
    }

    // Messages tab: conversation list and system notices; the scan button's word reads where it is drawn
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theTabListsTheConversationWithThePeersNameAndATapOpensTheChat() {
        String me = logIn();
        // The seeded message comes from id 102 to this account with kind 1, while the group rows
        // in the next test use kind 2 with a group id as target.
        writeAs("102", "林一", me, 1, "明天见" + tag);

        JPDMainActivity main = openMessagesTab();
        View row = ancestor(waitForText(main, "明天见" + tag), MainMsgItemLayout.class);
        waitForText(main, "林一");
        // The Messages fragment is picked out by type from the activity's fragments, and its
        // msgLayout field is read by reflection to reach the tab's header views.
        MainMsgFixLayout tab = MsgTestSupport.field(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragmentMessage).findFirst().get(), "msgLayout");
        // The scan button and opaque white go to Drive.wordHeightDp, which must return at least 6.
        // The fixed 360x640 dp xhdpi screen and NATIVE graphics give it real drawn pixels.
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(tab.scanIv, 0xFFFFFFFF) >= 6);
        tap(row);

        MsgNGroupActivity chat = MsgTestSupport.startNext(MsgNGroupActivity.class);
        // Tapping the row opens a chat keyed by the sender's id 102.
        assertEquals("102", chat.getImGroupId());
        waitForText(chat, "明天见" + tag);
    }

    // a school's or a class's group row takes the group's name once the IM service answers it, the system
    // notice's row its sender's name once the server does, before any chat is opened
    @Test
    public void aGroupRowShowsTheGroupsName() {
        String me = logIn();
        writeAs("102", "林一", "School_1", 2, "改到周六" + tag);
        writeAs("201", "王老师", "Class_c1", 2, "带好琴谱" + tag);
        writeAs("admin456", "系统通知", me, 1, "课表已发布" + tag);

        JPDMainActivity main = openMessagesTab();
        View row = ancestor(waitForText(main, "改到周六" + tag), MainMsgItemLayout.class);
        // The name is polled inside this same row, because it may arrive after the row is first
        // shown, and a match elsewhere on screen must not count.
        MsgTestSupport.waitFor(() -> MsgTestSupport.withText(row, "中心校区") != null);
        View classRow = ancestor(waitForText(main, "带好琴谱" + tag), MainMsgItemLayout.class);
        MsgTestSupport.waitFor(() -> MsgTestSupport.withText(classRow, "钢琴初级一班") != null);
        View noticeRow = ancestor(waitForText(main, "课表已发布" + tag), MainMsgItemLayout.class);
        MsgTestSupport.waitFor(() -> MsgTestSupport.withText(noticeRow, "系统通知") != null);
    }

    // search messages and contacts
    @Test
    public void aSearchFromTheTabFindsTheMessageAndOpensTheChatAtIt() {
        String me = logIn();
        writeAs("102", "林一", me, 1, "周六改课" + tag);
        JPDMainActivity main = openMessagesTab();
        tap(ancestor(waitForText(main, "周六改课" + tag), MainMsgItemLayout.class));
        MsgNGroupActivity chat = MsgTestSupport.startNext(MsgNGroupActivity.class);
        waitForText(chat, "周六改课" + tag);
        // Closing the chat leaves the main activity, whose tab is used again for the search.
        chat.finish();

        MainMsgFixLayout tab = MsgTestSupport.field(main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainFragmentMessage).findFirst().get(), "msgLayout");
        tap(tab.searchRl);
        MessageSearchAct search = MsgTestSupport.startNext(MessageSearchAct.class);
        EditText key = MsgTestSupport.views(search.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof EditText).map(v -> (EditText) v).findFirst().get();
        // The key goes into the first EditText under the search window, and the tap goes to the
        // clickable view that encloses the matched result.
        key.setText("改课" + tag);
        tap(MsgTestSupport.clickable(waitForText(search, "周六改课" + tag)));

        MsgNGroupActivity found = MsgTestSupport.startNext(MsgNGroupActivity.class);
        assertEquals("102", found.getImGroupId());
        // The chat opened from a result carries the key exactly as typed, in its searchKey extra.
        assertEquals("改课" + tag, found.getIntent().getStringExtra("searchKey"));
        waitForText(found, "周六改课" + tag);
    }
}
