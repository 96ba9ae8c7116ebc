/*
 * Robolectric tests of the live search, upcoming-list and preview screens. Each test logs the
 * student in against the local API server and opens a screen through ActivityLauncher from a bare
 * host activity. Drive.await then catches the intent the launcher asked for and starts that
 * activity. Assertions wait on the looper until the server's answers have drawn the expected
 * texts. The tall screen qualifier keeps every row of the short lists laid out, so rows can be
 * looked up by text.
 */
package com.talvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.jobs.Drive;
import com.talvalio.live.activity.LiveNoticeActivity;
import com.talvalio.live.activity.LiveSearchActivity;
import com.talvalio.live.activity.NoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching lives and the upcoming lives. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h3000dp")
public class LiveJobsTest {
    /**
     * Logs in first so the screens' requests carry a session; the blank activity returned only
     * serves as the context the launchers start from.
     */
    private Activity host() {
        Drive.student();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    // a label of the Live tab lists its lives; a typed word searches them
    @Test
    public void aLabelListsItsLivesAndAWordSearchesThem() {
        // Opens the search with a label word; only lives matching that word may list, so the
        // playback live must be absent.
        ActivityLauncher.openLiveSearch(host(), "MainLive", 0, "钢琴", 1);
        LiveSearchActivity search = Drive.await(LiveSearchActivity.class);
        Drive.waitForText(search, "钢琴公开课：小奏鸣曲");
        Drive.waitForText(search, "乐理入门：认识五线谱");
        assertNull(Drive.withText(search.getWindow().getDecorView(), "节奏训练回放"));

        // focusing the field turns the label's tag back into its word
        EditText edit = Drive.field(search, "searchEdit");
        // Focus is what makes the field swap the label's tag for its plain word, checked on the
        // next line.
        edit.requestFocus();
        assertEquals("钢琴", edit.getText().toString());
        edit.setText("回放");
        // Drives the same path as the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Drive.waitForText(search, "节奏训练回放");
        // The old result leaves only after the new answer arrives, so this waits rather than
        // asserting null at once.
        Drive.waitFor(() -> Drive.withText(search.getWindow().getDecorView(), "钢琴公开课：小奏鸣曲") == null);
    }

    /** A blank search is refused on the spot. */
    @Test
    public void aBlankSearchIsRefused() {
        ActivityLauncher.openLiveSearch(host(), "MainLive", 0, "", 0);
        LiveSearchActivity search = Drive.await(LiveSearchActivity.class);
        EditText edit = Drive.field(search, "searchEdit");
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast is read without waiting, so a blank query must be refused inside
        // onEditorAction itself, before any request goes out.
        assertEquals(search.getString(R.string.basetxt_search_e_empty2921), Drive.lastToast());
    }

    // the upcoming list shows a live's bookings and opens its room; its preview page books it with coins
    @Test
    public void theUpcomingListOpensTheRoomAndThePreviewBooksIt() {
        Activity host = host();
        Drive.allowDevices();
        ActivityLauncher.openLiveNotice(host, "MainFragLive", 0);
        LiveNoticeActivity notices = Drive.await(LiveNoticeActivity.class);
        // The booking line is two string resources around the count 5 that the server holds for
        // this live.
        Drive.waitForText(notices, notices.getString(R.string.basetxt_alreadyxisting166) + 5 + notices.getString(R.string.basetxt_person_vations199));
        Drive.tapItem(Drive.waitForText(notices, "乐理入门：认识五线谱"));
        // awaitIntent only checks the requested room's extra, id 2, without starting the room
        // screen.
        assertEquals(2, Drive.awaitIntent(ZgTcLivePractiseActivity.class).getIntExtra("zg_tc_livepage_id_key", 0));

        // Opens the preview of live "2", the same live whose row was tapped above.
        ActivityLauncher.openNoticeDetail(host, "LiveShare", 0, "2", false);
        NoticeDetailActivity detail = Drive.await(NoticeDetailActivity.class);
        Drive.waitForText(detail, "乐理入门：认识五线谱");
        RecyclerView list = Drive.field(detail, "detailList");
        // Position 0 is the live's own card; its holder keeps the booking button as appointView.
        Object holder = list.findViewHolderForAdapterPosition(0);
        android.widget.TextView appoint = Drive.field(holder, "appointView");
        Drive.tap(appoint);
        String booked = detail.getString(R.string.basetxt_previewed_tag);
        // contentEquals compares against the CharSequence, which may be styled, instead of its
        // toString.
        Drive.waitFor(() -> booked.contentEquals(appoint.getText()));
    }

    // the preview's date line shows the live's month, day and time before its campus; back and share draw white shapes
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePreviewShowsTheLiveDate() {
        ActivityLauncher.openNoticeDetail(host(), "LiveShare", 0, "2", false);
        NoticeDetailActivity detail = Drive.await(NoticeDetailActivity.class);
        Drive.waitForText(detail, "乐理入门：认识五线谱");
        // Each icon needs white pixels over more than 1/20 of its area and clear ones over more
        // than 1/4; NATIVE mode makes the drawing produce real pixels.
        assertTrue(Drive.drawsAShape(detail.findViewById(R.id.ivLeft), 0xFFFFFFFF) && Drive.drawsAShape(detail.findViewById(R.id.ivRight), 0xFFFFFFFF));
        RecyclerView list = Drive.field(detail, "detailList");
        android.widget.TextView time = Drive.field(list.findViewHolderForAdapterPosition(0), "timeView");
        Drive.waitFor(() -> time.getText().length() > 0);
        String line = time.getText().toString();
        // The regex fixes the layout: two-digit month and day split by a slash, a space, two-digit
        // hour and minute, then the campus name.
        assertTrue(line, line.matches("\\d{2}/\\d{2} \\d{2}:\\d{2} 中心校区"));

        // a recommended live's card shows its whole cover row, the watch count in its corner
        RecyclerView recommend = detail.findViewById(R.id.rv_recommend_list);
        Drive.waitFor(() -> recommend.getChildCount() > 0);
        android.graphics.Rect shown = new android.graphics.Rect();
        for (int id : new int[] {R.id.rl_live_icon, R.id.tv_sub_num}) {
            android.view.View v = recommend.getChildAt(0).findViewById(id);
            // Equal visible and full widths mean the card row is not clipped sideways; a false
            // getGlobalVisibleRect means nothing of the view is on screen.
            assertTrue(v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && v.getHeight() > 0);
        }
    }
}
