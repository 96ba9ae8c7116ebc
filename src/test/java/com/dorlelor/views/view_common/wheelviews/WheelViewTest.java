/*
 * Checks how the speed picker's WheelView turns its scroll offset into the selected index. The
 * tests write totalScrollY directly in whole item heights. wheel() builds a three-item wheel at
 * index 2, with looping on or off.
 */
package com.dorlelor.views.view_common.wheelviews;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The speed picker: the item in the middle row is the selection, a looping wheel wraps around past
 * either end and a non-looping one stops at its last item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private WheelView wheel(boolean loop) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(new ArrayWheelAdapter<>(Arrays.asList("0.5x", "1.0x", "1.5x")));
        wheel.setCyclic(loop);
        wheel.setCurrentItem(2);
        return wheel;
    }

    @Test
    public void theSetItemIsSelectedUntilTheWheelTurns() {
        WheelView wheel = wheel(true);
        assertEquals(2, wheel.getCurrentItem());
        // A negative offset of one item height moves the selection back from 2 to 1.
        wheel.totalScrollY = -(int) wheel.itemHeight;
        assertEquals(1, wheel.getCurrentItem());
    }

    @Test
    public void turningPastTheEndWrapsOnlyWhenLooping() {
        WheelView looping = wheel(true);
        // One item height past the last item wraps a looping wheel from 2 to 0.
        looping.totalScrollY = (int) looping.itemHeight;
        assertEquals(0, looping.getCurrentItem());

        WheelView stopping = wheel(false);
        // Without looping, three item heights past the end cannot go further, so the selection
        // stays at the last index, 2.
        stopping.totalScrollY = 3 * (int) stopping.itemHeight;
        assertEquals(2, stopping.getCurrentItem());
    }
}
