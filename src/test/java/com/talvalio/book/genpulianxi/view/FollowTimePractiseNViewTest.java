/*
 * Checks the follow-along practice score view in four ways: beat lengths from a note value and a
 * speed, how repeat configs are split, and whether parsing a score ends in the ready or the failed
 * callback. The parse helper builds a score from a JSON template and hands it to the view with one
 * page image, then waits for whichever callback comes first. Two more cases run under Robolectric,
 * one opening the practice controls' metronome and one tapping the paged score.
 */
package com.talvalio.book.genpulianxi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.talvalio.R;
import com.talvalio.TalvalioTestSupport;
import com.talvalio.book.genpulianxi.RecordControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FollowTimePractiseNViewTest {
    /**
     * Score template with one row and three bars. The %s sits just before the closing brace, so
     * each extra must begin with a comma, as the repeat configs below do.
     */
    private static final String SCORE = "{\"srcPicW\":1000,\"srcPicH\":1000,\"pageRowNum\":1,\"totoalRowNum\":1,"
            + "\"totalBarNum\":3,\"nomalft\":4,\"nomalbt\":4,\"nomalSpeed\":120,\"nomalBarW\":200,\"pdH\":100%s}";
    private Application app;

    @Before
    public void setUp() {
        app = TalvalioTestSupport.setUpApp();
    }

    /** Parses the score the way the practice page does and returns which callback it gave. */
    private String parse(String extra) {
        AtomicReference<String> result = new AtomicReference<>();
        FollowTimePractiseNView view = new FollowTimePractiseNView(app);
        // A dynamic proxy stands in for the listener and records only a call to release or reset.
        // Methods returning boolean get false, because returning null for a primitive return type
        // makes the proxy throw.
        view.setClipViewListener((RecordControl) Proxy.newProxyInstance(RecordControl.class.getClassLoader(),
                new Class<?>[]{RecordControl.class}, (proxy, method, args) -> {
                    if (method.getName().equals("release") || method.getName().equals("reset")) {
                        result.set(method.getName());
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        view.loadPageList(Collections.singletonList("missing.png"), String.format(SCORE, extra));
        // The callback can come after loadPageList returns, so the helper polls until one of the
        // two names has been recorded.
        TalvalioTestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aBeatLastsAQuarterNoteAtTheBarSpeed() {
        FollowTimePractiseNView view = new FollowTimePractiseNView(app);

        // The expected values fit a quarter note at the given speed, scaled by four over the note
        // value: 60000 / 120 × 4 / 4 = 500, and 60000 / 60 × 4 / 8 = 500.
        assertEquals(500, view.computeBeatDurationMs(4, 120));
        assertEquals(500, view.computeBeatDurationMs(8, 60));
        assertEquals(1000, view.computeBeatDurationMs(4, 60));
    }

    @Test
    public void aHalfNoteBeatLastsTwoQuarterNotes() {
        FollowTimePractiseNView view = new FollowTimePractiseNView(app);

        // By the same rule a value of 2 doubles the quarter note: 60000 / 120 × 4 / 2 = 1000.
        assertEquals(1000, view.computeBeatDurationMs(2, 120));
    }

    @Test
    public void aScoreWithRepeatsIsLaidOutAndReportedReady() {
        // Repeats listed as the bar numbers 1,2,1,2, all within the three bars, end in release.
        assertEquals("release", parse(",\"spMusicSquTxts\":[\"1,2,1,2\"]"));
    }

    @Test
    public void aRepeatThatIsNotABarNumberFailsTheWholeScore() {
        // A single non-numeric entry is enough to give reset instead of a partly laid-out score.
        assertEquals("reset", parse(",\"spMusicSquTxts\":[\"1,x\"]"));
    }

    // the metronome opened from the practice controls shows its three wheels and Start
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMetronomeShowsItsWheelsAndStart() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FollowTimePractiseControl control = new FollowTimePractiseControl(screen);
        screen.setContentView(control);
        control.findViewById(R.id.iv_jpq_tool).performClick();
        // Idling the main looper for a second lets posted layout work run, so the heights are
        // measured after the metronome has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (int id : new int[]{R.id.wheelv_jiezou, R.id.wheelv_paisu, R.id.wheelv_jiepai, R.id.tv_jiepaiqi_start}) {
            assertTrue(control.findViewById(id).getHeight() > 0);
        }
    }

    // a tap on the paged score before it has any rows is taken and places nothing
    @Test
    public void aTapOnThePagedScoreWithoutRowsIsTaken() {
        FollowTimePractiseView view = new FollowTimePractiseView(app);
        // The view gets a laid-out size so that the touch lands inside it.
        view.layout(0, 0, 1080, 600);
        long now = SystemClock.uptimeMillis();

        // Both the down and the up 50 ms later must be consumed, even though the score has no
        // rows.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0)));
    }

    @Test
    public void repeatConfigsSplitOnCommasAndKeepSingleValues() {
        FollowTimePractiseNView view = new FollowTimePractiseNView(app);

        assertEquals(3, view.splitConfig("1,2,3").length);
        assertEquals("7", view.splitConfig("7")[0]);
        // An empty config must give no entries at all, not one empty string as String.split would.
        assertEquals(0, view.splitConfig("").length);
    }
}
