/*
 * Exercises the pages reached from the Mine tab of the main screen, against the local server with
 * a logged-in user. Each test builds the main activity and taps the fifth bottom-bar child to show
 * that tab. The open helper then taps the row whose text is a given string resource and returns
 * the activity started. The tests cover the class group chat intent, the star totals, a campus
 * switch made during a load, and the contract preview intent.
 */
package mcom.jduo.fragments;

import static mcom.jduo.ShellTestSupport.awaitText;
import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.startNext;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.tapRow;
import static mcom.jduo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.model_message.MsgNGroupActivity;

import mcom.jduo.JPDMainActivity;
import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;
import mcom.jduo.activitys.PdfHeTongAct;
import mcom.jduo.activitys.StuStarsDetailAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pages the Mine tab opens, reached by tapping its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineJobsTest {
    /**
     * The main activity from setUp, which the open helper searches for rows.
     */
    private JPDMainActivity main;

    @Before
    public void setUp() {
        ShellTestSupport.startServer();
        ShellTestSupport.logIn("13800000001", "123456");
        main = Robolectric.buildActivity(JPDMainActivity.class, new Intent()).setup().get();
        // Index 4 is the fifth child of the bottom bar.
        tap(((LinearLayout) field(main, "bottomContainer")).getChildAt(4));
    }

    private Activity open(int row) {
        // The row is found by the text of the given string resource id.
        tapRow(awaitText(main.getWindow().getDecorView(), main.getString(row)));
        return startNext();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    // my classes lists the class; a tap opens its group chat
    @Test
    public void myClassesOpensTheClassGroupChat() {
        Activity classes = open(R.string.mine_class);
        // The class row text is the class name followed by the course_group string in parentheses.
        tapRow(awaitText(decor(classes), "钢琴初级一班 (" + classes.getString(R.string.course_group) + ")"));
        // getNextStartedActivity only reads the recorded Intent, so the chat screen itself is
        // never started.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgNGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Class_c1", chat.getStringExtra("imGroupId"));
        // The group type extra defaults to 0 when absent, so reading 2 proves it was set.
        assertEquals(2, chat.getIntExtra("imGroupType", 0));
    }

    // star statistics add up the campus's stars by kind
    @Test
    public void theStarPageSumsTheStarsByKind() {
        StuStarsDetailAct stars = (StuStarsDetailAct) open(R.string.mine_tab_star);
        TextView total = field(stars, "tvStuTotalStar");
        // The total of 5 is the class stars, 3, plus the homework stars, 2, which are checked
        // next.
        waitFor(() -> "5".contentEquals(total.getText()));
        assertEquals("3", ((TextView) field(stars, "tvClassStar")).getText().toString());
        assertEquals("2", ((TextView) field(stars, "tvHwStar")).getText().toString());
        awaitText(decor(stars), "课堂专注");
    }

    // a campus picked while the previous campus's list is still loading shows the picked campus's list
    @Test
    public void aCampusPickedDuringALoadShowsItsOwnStars() {
        StuStarsDetailAct stars = (StuStarsDetailAct) open(R.string.mine_tab_star);
        awaitText(decor(stars), "课堂专注");
        // Takes the first fragment in frags; its loading flag and adapter are read directly.
        FragStarsStatisticsDetail classStars = ((java.util.List<FragStarsStatisticsDetail>) field(stars, "frags")).get(0);
        // Waits for the first load to end, so the campus switch below starts from an idle
        // fragment.
        waitFor(() -> !(Boolean) field(classStars, "loading"));
        classStars.setSchoolId("2");
        // Campus 2 is picked and then campus 1 at once, while the campus 2 load can still be
        // running; the list shown afterwards must be campus 1's.
        classStars.setSchoolId("1");
        waitFor(() -> !(Boolean) field(classStars, "loading"));
        // A single item confirms that the campus 1 result was kept, not the later-arriving campus
        // 2 result.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView.Adapter<?>) field(classStars, "adp")).getItemCount());
    }

    // my contracts lists the contract; its preview opens the PDF page to sign
    @Test
    public void myContractsPreviewOpensThePdfToSign() {
        Activity contracts = open(R.string.mine_tab_hetong);
        awaitText(decor(contracts), "钢琴课程协议");
        tap(awaitText(decor(contracts), contracts.getString(R.string.mine_btn_preview)));
        // peekNextStartedActivity leaves the Intent in place, so the wait does not consume it
        // before getNextStartedActivity reads it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PdfHeTongAct.class.getName(), pdf.getComponent().getClassName());
        // Status 1 is the value that makes the PDF screen show its sign button.
        assertEquals(1, pdf.getIntExtra("contractStatus", 0));
        assertEquals("ct1", pdf.getStringExtra("contractId"));
    }
}
