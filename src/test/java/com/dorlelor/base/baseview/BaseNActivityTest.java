/*
 * Checks, under Robolectric, the order in which BaseNActivity calls its set-up hooks when an
 * activity starts. Screen overrides each hook to append a step name to a shared list. The test
 * builds the activity through setup() and compares the recorded list with the expected sequence.
 * It also checks that mContext is the activity itself and that AppConfig holds a measured long
 * side afterwards.
 */
package com.dorlelor.base.baseview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlelor.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The order in which a screen built on BaseNActivity is set up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseNActivityTest {
    /**
     * Records each hook call so the test can read the call order once setup() has returned.
     */
    public static class Screen extends BaseNActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate, because a theme applied after the window content is built
            // does not affect it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void parseArguments(Bundle savedInstanceState) {
            steps.add("arguments");
        }

        @Override
        public void initVariables() {
            steps.add("variables");
        }

        @Override
        public void initData() {
            steps.add("data");
        }

        @Override
        public View createContentView() {
            steps.add("content");
            // A bare FrameLayout is enough, since only the call order is checked and not the
            // layout.
            return new FrameLayout(this);
        }

        @Override
        public void initView() {
            steps.add("view");
        }

        @Override
        public void initData2() {
            steps.add("data2");
        }

        @Override
        public void initListeners() {
            steps.add("listeners");
        }

        @Override
        public void loadData() {
            steps.add("load");
        }
    }

    @Test
    public void aScreenIsSetUpInItsFixedOrderAfterTheDisplayIsMeasured() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The expected text is List.toString of the steps, so a missing, repeated or reordered
        // hook fails here.
        assertEquals("[arguments, variables, data, content, view, data2, listeners, load]", screen.steps.toString());
        assertSame(screen, screen.mContext);
        // Positive only if the display was measured during set-up.
        assertTrue(AppConfig.screenLongSide > 0);
    }
}
