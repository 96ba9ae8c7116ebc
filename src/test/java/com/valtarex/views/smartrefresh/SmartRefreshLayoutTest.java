/*
 * Exercises the pull-to-refresh layout with real touch sequences and a controlled main looper.
 * setUp builds a 1080 by 1920 layout with a header of fixed height HEADER, a classic footer and
 * one content view. Two int fields count the refresh and load-more callbacks. pull() sends a down
 * event, ten moves and an up at a fixed x, then settle() advances the looper 500 ms so animations
 * finish before state and offset are read.
 */
package com.valtarex.views.smartrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valtarex.ValtarexTestSupport;
import com.valtarex.views.smartrefresh.constant.RefreshState;
import com.valtarex.views.smartrefresh.footer.ClassicsFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The pull-to-refresh container's states, as the lists drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartRefreshLayoutTest {
    /**
     * Header height in px. A refreshing layout comes to rest at this offset, and only a pull well
     * past it triggers a refresh.
     */
    private static final int HEADER = 200;
    private SmartRefreshLayout layout;
    private ClassicsFooter footer;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Application app = ValtarexTestSupport.setUpApp();
        layout = new SmartRefreshLayout(app);
        // Width -1 (the value of MATCH_PARENT) and height HEADER.
        layout.setRefreshHeader(new DuoRefreshHeader(app), -1, HEADER);
        footer = new ClassicsFooter(app);
        layout.setRefreshFooter(footer);
        // The content child that the header and footer slide around.
        layout.addView(new View(app));
        layout.setOnRefreshListener(refreshLayout -> refreshes++);
        layout.setOnLoadMoreListener(refreshLayout -> loads++);
        // Measures and lays out the layout at a fixed 1080 by 1920, so the offsets are checked
        // against a real frame.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
    }

    /** A finger put down at y=500 and moved by dy (negative is up), then lifted. */
    private void pull(int dy) {
        long t = SystemClock.uptimeMillis();
        float y = 500;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, y, 0));
        // Ten moves 16 ms apart spread dy evenly. For example, dy=200 moves the finger to y 520,
        // 540, and so on up to 700.
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 540, y + dy * i / (float) steps, 0));
        }
        // The finger lifts at the final position, 200 ms after it went down.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 540, y + dy, 0));
        settle();
    }

    /** Lets the header's slide animation finish. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void autoRefreshRunsOnceUntilFinished() {
        // The first autoRefresh starts a refresh and calls the listener at once. A second call
        // during the refresh returns false and does not call it again.
        assertTrue(layout.autoRefresh());
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertFalse(layout.autoRefresh());
        assertEquals(1, refreshes);
        settle();
        // Once the animation has run, the header rests fully open at HEADER.
        assertEquals(HEADER, layout.getOffset());
        layout.finishRefresh();
        settle();
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0, layout.getOffset());
    }

    @Test
    public void onlyAPullPastTheHeaderRefreshes() {
        // Finger travel equal to the header height is not enough to refresh; three times that is.
        pull(HEADER);
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0, refreshes);
        pull(3 * HEADER);
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertEquals(1, refreshes);
        assertEquals(HEADER, layout.getOffset());
    }

    @Test
    public void refreshCanBeSwitchedOff() {
        layout.setEnableRefresh(false);
        pull(3 * HEADER);
        assertEquals(0, refreshes);
        // the switch governs the user's pull only: a screen still refreshes from code (the shop tab does)
        assertTrue(layout.autoRefresh());
        assertEquals(1, refreshes);
    }

    @Test
    public void loadMoreFollowsTheNoMoreDataFlag() {
        // -600 is an upward swipe of 600 px, which is the gesture that asks for more.
        pull(-600);
        assertEquals("load more is off until switched on", 0, loads);
        layout.setEnableLoadMore(true);
        pull(-600);
        assertEquals(RefreshState.Loading, layout.getState());
        assertEquals(1, loads);
        // With no more data the footer shows its no-more line, and further pulls do not load until
        // resetNoMoreData is called.
        layout.finishLoadMoreWithNoMoreData();
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(ClassicsFooterText.NOTHING, footer.getTitleText().toString());
        pull(-600);
        assertEquals(1, loads);
        layout.resetNoMoreData();
        pull(-600);
        assertEquals(2, loads);
    }

    /** The footer's "no more data" line. */
    private static final class ClassicsFooterText {
        static final String NOTHING = "没有更多数据了";
    }
}
