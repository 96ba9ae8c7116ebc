/*
 * Exercises the selection modes of LabelsView. A shared helper builds a view with three Integer
 * labels rendered through a LabelTextProvider and registers a listener that records the data of
 * each click. JUnit creates a new instance for each test, so the clicked list starts empty in each
 * one.
 */
package com.zalrabex.bl.view.custom_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelsViewTest {

    /**
     * Filled by the click listener with the data object of each tapped label, in tap order.
     */
    private final List<Object> clicked = new ArrayList<>();

    private LabelsView labels(LabelsView.SelectType type) {
        LabelsView view = new LabelsView(RuntimeEnvironment.getApplication());
        view.setSelectType(type);
        // Produces "12 pcs", "24 pcs" and "36 pcs", one child view per item, with child index
        // equal to position.
        view.setLabels(Arrays.asList(12, 24, 36), new LabelsView.LabelTextProvider<Integer>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Integer size) {
                return size + " pcs";
            }
        });
        view.setOnLabelClickListener((label, data, position) -> clicked.add(data));
        return view;
    }

    @Test
    public void singleChoiceKeepsOnlyTheLastClickedLabel() {
        LabelsView view = labels(LabelsView.SelectType.SINGLE);
        assertEquals("24 pcs", ((TextView) view.getChildAt(1)).getText().toString());
        view.getChildAt(0).performClick();
        view.getChildAt(2).performClick();
        // getSelectLabels reports positions rather than data: tapping 0 and then 2 in SINGLE mode
        // leaves only [2].
        assertEquals(List.of(2), view.getSelectLabels());
        assertTrue(view.getChildAt(2).isSelected());
        // The listener receives the Integer data, so the two taps record 12 and 36.
        assertEquals(Arrays.asList(12, 36), clicked);
    }

    @Test
    public void noChoiceStillReportsClicks() {
        LabelsView view = labels(LabelsView.SelectType.NONE);
        view.getChildAt(1).performClick();
        // NONE mode selects nothing, but the listener still fires with the data 24.
        assertTrue(view.getSelectLabels().isEmpty());
        assertEquals(List.of(24), clicked);
    }
}
