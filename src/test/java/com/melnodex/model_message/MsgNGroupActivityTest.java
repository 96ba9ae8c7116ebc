/*
 * Robolectric tests of the chat screen MsgNGroupActivity and the screens reached from it: info
 * pages, search, leave requests, homework lists and mentions. Each test logs in, seeds history
 * with writeAs where needed, and logs into IM. It then opens the chat with the extras of openChat
 * and taps through, taking each started activity with startNext. One-to-one chats use the peer id
 * with type 1, and groups use School_1 or Class_c1 with type 2. Tests that check drawn pixels or
 * contrast run on a fixed 360x640 dp xhdpi screen with NATIVE graphics.
 */
package com.melnodex.model_message;

import static com.melnodex.MsgTestSupport.clickable;
import static com.melnodex.MsgTestSupport.logIn;
import static com.melnodex.MsgTestSupport.logInIm;
import static com.melnodex.MsgTestSupport.startNext;
import static com.melnodex.MsgTestSupport.tap;
import static com.melnodex.MsgTestSupport.waitForText;
import static com.melnodex.MsgTestSupport.writeAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melnodex.MsgTestSupport;
import com.melnodex.model_main.fragments.MainFragmentMessage;
import com.melnodex.model_message.adapters.MsgClubInfoAdp;
import com.melnodex.model_message.views.MsgAudioLayout;
import com.melnodex.model_message.views.MsgEditLayout;
import com.melnodex.model_message.views.MsgItemMenuLayout;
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

/** A chat with a user or a class, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MsgNGroupActivityTest {
    /**
     * A random six-character tag, new for each test instance, keeps the seeded texts apart from
     * other tests' texts.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 6);

    /** The chat as the Messages tab opens it (MainFragmentMessage.openChat). */
    private static MsgNGroupActivity openChat(String id, int type) {
        // All five extras are set: an empty search key and local message id, and time 0, so the
        // chat opens with no search target.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgNGroupActivity.class)
                .putExtra("imGroupId", id).putExtra("imGroupType", type).putExtra("searchKey", "")
                .putExtra("localMsgID", "").putExtra("localMsgTime", 0L);
        return Robolectric.buildActivity(MsgNGroupActivity.class, intent).setup().get();
    }

    private static <T extends View> T find(android.app.Activity a, Class<T> type) {
        // Returns the first view of the type in the window's view list, and get() throws
        // NoSuchElementException when there is none.
        return MsgTestSupport.views(a.getWindow().getDecorView()).stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /**
     * Looks up the conversation in V2TIM through a callback, which it expects to have run before c
     * is read. The last message is turned into text by MainFragmentMessage.preview; for a
     * {"text":...} body that is the bare text, as MsgGroupManagerTest shows.
     */
    private static String lastInIm(String peer) {
        AtomicReference<V2TIMConversation> c = new AtomicReference<>();
        V2TIMManager.getConversationManager().getConversation(peer, new V2TIMValueCallback<V2TIMConversation>() {
            @Override public void onSuccess(V2TIMConversation conversation) { c.set(conversation); }
            @Override public void onError(int code, String desc) { }
        });
        return MainFragmentMessage.Companion.preview(c.get().getLastMessage());
    }

    // group or class chat: text, image, voice, file, video
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aChatShowsItsHistoryAndSendsWhatIsTyped() {
        String me = logIn();
        writeAs("102", "林一", me, 1, "在吗" + tag);
        logInIm();
        MsgNGroupActivity chat = openChat("102", 1);
        waitForText(chat, "在吗" + tag);

        MsgEditLayout edit = find(chat, MsgEditLayout.class);
        // the voice button's picture names it in a word
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(edit.getAudioTagIv(), android.graphics.Color.WHITE) >= 6);
        edit.getEt().setText("在的" + tag);
        tap(edit.getSendTv());

        waitForText(chat, "在的" + tag);
        // Three checks on a send: the text shows in the chat, the IM conversation's last message
        // previews as exactly that text (polled, since the send may finish later), and the input
        // box is emptied.
        MsgTestSupport.waitFor(() -> ("在的" + tag).equals(lastInIm("102")));
        assertEquals("", edit.getEt().getText().toString());
    }

    // a text's long-press menu offers copy again after a voice message's menu, which has none
    @Test
    public void aTextsMenuOffersCopyAfterAVoiceMessagesMenu() {
        String me = logIn();
        // The first message is seeded with type code 1002 and a body holding an empty url and a
        // duration of 3. This gives the chat a MsgAudioLayout to long-press; the second message is
        // plain text.
        writeAs("102", "林一", me, 1, 1002, "{\"url\":\"\",\"duration\":3}");
        writeAs("102", "林一", me, 1, "在吗" + tag);
        logInIm();
        MsgNGroupActivity chat = openChat("102", 1);
        android.widget.TextView text = waitForText(chat, "在吗" + tag);
        MsgItemMenuLayout menu = find(chat, MsgItemMenuLayout.class);

        // The order matters. The audio item's menu, with copy hidden, is opened and closed first,
        // and then the text's menu must show copy again rather than keep the hidden state.
        find(chat, MsgAudioLayout.class).getIvRl().performLongClick();
        assertEquals(View.GONE, menu.getCopyTv().getVisibility());
        // a finger lifted off the menu's backdrop closes it
        menu.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, menu.getVisibility());
        text.performLongClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, menu.getCopyTv().getVisibility());
    }

    // two messages the IM worker drops one right after the other both leave the chat, and no other one does
    @Test
    public void twoMessagesDroppedOneAfterTheOtherLeaveTheChatAndNoOther() {
        String me = logIn();
        writeAs("102", "林一", me, 1, "一" + tag);
        writeAs("102", "林一", me, 1, "二" + tag);
        writeAs("102", "林一", me, 1, "三" + tag);
        logInIm();
        MsgNGroupActivity chat = openChat("102", 1);
        waitForText(chat, "三" + tag);
        // Finds the first item in the chat fragment's list whose content contains the text, or
        // null. It runs again after the removals, so it sees the list as it is then.
        java.util.function.Function<String, com.telrano.module_im.models.MsgChatItemModel> shown = text -> chat.chatFragment.getMessageList().stream()
                .filter(m -> m.getContent().contains(text)).findFirst().orElse(null);
        com.telrano.module_im.models.MsgChatItemModel one = shown.apply("一" + tag), two = shown.apply("二" + tag);

        // Both removals happen back to back with no looper run between them. Only afterwards is
        // the main looper idled so the posted work runs; then the first two items must be gone and
        // the third kept.
        chat.chatFragment.removeMessage(one.getId(), one.getStatus());
        chat.chatFragment.removeMessage(two.getId(), two.getStatus());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(null, shown.apply("一" + tag));
        assertEquals(null, shown.apply("二" + tag));
        assertTrue(shown.apply("三" + tag) != null);
    }

    @Test
    public void aClassChatListsTheClassHomeworkFromTheServer() {
        logIn();
        logInIm();
        MsgNGroupActivity chat = openChat("Class_c1", 2);
        // The tab is picked by its label. The homework texts are then waited for, since they come
        // from the test server.
        tap(MsgTestSupport.withText(chat.getWindow().getDecorView(), "作业"));
        waitForText(chat, "背谱弹奏前八小节");
        waitForText(chat, "每天练习音阶十分钟并录一段视频");
    }

    // a class picked under my classes opens its chat under the class's name
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aClassFromMyClassesOpensItsChatUnderItsName() {
        logIn();
        logInIm();
        mcom.jduo.activitys.JDMineClassActivity classes = Robolectric.buildActivity(mcom.jduo.activitys.JDMineClassActivity.class).setup().get();
        // classList and the adapter's dataList are private fields read by reflection. The test
        // polls until the list has a child, because the classes load after setup.
        androidx.recyclerview.widget.RecyclerView list = MsgTestSupport.field(classes, "classList");
        MsgTestSupport.waitFor(() -> list.getChildCount() > 0);
        java.util.List<com.brivotra.models.MineClassListModel.DataBean> data = MsgTestSupport.field(MsgTestSupport.field(classes, "adapter"), "dataList");
        String name = data.get(0).getClassName();
        // The class name (from the adapter data) and the pack text (from the first row's holder)
        // are both read before the tap, to compare with the chat title and the class page.
        String pack = ((com.brivotra.adapter.MineClassAdapter.VH) list.getChildViewHolder(list.getChildAt(0))).getPackTv().getText().toString();
        tap(list.getChildAt(0));
        MsgNGroupActivity chat = startNext(MsgNGroupActivity.class);
        com.valtarex.views.CommonTitleLayout title = MsgTestSupport.field(chat, "titleRl");
        // The title is polled because it may be set after the chat starts.
        MsgTestSupport.waitFor(() -> name.equals(title.getTitleTv().getText().toString()));
        // the row's lesson reached is the class page's (that of the last lesson held: before 18:00 on a lesson day, the week before's)
        tap(MsgTestSupport.withText(chat.getWindow().getDecorView(), "···"));
        waitForText(startNext(SClassClubMsgActivity.class), "上节已学到：" + pack);
    }

    // group or class info
    @Test
    public void theInfoOfAChatNamesThePeerAndOffersASearchOfItsMessages() {
        String me = logIn();
        writeAs("102", "林一", me, 1, "资料" + tag);
        logInIm();
        MsgNGroupActivity chat = openChat("102", 1);
        tap(MsgTestSupport.withText(chat.getWindow().getDecorView(), "···"));

        MsgClubInfoActivity info = startNext(MsgClubInfoActivity.class);
        waitForText(info, "林一");
        // The button is found by its string resource, and the tap goes to the clickable view
        // around it. The search it opens must carry the chat's id 102.
        tap(clickable(waitForText(info, info.getString(R.string.msg_ci_find_chat))));
        MessageSearchAct search = startNext(MessageSearchAct.class);
        assertEquals("102", search.getImGroupId());
    }

    // a school group's info counts and lists the school's users; a class's info shows its next lesson and its students' ages
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aSchoolGroupsInfoListsItsTeacherAndAClassInfoItsNextLessonAndAges() {
        logIn();
        writeAs("201", "王老师", "School_1", 2, "校区通知" + tag);
        logInIm();
        MsgNGroupActivity chat = openChat("School_1", 2);
        waitForText(chat, "校区通知" + tag);
        tap(MsgTestSupport.withText(chat.getWindow().getDecorView(), "···"));
        MsgClubInfoActivity info = startNext(MsgClubInfoActivity.class);
        // The header must show the group name with the count 3 in parentheses.
        waitForText(info, "中心校区（3）");
        waitForText(info, "王老师");
        // a member's message button, the smallest chat picture, says "Chat"
        android.widget.ImageView message = MsgTestSupport.views(info.getWindow().getDecorView()).stream().filter(v -> v instanceof MsgClubInfoAdp.TypeItem)
                .map(v -> ((MsgClubInfoAdp.TypeItem) v).msgTagIv).filter(View::isShown).findFirst().get();
        // Only a row whose message icon is shown is used, and that icon must give
        // Drive.wordHeightDp a height of at least 6 for white.
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(message, android.graphics.Color.WHITE) >= 6);
        // the owner's tag, in the window drawn whole as the host draws it, shows its grey fill, and its white text reads on it
        android.widget.TextView owner = waitForText(info, "群主");
        View decor = info.getWindow().getDecorView();
        // The window is drawn into one bitmap, then the tag's rectangle is cut out at the position
        // getLocationInWindow reports. For example, a tag at (40, 300) that is 60x30 px yields the
        // 60x30 region starting there, and Drive.groundOf gives its fill.
        android.graphics.Bitmap window = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(window));
        int[] at = new int[2];
        owner.getLocationInWindow(at);
        int fill = com.talvalio.jobs.Drive.groundOf(android.graphics.Bitmap.createBitmap(window, at[0], at[1], owner.getWidth(), owner.getHeight()));
        assertEquals(0xFF868FBF, fill);
        // calculateContrast gives a ratio from 1 to 21. The tag's text must reach 3 against its
        // fill, and the level badge below must reach 4.5.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(owner.getCurrentTextColor(), fill) >= 3);

        // The class chat is built as a new activity while the school group's screens are still
        // open.
        MsgNGroupActivity classChat = openChat("Class_c1", 2);
        tap(MsgTestSupport.withText(classChat.getWindow().getDecorView(), "···"));
        SClassClubMsgActivity details = startNext(SClassClubMsgActivity.class);
        // the class level's digit reads on its badge
        android.widget.TextView level = MsgTestSupport.field(details, "classLevelText");
        assertTrue(com.talvalio.jobs.Drive.contrast(level.getCurrentTextColor(), level.getBackground()) >= 4.5);
        java.time.LocalDate today = java.time.LocalDate.now();
        // the class meets each week at 18:00 from today on: today's lesson is next until it starts
        java.time.LocalDate next = java.time.LocalTime.now().isBefore(java.time.LocalTime.of(18, 0)) ? today : today.plusDays(7);
        waitForText(details, "下节课时间：" + next + " 18:00");
        // the pack reached is that of the last lesson held: the seeded lessons hold packs 1, 2, 3 in turn
        String held = MsgTestSupport.views(details.getWindow().getDecorView()).stream().filter(v -> v instanceof android.widget.TextView)
                .map(v -> ((android.widget.TextView) v).getText().toString()).filter(t -> t.startsWith("已上: ")).findFirst().get().split(" ")[1];
        waitForText(details, "上节已学到：钢琴基础 " + held + "/12");
        // The expected age comes from Period.between up to today, so it tracks the passing years;
        // getYears counts only full years.
        waitForText(details, "女 / " + java.time.Period.between(java.time.LocalDate.of(2013, 3, 10), today).getYears() + " 岁");
    }

    // a member's message icon on a group's info opens a chat with the member; the group's chat and info close
    @Test
    public void aMembersMessageIconOnAGroupsInfoOpensAChatWithThem() {
        logIn();
        logInIm();
        MsgNGroupActivity chat = openChat("School_1", 2);
        tap(MsgTestSupport.withText(chat.getWindow().getDecorView(), "···"));
        MsgClubInfoActivity info = startNext(MsgClubInfoActivity.class);
        waitForText(info, "林一");
        // The member row is picked by its nameTv text, and the tap goes to that row's msgTagIv.
        tap(MsgTestSupport.views(info.getWindow().getDecorView()).stream().filter(v -> v instanceof MsgClubInfoAdp.TypeItem)
                .map(v -> (MsgClubInfoAdp.TypeItem) v).filter(row -> "林一".contentEquals(row.nameTv.getText())).findFirst().get().msgTagIv);

        assertEquals("102", startNext(MsgNGroupActivity.class).getImGroupId());
        assertTrue(chat.isFinishing() && info.isFinishing());
    }

    // class homework status, leave request, posting homework in the chat
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aClassChatsFilesTabLeadsToTheLeaveRequestAndTheHomeworkList() {
        logIn();
        logInIm();
        MsgNGroupActivity chat = openChat("Class_c1", 2);
        tap(MsgTestSupport.withText(chat.getWindow().getDecorView(), "文件"));
        tap(waitForText(chat, "文件消息"));

        MsgRequestLeaveAct leave = startNext(MsgRequestLeaveAct.class);
        waitForText(leave, leave.getString(R.string.m_request_leave_title));
        waitForText(leave, "11月10日（周二）  18:00-19:00  0");
        android.widget.TextView submit = waitForText(leave, leave.getString(R.string.m_post_hw_ok));
        // Only the button's own background is drawn here, into a bitmap the button's size, and its
        // centre pixel is read. For example, a 200x40 px button is sampled at (100, 20).
        android.graphics.Bitmap ground = android.graphics.Bitmap.createBitmap(submit.getWidth(), submit.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        submit.getBackground().draw(new android.graphics.Canvas(ground));
        int fill = ground.getPixel(submit.getWidth() / 2, submit.getHeight() / 2);
        assertEquals(0xFF868FBF, fill);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(submit.getCurrentTextColor(), fill) >= 3);
        tap(submit);
        MsgOverHWListActivity list = startNext(MsgOverHWListActivity.class);
        waitForText(list, "电吉他集体大班0");
    }

    // "@" in a class chat lists the class's teacher and classmates to mention
    @Test
    public void anAtInAClassChatListsItsTeacherAndClassmates() {
        logIn();
        logInIm();
        MsgNGroupActivity chat = openChat("Class_c1", 2);
        // Appending "@" alone must start the mention screen. peekNextStartedActivity looks at the
        // started-activity queue without taking the intent, so startNext can still take it.
        find(chat, MsgEditLayout.class).getEt().append("@");
        MsgTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MsgSlcNoticeActivity mention = startNext(MsgSlcNoticeActivity.class);
        waitForText(mention, "王老师");
        waitForText(mention, "林一");
    }
}
