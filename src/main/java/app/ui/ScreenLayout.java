/*
 * Scales design-space sizes to the device screen and applies them as RelativeLayout parameters.
 * The screen's sides are read once into static fields, sorted into long and short, and reused.
 * Scaling maps a value from a 1920x1080 design to those sides. Sentinel values for match-parent
 * and wrap-content pass through unchanged, so applyLayout can turn them into the real layout
 * constants.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.valtarex.baseview.BaseApplication;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.ScreenUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScreenLayout {
    /**
     * These sentinels are compared by value, so a scaled size that happened to equal 10000 or
     * 10001 would be read as match-parent or wrap-content.
     */
    public static int MATCH_PARENT_VALUE = 10000;
    public static int WRAP_CONTENT_VALUE = 10001;
    public static int NO_MARGIN = -10000;

    public static int screenLong = 0;
    public static int screenShort = 0;

    public static float designLong = 1920;
    public static float designShort = 1080;

    public static void initScreenSize() {
        // Runs only while a side is still unset, so the screen is measured once. Sorting by size
        // makes the result independent of orientation: 1080x2340 gives long 2340 and short 1080.
        if (screenLong <= 0 || screenShort <= 0) {
            int w = ScreenUtils2.getScreenWidth(BaseApplication.Companion.getInstance());
            int h = ScreenUtils2.getScreenHeight(BaseApplication.Companion.getInstance());
            if (w < h) {
                screenLong = h;
                screenShort = w;
            } else {
                screenLong = w;
                screenShort = h;
            }

            DebugLog.info("sw" + screenLong + "sh" + screenShort);
        }
    }

    /**
     * Scales against the short side: the value goes to AppConfig.scaleValue with design 1080 and
     * the measured short side, and the result is truncated to int.
     */
    public static int scaleShortSide(float original) {
        if (original == MATCH_PARENT_VALUE) {
            return (int) original;
        }
        if (original == WRAP_CONTENT_VALUE) {
            return (int) original;
        }

        initScreenSize();

        return (int) AppConfig.scaleValue(original, designShort, screenShort);
    }

    public static int scaleLongSide(float original) {
        if (original == MATCH_PARENT_VALUE) {
            return (int) original;
        }
        if (original == WRAP_CONTENT_VALUE) {
            return (int) original;
        }

        initScreenSize();

        return (int) AppConfig.scaleValue(original, designLong, screenLong);
    }

    public static void applyLayout(View target, int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin,
                                   HashMap<Integer, Integer> rules) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);

        if (width == MATCH_PARENT_VALUE) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (width == WRAP_CONTENT_VALUE) {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = width;
        }

        if (height == MATCH_PARENT_VALUE) {
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (height == WRAP_CONTENT_VALUE) {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = height;
        }

        if (leftMargin != NO_MARGIN) {
            layoutParams.leftMargin = leftMargin;
        }
        if (topMargin != NO_MARGIN) {
            layoutParams.topMargin = topMargin;
        }
        if (rightMargin != NO_MARGIN) {
            layoutParams.rightMargin = rightMargin;
        }
        if (bottomMargin != NO_MARGIN) {
            layoutParams.bottomMargin = bottomMargin;
        }

        // Rules are added as verb and subject pairs. The caller's map is then cleared, so one map
        // can be refilled and reused for the next view.
        if (rules != null && rules.size() > 0) {
            Set<Map.Entry<Integer, Integer>> entries = rules.entrySet();
            for (Map.Entry<Integer, Integer> entry : entries) {
                layoutParams.addRule(entry.getKey(), entry.getValue());
            }
        }
        if (rules != null) {
            rules.clear();
        }

        target.setLayoutParams(layoutParams);
    }

    public static void applyLayoutNoMargin(View target, int width, int height, HashMap<Integer, Integer> rules) {
        applyLayout(target, width, height, NO_MARGIN, NO_MARGIN, NO_MARGIN, NO_MARGIN, rules);
    }
}
