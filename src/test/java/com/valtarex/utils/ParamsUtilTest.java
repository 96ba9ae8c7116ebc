/*
 * Checks the layout-params helper by applying params to a bare View and reading them back. The
 * helper is a shared singleton from Companion.getInstance(). Its sentinel getters (match parent,
 * wrap content, no margin) are turned into real LayoutParams values, and the type argument picks
 * the LayoutParams class. setUp creates a fresh View for each test, so params never carry over
 * between tests.
 */
package com.valtarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtarex.ValtarexTestSupport;
import com.zalrabex.bl.utils.ScreenUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Layout params built from the design-unit helpers: sentinels, margins and relative rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamsUtilTest {
    /**
     * One instance is shared by every test; only the view is recreated.
     */
    private final ParamsUtil p = ParamsUtil.Companion.getInstance();
    private View view;

    @Before
    public void setUp() {
        view = new View(ValtarexTestSupport.setUpApp());
    }

    @Test
    public void sentinelsBecomeMatchAndWrapAndNoMarginStaysZero() {
        // The arguments after the view are width, height and two margins. The asserts show that
        // the first margin becomes leftMargin and the second becomes topMargin.
        p.applyLayoutParamsByType(p.getTypeLinear(), view, p.getMatchParent(), p.getWrapContent(), p.getNoMargin(), 12);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
        assertEquals(0, lp.leftMargin);
        assertEquals(12, lp.topMargin);
    }

    @Test
    public void relativeRulesAreAppliedAndTheMapIsEmptiedForReuse() {
        HashMap<Integer, Integer> rules = new HashMap<>();
        rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // A 40 by 30 view with margins 5, none, 7, none. The asserts show that 5 lands in
        // leftMargin and 7 in rightMargin.
        p.applyyRelativeLayoutParamsWithRules(view, 40, 30, 5, p.getNoMargin(), 7, p.getNoMargin(), rules);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(5, lp.leftMargin);
        assertEquals(7, lp.rightMargin);
        // The helper clears the rules map after applying it, so a caller can refill the same map
        // and pass it again.
        assertTrue(rules.isEmpty());
    }

    @Test
    public void designUnitsScaleToTheScreen() {
        // A design width of 750 maps to the screen's shorter side, whatever the orientation. For a
        // 320 px short side, 375 units give 160, and the delta of 1 allows for rounding.
        int shortSide = Math.min(ScreenUtils2.getScreenWidth(view.getContext()),
                ScreenUtils2.getScreenHeight(view.getContext()));
        assertEquals(shortSide, p.getScaledWidth(750f));
        assertEquals(shortSide / 2, p.getScaledWidth(375f), 1);
        // A zero third argument gives 0 instead of an infinite or NaN result.
        assertEquals(0f, p.multiplyDivide(3f, 4f, 0f), 0f);
    }
}
