/*
 * Checks that WheelView tells its changing listeners about a change only when setCurrentItem
 * actually changes the item. Each report carries the old and the new index. An index beyond the
 * adapter's count is expected to land on the last item.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The metronome pickers: choosing an item reports the old and the new index to the changing
 * listeners, and choosing the same item again reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void changingTheItemTellsTheListenersOnce() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context);
        // Ten items, labelled 30 to 39 by index.
        wheel.setViewAdapter(new WheelTextAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, 0, 18, 14) {
            @Override
            public int getItemsCount() {
                return 10;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return String.valueOf(30 + index);
            }
        });
        final List<int[]> changes = new ArrayList<>();
        wheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(new int[]{oldValue, newValue});
            }
        });
        // Setting 4 from the initial 0 reports (0, 4), and setting 4 again reports nothing. 99
        // lies beyond the ten items, so it is expected to land on 9 and count as a second change.
        wheel.setCurrentItem(4);
        wheel.setCurrentItem(4);
        wheel.setCurrentItem(99);
        assertEquals(2, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(4, changes.get(0)[1]);
        assertEquals(9, changes.get(1)[1]);
        // The wheel keeps the clamped index 9 afterwards.
        assertEquals(9, wheel.getCurrentItem());
    }
}
