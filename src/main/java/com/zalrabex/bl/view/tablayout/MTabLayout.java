/*
 * A horizontally scrolling row of text tabs: the outer view passes its settings to an inner strip,
 * which builds one clickable cell per title, draws a sliding underline and optional divider lines,
 * and reports taps by index. Most setters only store values that rebuildTabs reads, so they must
 * be called before setTitle; the indicator color, divider paint and selection calls act at once.
 * measureTabs decides whether all titles fit the available width. If they fit, margins are spread
 * evenly and the row never scrolls; if not, the mode switches to scrolling and setScroll keeps the
 * moving tab centered. Callers pass setScroll a tab index plus a fractional offset and pass
 * setSelectTab the chosen index, and the strip's selectedIndex links the two.
 */
package com.zalrabex.bl.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MTabLayout extends HorizontalScrollView {

    private final String tag = "MTabLayout";

    /**
     * Set by measureTabs when every title fits the available width; calculateScrollX then always
     * returns 0.
     */
    private static final int MODE_TAB_WRAP_CONTENT = 111;
    /**
     * Set by measureTabs when the titles overflow; only in this mode does calculateScrollX move
     * the row.
     */
    private static final int MODE_TAB_WRAP_CONTENT2 = 110;

    /**
     * Per-side margin around each title in px, 15dp by default; measureTabs uses it in its width
     * estimate, and as the real margin when titles overflow.
     */
    private int defaultMargin;
    private Context context;
    private TabStrip tabStrip;
    /**
     * measureTabs overwrites this on every title change, so a value passed to setMode only lasts
     * until the next setTitle.
     */
    private int mode = MODE_TAB_WRAP_CONTENT;
    private OnItemClickListener onItemClickListener;
    /**
     * Width budget for all tabs in px; 0 or less means measureTabs uses the screen width instead.
     */
    private int maxWidth = 0;
    /**
     * Title text size in px; 0 or less makes rebuildTabs fall back to 14dp.
     */
    private float txtSize;

    /**
     * Extra px before the first tab and after the last; always counted in the width estimate, but
     * added to real margins only in FRAME style while scrolling.
     */
    private int startMargin;
    private int endMargin;
    private StyleType layoutStyle = StyleType.NORMAL;

    private boolean mDivider;//是否添加分割线
    private boolean mixWidth;//最小宽度是否最小填充
    private boolean tabTextSelectedBold = true;//选中是否加粗

    /**
     * Length of each divider line in px; setDividerH replaces it with a value converted from sp.
     */
    private float dividerHeight = 20f;//px

    public MTabLayout(Context context) {
        this(context, null);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        defaultMargin = DensityUtils.dpToPx(context, 15);
        tabStrip = new TabStrip(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabStrip.setLayoutParams(params);
        addView(tabStrip);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDefaultMargin(int defaultMargin) {
        this.defaultMargin = defaultMargin;
    }

    /**
     * Converts from sp, unlike setLineToBtm which converts from dp; divider y values use it at the
     * next rebuild or size change.
     */
    public void setDividerH(float dividerH) {
        this.dividerHeight = DensityUtils.spToPx(context, dividerH);
    }

    public void setTxtSize(float txtSize) {
        this.txtSize = txtSize;
    }

    public void setIndicatorColor(int color) {
        if (tabStrip != null) {
            tabStrip.setIndicatorColor3(color);
        }
    }

    public void setDividerPaintW(float width) {
        if (tabStrip != null) {
            tabStrip.setDividerWidth(width);
        }
    }

    public void setDividerPaintColor(int color) {
        if (tabStrip != null) {
            tabStrip.setDividerColor(color);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMaxW(int maxW) {
        this.maxWidth = maxW;
    }

    public void setMixWidth(boolean mixWidth) {
        this.mixWidth = mixWidth;
    }

    public void setMDivider(boolean mDivider) {
        this.mDivider = mDivider;
    }

    public void setTabTextSelectedBold(boolean tabTextSelectedBold) {
        this.tabTextSelectedBold = tabTextSelectedBold;
    }

    /**
     * Each setTitle overload rebuilds every tab at once, reading the current style, margins, text
     * size, colors and divider settings.
     */
    public void setTitle(String[] titles) {
        tabStrip.setTabTitles(titles);
    }

    private int titleIndex;

    public void setTitle(List<String> titles) {
        tabStrip.setTabTitles(titles);
    }

    public void setTitle(List<String> titles, int titleIndex) {
        this.titleIndex = titleIndex;
        tabStrip.setTabTitles(titles);
    }

    /**
     * Moves the underline first, then scrolls the row so the tab under the offset stays centered;
     * in the fitting mode the scroll target is 0.
     */
    public void setScroll(int position, float positionOffset) {
        tabStrip.updateIndicator(position, positionOffset);
        scrollTo(calculateScrollX(position, positionOffset), 0);
    }

    public void setSelectTab(int position) {
        tabStrip.selectTab(position);
    }

    /**
     * Returns the scroll x that centers a point slid from the current tab's center toward the next
     * tab. The slide is half of both widths summed, times the offset, and ignores tab margins.
     * Example: left 194, widths 100 and 100, offset 0.5, view width 1080 gives 194 + 50 + 50 - 540
     * = -246, which HorizontalScrollView.scrollTo clamps into its range.
     */
    private int calculateScrollX(int position, float positionOffset) {
        if (mode != MODE_TAB_WRAP_CONTENT2) {
            return 0;
        }
        View child = tabStrip.getChildAt(position);
        View next = position + 1 < tabStrip.getChildCount()
                ? tabStrip.getChildAt(position + 1) : null;
        int childWidth = (child == null) ? 0 : child.getWidth();
        int nextWidth = (next == null) ? 0 : next.getWidth();
        int offset = (int) ((childWidth + nextWidth) * positionOffset * 0.5f);

        return (child == null) ? 0 : child.getLeft() + offset + child.getWidth() / 2
                - getWidth() / 2;
    }

    private float lineToBottom;

    /**
     * Stored in px after dp conversion; when positive, dispatchDraw raises the underline this far
     * above the strip's bottom.
     */
    public void setLineToBtm(float lineToBottom) {
        lineToBottom = DensityUtils.dpToPx(context, lineToBottom);
        this.lineToBottom = lineToBottom;
    }

    public void setLayoutStyle(StyleType layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setStartMargin(int startMargin) {
        this.startMargin = startMargin;
    }

    public void setEndMargin(int endMargin) {
        this.endMargin = endMargin;
    }

    /**
     * FRAME gives each title a rounded, outlined background with padding and hides the underline;
     * NORMAL has neither.
     */
    public enum StyleType {
        NORMAL, FRAME;
    }

    public void setTabColors(int startColor, int endColor) {
        tabColors[0] = startColor;
        tabColors[1] = endColor;
    }

    /**
     * Index 0 is the selected text color and index 1 the unselected one; rebuildTabs copies both
     * into a ColorStateList, so setTabColors must come before setTitle.
     */
    private int[] tabColors = new int[]{0xff868fbf, 0xffafafaf};

    /**
     * Built once by the outer view. It holds one RelativeLayout per title, each wrapping a
     * TextView tagged mTabTextV, and paints the indicator and dividers over them.
     */
    class TabStrip extends LinearLayout {
        private List<String> titles;

        /**
         * Padding inside each TextView in FRAME style: framePadY is applied left and right,
         * framePadX top and bottom; both are 0 in NORMAL.
         */
        private int framePadX = 0;
        private int framePadY = 0;
        /**
         * Last index passed to selectTab; updateIndicator branches on whether the scrolled
         * position lies before it.
         */
        private int selectedIndex;

        private int tabCount;
        /**
         * Taken from the first title measured and kept through later rebuilds, because measureTabs
         * only assigns it while it is 0 or less; FRAME uses half of it as the corner radius.
         */
        private int tabHeight;
        private int lineHeight;
        private int tabWidth;
        private int screenWidth;

        private int indicatorColor = 0xff868fbf;
        private float indicatorX;
        private float indicatorWidth;
        private float indicatorStartX;
        private float tabWidthUnit;//每个tab的宽度

        private Paint linePaint = new Paint();
        private Paint textPaint = new Paint();
        /**
         * Per-side margin that measureTabs chose for the current titles; getTabOffset and
         * computeDividerX rebuild x positions from it.
         */
        private int tabMargin;

        /**
         * Maps a tab index to the px width of its title as measured by the TextView's own paint;
         * replaced on each rebuild and read by updateIndicator and getTabOffset.
         */
        private HashMap<Integer, Float> textSizes = null;

        //分割线
        private Paint dividerPaint = new Paint();
        /**
         * Four floats per divider, the x and y of its top and then of its bottom, as
         * Canvas.drawLines expects; there is one divider between each pair of neighboring tabs.
         */
        private float[] dividerPoints = null;
        private int dividerColor = 0xff000000;
        private float dividerWidth;

        public TabStrip(Context context) {
            this(context, null);
        }

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            lineHeight = DensityUtils.dpToPx(context, 2);
            dividerWidth = DensityUtils.spToPx(context, 1);
            screenWidth = ScreenUtils2.getScreenWidth(context);
            linePaint.setAntiAlias(true);
            linePaint.setColor(indicatorColor);
            linePaint.setStrokeWidth(lineHeight);

            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerWidth);
        }

        /**
         * Discards any previous cells and widths, then recreates every tab from titles.
         * measureTabs runs before any cell is added because the per-cell margins, divider x values
         * and strip padding all depend on its result.
         */
        private void rebuildTabs() {
            if (getChildCount() > 0) {
                removeAllViews();
                textSizes.clear();
                textSizes = null;
            }
            textSizes = new HashMap<Integer, Float>();
            if (layoutStyle == StyleType.FRAME) {
                framePadY = DensityUtils.dpToPx(context, 12);
                framePadX = DensityUtils.dpToPx(context, 5);
            } else {
                framePadY = 0;
                framePadX = 0;
            }
            int count = titles.size();
            float txtSize = MTabLayout.this.txtSize <= 0 ? DensityUtils.dpToPx(context, 14) : MTabLayout.this.txtSize;
            int strokeWidth = DensityUtils.dpToPx(MTabLayout.this.context, (float) 1.0);
            int margin = this.measureTabs(titles, txtSize);
            tabMargin = margin;
            DebugLog.error(tag, "margins:" + margin + "count:" + count + "h" + this.getMeasuredHeight());
            if (count > 1) {
                dividerPoints = new float[(count - 1) * 4];
            } else {
                dividerPoints = null;
            }
            // Running divider x; it starts at the strip's left padding, which is set to the same
            // margin below.
            float lastW = tabMargin;
            for (int i = 0; i < count; i++) {
                int leftMargin = margin;
                int rightMargin = margin;
                // The start and end extras widen only the first and last cell, and only in FRAME
                // style while scrolling, matching the startMargin term in computeDividerX.
                if (layoutStyle == StyleType.FRAME && mode == MODE_TAB_WRAP_CONTENT2) {
                    if (i == 0) {
                        leftMargin = startMargin + margin;
                    }
                    if (i == count - 1) {
                        rightMargin = endMargin + margin;
                    }
                }
                int finalI = i;
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(leftMargin, 0, rightMargin, 0);
                relativeLayout.setLayoutParams(lp);
                relativeLayout.setGravity(Gravity.CENTER);

                TextView textView = new TextView(getContext());
                // selectTab finds the text view through this tag.
                textView.setTag("mTabTextV");
                String name = (titles.get(i));
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setSingleLine(true);
                textView.setIncludeFontPadding(false);
                // Both calls apply the same values: framePadY becomes the horizontal padding and
                // framePadX the vertical.
                textView.setPadding(framePadY, framePadX, framePadY, framePadX);
                textView.setPaddingRelative(framePadY, framePadX, framePadY, framePadX);
                if (layoutStyle == StyleType.FRAME) {
                    // The outline switches with the selected state that selectTab sets; a radius
                    // of half the tab height rounds the ends.
                    textView.setBackground(createTabBackground(0xfff8f8f8, 0xffffffff,
                            0xffdfdfdf, 0xff868fbf,
                            strokeWidth,
                            tabHeight / 2f));
                } else {
                    textView.setBackgroundColor(0x00000000);
                }
                textView.setText(name);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
                textView.setTextColor(createTextColors());
                textView.setLayoutParams(textParams);
                relativeLayout.addView(textView);

                // Measured after setTextSize so the width matches the drawn text; the indicator
                // and divider math use this width, not the getTextBounds estimate from
                // measureTabs.
                float nameW = textView.getPaint().measureText(name);
                textSizes.put(i, nameW);
                if (count > 1 && (i != count - 1)) {
                    DebugLog.info(tag, "i=" + i + "nameW" + nameW + "name" + name);
                    // The last tab gets no divider, so the count-1 slots fill in order. The height
                    // passed here may be 0 before layout; onSizeChanged recomputes the y values.
                    lastW = computeDividerX(i, count, getMeasuredHeight(), nameW, lastW);
                }
                relativeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(finalI);
                        }
                    }
                });
                // Padding equal to the margin means the first text starts two margins from the
                // strip edge, as getTabOffset assumes.
                setPadding(margin, 0, margin, 0);
                addView(relativeLayout);
            }
        }

        /**
         * Returns the x where the text of tab idx starts: strip padding, each earlier tab's text
         * and two margins, plus this tab's left margin. Example with margin 97 and widths of 100:
         * idx 1 gives 100 + 97*2*2 = 488. It counts neither framePadY nor startMargin.
         */
        private float getTabOffset(int idx) {
            float nameWSum = 0;
            for (int i = 0; i < idx; i++) {
                nameWSum += textSizes.get(i);
            }
            return nameWSum + tabMargin * 2 * (idx + 1);//margin*2应该是margin的左右
        }

        /**
         * The selected state is added first, so it wins when the view is selected; the empty state
         * set matches every other case.
         */
        private StateListDrawable createTabBackground(int normalColor, int selectedColor,
                                                      int normalStrokeColor, int selectedStrokeColor,
                                                      int strokeWidth, float tabRadius) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable normalBg = new GradientDrawable();
            normalBg.setColor(normalColor);
            normalBg.setShape(GradientDrawable.RECTANGLE);
            if (tabRadius > 0)
                normalBg.setCornerRadius(tabRadius);
            normalBg.setStroke(strokeWidth, normalStrokeColor);

            GradientDrawable selectedBg = new GradientDrawable();
            selectedBg.setColor(selectedColor);
            selectedBg.setShape(GradientDrawable.RECTANGLE);
            if (tabRadius > 0)
                selectedBg.setCornerRadius(tabRadius);
            selectedBg.setStroke(strokeWidth, selectedStrokeColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedBg);
            stateListDrawable.addState(new int[]{}, normalBg);
            return stateListDrawable;
        }

        /**
         * The first matching state set wins, so selected text takes tabColors[0] and any other
         * state takes tabColors[1].
         */
        private ColorStateList createTextColors() {
            int[][] states = new int[2][];
            int[] colors = new int[2];
            states[0] = new int[]{android.R.attr.state_selected};
            colors[0] = tabColors[0];
            states[1] = new int[]{};
            colors[1] = tabColors[1];
            return new ColorStateList(states, colors);
        }

        /**
         * Estimates the total width as each title's bounds plus defaultMargin on both sides (and
         * FRAME padding), plus the start and end extras, then picks the mode and returns the
         * per-side margin. When the titles fit, the space left beside the text is shared over
         * count+1 gaps and halved: three 100px titles, margin 45 and budget 1080 give 570 total,
         * 300 of text, (1080 - 300) / 4 = 195, halved to 97. On overflow the margin stays at
         * defaultMargin.
         */
        private int measureTabs(List<String> names, float txtSize) {
            textPaint.setColor(tabColors[0]);
            textPaint.setTextSize(txtSize);

            float allW = 0;
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                Rect bounds = new Rect();
                textPaint.getTextBounds(name, 0, name.length(),
                        bounds);
                if (layoutStyle == StyleType.FRAME) {
                    allW = allW + defaultMargin + bounds.width() + defaultMargin + framePadY * 2;
                    if (tabHeight <= 0) {
                        tabHeight = bounds.height() + framePadX * 2;
                    }
                } else {
                    allW = allW + defaultMargin + bounds.width() + defaultMargin;
                    if (tabHeight <= 0) {
                        tabHeight = bounds.height();
                    }
                }

            }
            allW = allW + startMargin + endMargin;
            int max;
            if (MTabLayout.this.maxWidth > 0) {
                max = MTabLayout.this.maxWidth;
            } else {
                max = ScreenUtils2.getScreenWidth(getContext());
            }
            if (allW <= max) {
                MTabLayout.this.setMode(MODE_TAB_WRAP_CONTENT);
                // With mixWidth set, the space to share is the estimated total instead of the
                // whole budget, so margins stay near defaultMargin; the example above gives 270 /
                // 4 = 67, halved to 33.
                this.tabWidth = mixWidth ? (int) allW : max;
                allW = allW - defaultMargin * 2 * names.size();
                // The int cast happens before the halving, so both steps round down.
                return (int) ((tabWidth - allW) / (names.size() + 1)) / 2;
            } else {
                MTabLayout.this.setMode(MODE_TAB_WRAP_CONTENT2);
                this.tabWidth = (int) allW;
                return defaultMargin;
            }
        }

        /**
         * Advances the running x past tab i's left margin, text, FRAME padding and right margin
         * (plus startMargin on the first FRAME cell while scrolling) and writes a vertical line
         * there. Example: start 97, margin 97, text 100 gives 391, the end of tab 0's right
         * margin. Returns 0 when dividers are off.
         */
        private float computeDividerX(int i, int count, float hight, float nameW, float lastW) {
            try {
                if (mDivider) {
                    // Centers the line vertically in the height passed in.
                    float pointTopY = (hight - dividerHeight) / 2;//分割线的上点Y坐标
                    lastW = lastW + tabMargin + nameW + framePadY * 2 + tabMargin//每个点的X坐标
                            + ((i == 0 && layoutStyle == StyleType.FRAME && mode == MODE_TAB_WRAP_CONTENT2) ? startMargin : 0);
                    dividerPoints[i * 4 + 0] = lastW;//第一个点X坐标
                    dividerPoints[i * 4 + 1] = pointTopY;//第一个点Y坐标
                    dividerPoints[i * 4 + 2] = lastW;//第二个点X坐标
                    dividerPoints[i * 4 + 3] = pointTopY + dividerHeight;//第二个点Y坐标
                    return lastW;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // Keeps the division below from dividing by zero when no titles are set.
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidthUnit = w / (tabCount);
            // Recenters every divider on the new height, since the values written during rebuild
            // used whatever height was known then.
            if (dividerPoints != null) {
                for (int i = 0; i + 3 < dividerPoints.length; i += 4) {
                    dividerPoints[i + 1] = (h - dividerHeight) / 2;
                    dividerPoints[i + 3] = (h - dividerHeight) / 2 + dividerHeight;
                }
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first, so the underline and dividers sit on top of the tab cells.
            super.dispatchDraw(canvas);
            canvas.save();
            if (lineToBottom > 0) {
                // Moves to indicatorX and to half a stroke above the bottom, so the whole stroke
                // stays inside the strip, raised further by lineToBottom.
                canvas.translate(indicatorX, (int) (getHeight() - lineHeight * 0.5 - lineToBottom));
            } else {
                canvas.translate(indicatorX, (int) (getHeight() - lineHeight * 0.5));
            }

            if (layoutStyle == StyleType.FRAME) {
                // FRAME draws the line transparent, so the outline is its only selection mark.
                linePaint.setColor(0x00000000);//取消选中线条
            } else {
                linePaint.setColor(indicatorColor);
            }
            canvas.drawLine(0, 0, indicatorWidth, 0, linePaint);
            canvas.restore();
            if (mDivider) {//画线
                try {
                    if (dividerPoints != null && dividerPoints.length > 0) {
                        // Drawn after restore, so dividers use strip coordinates and are not
                        // shifted by indicatorX.
                        canvas.drawLines(dividerPoints, dividerPaint);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

        /**
         * position must be a current tab index, or unboxing its missing width entry throws. Behind
         * the selected tab, the line moves right and shrinks to the selected tab's text width as
         * the offset nears 1. Otherwise it stays at position and stretches by the offset times the
         * next tab's text plus two margins, so at 1 it ends where the next tab's text ends.
         */
        public void updateIndicator(int position, float positionOffset) {
            indicatorStartX = textSizes.get(position);
            if (position < selectedIndex && textSizes.containsKey(selectedIndex)) {//向左边滚动
                // Example with margin 97, widths 100, position 0, selected 1, offset 0.5: x = 194
                // + 0.5*294 = 341 and width = 100 + 0.5*294 = 247.
                indicatorX = getTabOffset(position) + positionOffset * (indicatorStartX + tabMargin * 2);
                indicatorWidth = textSizes.get(selectedIndex) + (1 - positionOffset) * (indicatorStartX + tabMargin * 2);
            } else {// 向右边滚动
                indicatorX = getTabOffset(position);
                Float nextW = textSizes.get(position + 1);
                // Past the last tab, the current width stands in for the missing next width.
                indicatorWidth = indicatorStartX + positionOffset * ((nextW != null ? nextW : indicatorStartX) + tabMargin * 2);
            }
            this.invalidate();
        }

        /**
         * dispatchDraw sets the paint color again on every draw, to this color in NORMAL and to
         * transparent in FRAME.
         */
        public void setIndicatorColor3(int color) {
            indicatorColor = color;
            linePaint.setColor(indicatorColor);
        }

        public void setDividerColor(int color) {
            dividerColor = color;
            dividerPaint.setColor(color);
        }

        public void setDividerWidth(float w) {
            this.dividerWidth = w;
            dividerPaint.setStrokeWidth(w);
        }

        /**
         * Marks only the matching cell's TextView as selected, which switches its text color and
         * FRAME outline through the state lists, and makes it bold only if tabTextSelectedBold is
         * set. A position outside the range leaves every tab unselected but still updates
         * selectedIndex.
         */
        public void selectTab(int position) {
            selectedIndex = position;
            try {
                for (int i = 0; i < this.getChildCount(); i++) {
                    View childAt = this.getChildAt(i);
                    if (childAt != null) {
                        View tabTextV = childAt.findViewWithTag("mTabTextV");
                        if (tabTextV != null && tabTextV instanceof TextView) {
                            TextView textView = (TextView) tabTextV;
                            if (position == i) {
                                textView.setSelected(true);
                                if (tabTextSelectedBold) {
                                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                } else {
                                    textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                                }
                            } else {
                                textView.setSelected(false);
                                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Keeps the caller's list, not a copy, and rebuilds at once.
         */
        public void setTabTitles(List<String> titles) {
            this.titles = titles;
            this.tabCount = titles.size();
            rebuildTabs();
        }

        /**
         * Copies the array into a new list before rebuilding.
         */
        public void setTabTitles(String[] titles) {
            this.titles = new ArrayList<>();
            for (String title : titles) {
                this.titles.add(title);
            }
            this.tabCount = titles.length;
            rebuildTabs();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }
    }
}
