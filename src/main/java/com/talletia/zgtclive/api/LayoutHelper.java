/*
 * Scales sizes from a design grid to the screen, and builds layout params and rounded backgrounds
 * for views created in code. Screen size is cached in the static screenWidth and screenHeight
 * fields. ensureScreenSize fills them lazily and updateScreenSize refreshes them, and both store
 * the longer side as width. scaleInt and scaleFloat map a size on a 1080-unit design onto the
 * short screen side through SizeScaler. The setXxxLayoutParams builders turn this class's
 * MATCH_PARENT, WRAP_CONTENT and NO_MARGIN markers into Android layout values. setLayoutParams
 * picks a builder by mode constant, and that mode must match the parent container type.
 */
package com.talletia.zgtclive.api;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenUtils2;
import com.zalrabex.bl.view.custom_view.RoundRectDrawableBuilder;

import java.util.HashMap;
import java.util.Map;

public class LayoutHelper {

    /**
     * Mode selectors for setLayoutParams; each one chooses which LayoutParams subclass is built.
     */
    public static int modeGroup = 0;
    public static int modeFrame = 1;
    public static int modeLinear = 2;
    public static int modeRelative = 3;

    /**
     * Size markers kept apart from Android's own constants. They pass through scaleInt, scaleFloat
     * and dpToPx unchanged, and the layout builders then turn them into the real ViewGroup
     * constants.
     */
    public static int MATCH_PARENT = 10000;
    public static int WRAP_CONTENT = 10001;

    /**
     * Margin marker meaning "leave this margin unset". The freshly built params then keep a margin
     * of 0.
     */
    public static int NO_MARGIN = -10000;
    /**
     * Cached landscape-ordered size: screenWidth holds the longer side and screenHeight the
     * shorter. Both stay 0 until first measured.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Design width in design units; scaled sizes are proportional to it.
     */
    public static float designWidth = 1080;//设计稿的大小

    /**
     * Measures only when a cached side is zero or negative. After the first success, later calls
     * do no work and never pick up a rotation or resize; updateScreenSize handles that.
     */
    public static void ensureScreenSize() {
        if (screenWidth <= 0 || screenHeight <= 0) {
            int width = ScreenUtils2.getScreenWidth(AppConfig.context);
            int height = ScreenUtils2.getScreenHeight(AppConfig.context);
            // Swaps the sides so the longer one is always stored as width, whatever the
            // orientation. For example, a 1080x2340 portrait reading stores width 2340 and height
            // 1080.
            if (width < height) {
                screenWidth = height;
                screenHeight = width;
            } else {
                screenWidth = width;
                screenHeight = height;
            }
            DebugLog.info("sw" + screenWidth + "sh" + screenHeight);
        }
    }

    /**
     * Always remeasures, unlike ensureScreenSize. If measuring throws, the old cached values stay
     * and are still logged.
     */
    public static void updateScreenSize() {
        try {
            int width = ScreenUtils2.getScreenWidth(AppConfig.context);
            int height = ScreenUtils2.getScreenHeight(AppConfig.context);
            if (width < height) {
                screenWidth = height;
                screenHeight = width;
            } else {
                screenWidth = width;
                screenHeight = height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.info("sw" + screenWidth + "sh" + screenHeight);
    }


    /**
     * Computes size / 1080 * screenHeight, measured against the short side. With a 1080-pixel
     * short side, 48 stays 48; with a 720-pixel short side, 48 becomes 32. The result is truncated
     * toward zero. The marker values are returned as they are.
     */
    public static int scaleInt(float size) {
        if (size == MATCH_PARENT) {
            return (int) size;
        }
        if (size == WRAP_CONTENT) {
            return (int) size;
        }
        ensureScreenSize();
        return (int) SizeScaler.scale(size, designWidth, screenHeight);
    }

    /**
     * Halves the size before the dp conversion, so the input is read as twice the dp value; for
     * example, 40 becomes 20dp. Marker values pass through unchanged.
     */
    public static int dpToPx(float size) {
        if (size == MATCH_PARENT) {
            return (int) size;
        }
        if (size == WRAP_CONTENT) {
            return (int) size;
        }
        return DensityUtils.dpToPx(AppConfig.context, (size/2));
    }

    /**
     * Returns the short side, because sizes are stored in landscape order.
     */
    public static int getScreenHeight() {
        ensureScreenSize();
        return screenHeight;
    }

    /**
     * Returns the long side.
     */
    public static int getScreenWidth() {
        ensureScreenSize();
        return screenWidth;
    }

    /**
     * Same mapping as scaleInt, but the fraction is kept.
     */
    public static float scaleFloat(float size) {
        if (size == MATCH_PARENT) {
            return size;
        }
        if (size == WRAP_CONTENT) {
            return size;
        }
        ensureScreenSize();
        return SizeScaler.scale(size, designWidth, screenHeight);
    }


    /**
     * One fill color with the same radius on all four corners. Border color and stroke width are
     * both 0.
     */
    public static void setBackgroundRadius(View view, int color, float radius, boolean adjust) {
        setBackgroundWithRadius(view, color, 0, radius, 0, adjust);
    }

    /**
     * Radii are given in top-left, top-right, bottom-right, bottom-left order. The built drawable
     * becomes the view's background.
     */
    public static void applyBackground(View view, int color, int borderColor,
                                       float lefttTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius, float strokeWidth, boolean needAdjust) {
        RoundRectDrawableBuilder builder = new RoundRectDrawableBuilder();
        builder.setColor(color);
        builder.setBorderColor(borderColor);
        builder.setRadius(lefttTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius);
        builder.setStrokeWidth(strokeWidth);
        builder.setNeedAdjust(needAdjust);
        view.setBackground(builder);
    }


    /**
     * Uses the same radius for all four corners.
     */
    public static void setBackgroundWithRadius(View view, int color, int borderColor, float radius, float strokeWidth, boolean needAdjust) {
        applyBackground(view, color, borderColor, radius, radius, radius, radius, strokeWidth,  needAdjust);
    }

    /**
     * Builds new FrameLayout params, so gravity or margins set earlier on the view are not carried
     * over. Marker sizes become Android constants and any other value is used as pixels. Each
     * margin is set only when it is not NO_MARGIN; otherwise it stays 0.
     */
    public static void setFrameLayoutParams(View view, int width, int height,
                                            int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = width;
        }

        if (height == MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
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
        view.setLayoutParams(layoutParams);
    }


    /**
     * Sets the size only. All margins stay 0 and weight keeps its default.
     */
    public static void setLinearLayoutSize(View view, int width, int height) {
        setLinearLayoutParams(view, width, height, NO_MARGIN, NO_MARGIN, NO_MARGIN, NO_MARGIN);
    }

    /**
     * Same mapping as the frame builder, but produces new LinearLayout params, so weight and
     * gravity set earlier are not carried over.
     */
    public static void setLinearLayoutParams(View view, int width, int height,
                                             int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = width;
        }

        if (height == MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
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
        view.setLayoutParams(layoutParams);
    }

    /**
     * Dispatches on type to the builder for the parent's container type. modeGroup receives only
     * the left and top margins, and a type matching no mode does nothing.
     */
    public static void setLayoutParams(int type, View view, int width, int height,
                                       int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (type == modeGroup) {
            setGroupLayoutParams(view, width, height, leftMargin, topMargin);
        } else if (type == modeFrame) {
            setFrameLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin);
        } else if (type == modeLinear) {
            setLinearLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin);
        } else if (type == modeRelative) {
            setRelativeLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }


    /**
     * Same mapping as the frame builder, with new RelativeLayout params that carry no rules.
     */
    public static void setRelativeLayoutParams(View view, int width, int height,
                                               int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = width;
        }

        if (height == MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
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

        view.setLayoutParams(layoutParams);
    }


    /**
     * Like setRelativeLayoutParams, but also adds each map entry as a rule, with the key as the
     * verb and the value as the subject passed to addRule.
     */
    public static void setRelativeLayoutRules(View view, int width, int height, int leftMargin,
                                              int topMargin, int rightMargin, int bottomMargin, HashMap<Integer, Integer> rulesMap) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        if (width == MATCH_PARENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (width == WRAP_CONTENT) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = width;
        }

        if (height == MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (height == WRAP_CONTENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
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
        if (rulesMap != null && rulesMap.size() > 0) {
            for (Map.Entry<Integer, Integer> entry : rulesMap.entrySet()) {
                layoutParams.addRule(entry.getKey(), entry.getValue());
            }
            // The map is cleared after use, so the caller must fill it again before applying the
            // same rules to another view.
            rulesMap.clear();
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets size and rules only; margins stay 0. The passed map is emptied by the call.
     */
    public static void setRelativeLayoutRulesDefault(View view, int width, int height, HashMap<Integer, Integer> rulesMap) {
        setRelativeLayoutRules(view, width, height, NO_MARGIN, NO_MARGIN, NO_MARGIN, NO_MARGIN, rulesMap);
    }

    /**
     * The size is taken as raw pixels, not sp, so a value from scaleFloat can be passed directly
     * and does not follow the system font scale.
     */
    public static void setTextStyle(TextView textView, int color, float textSize) {
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Builds base ViewGroup params that carry only the mapped width and height.
     */
    public static void setGroupLayoutParams(View view, int width, int height, int leftMargin, int topMargin) {
        {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
            if (width == MATCH_PARENT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (width == WRAP_CONTENT) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = width;
            }

            if (height == MATCH_PARENT) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (height == WRAP_CONTENT) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = height;
            }
            view.setLayoutParams(layoutParams);
        }
    }

}
