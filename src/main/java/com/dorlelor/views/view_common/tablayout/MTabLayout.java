/*
 * Shows a horizontally scrolling row of text tabs with a sliding underline, optional vertical
 * dividers and an optional framed pill style. The outer view keeps the options and one inner
 * TabContainer. setTitle hands the titles to that container, and its rebuild measures them, picks
 * the mode and the per-tab margin, and creates a RelativeLayout holding a TextView for each title.
 * Style, colors, text size, margins and the divider switch are read during rebuild, so they take
 * effect only when set before setTitle. While paging, setScroll moves the indicator through
 * updateIndicator and scrolls the strip, and selectTab marks the chosen TextView as selected.
 */
package com.dorlelor.views.view_common.tablayout;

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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MTabLayout extends HorizontalScrollView {
    private TabContainer container;
    /**
     * Each rebuild overwrites mode through measureTabs: ACTIVITY_MODE when all tabs fit the screen
     * width and SCROLL_MODE otherwise. Only SCROLL_MODE lets setScroll move the strip.
     */
    private static final int ACTIVITY_MODE = 111;
    private static final int SCROLL_MODE = 110;
    private int mode = ACTIVITY_MODE;
    private Context activityContext;
    private final String TAG = "MTabLayout";

    /**
     * Extra pixels before the first tab and after the last. measureTabs adds them to its total,
     * and rebuild applies them as tab margins only in FRAME style with SCROLL_MODE.
     */
    private int startMargin=0;
    private  int endMargin=0;

    public void setStartMargin(int startMargin) {
        this.startMargin = startMargin;
    }

    public void setEndMargin(int endMargin) {
        this.endMargin = endMargin;
    }

    public enum StyleType {
        NORMAL,
        FRAME
    }

    public void setLayoutStyle(StyleType style) {
        this.style = style;
    }

    /**
     * FRAME gives each tab a rounded, bordered background and adds horizontal and vertical padding
     * around the text. It also makes dispatchDraw paint the underline transparent.
     */
    private StyleType style = StyleType.NORMAL;

    public void setTabTextSelectedBold(boolean boldSelected) {
        this.boldSelected = boldSelected;
    }

    /**
     * selectTab reads this each time it runs, so a change shows at the next selection.
     */
    private boolean boldSelected = true;

    public void setTabColors(int selectedColor, int unselectedColor) {
        tabColors[0] = selectedColor;
        tabColors[1] = unselectedColor;
    }

    /**
     * Index 0 is the selected text color and index 1 the unselected one. They go into each tab's
     * ColorStateList when rebuild runs, so a later change reaches only tabs built afterwards.
     * Index 0 also colors the measuring paint.
     */
    private int[] tabColors = new int[]{0xFF868FBF, 0xFFAFAFAF};

    public void setTxtSize(float txtSize) {
        this.txtSize = txtSize;
    }

    /**
     * Text size in dp, converted to pixels in rebuild. Zero or less falls back to 14 dp.
     */
    private float txtSize = 17;


    /**
     * Stored in pixels. When it is positive, dispatchDraw lifts the indicator by this distance
     * above the bottom.
     */
    public void setLineToBtm(float lineToBtm) {
        this.lineToBottom = DensityUtils.dp2px(activityContext,lineToBtm);
    }

    public void setIndicatorColor(int indicatorColor){
        if(container!=null){
            container.setIndicatorColor(indicatorColor);
        }
    }

    public void setDividerPaintColor(int ppColor){
        if(container!=null){
            container.setDividerColor(ppColor);
        }
    }

    public void setDividerPaintW(float strokeW){
        if(container!=null){
            container.setDividerStrokeWidth(strokeW);
        }
    }

    private float lineToBottom;

    public void setMDivider(boolean showMDivider) {
        this.showDivider = showMDivider;
    }

    /**
     * Checked twice: rebuild uses it to decide whether divider positions are computed, and
     * dispatchDraw uses it to decide whether they are drawn. Set it before setTitle.
     */
    private boolean showDivider = false;

    public void setDividerH(float dividerH) {
        this.dividerH = DensityUtils.dp2pxFloat(activityContext, dividerH);
    }

    /**
     * Divider length in pixels. The default 20 is used as given, while setDividerH converts its
     * argument from dp.
     */
    private float dividerH = 20;

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /** {@link OnItemClickListener} under the name some screens implement. */
    public interface OnTabClickListener extends OnItemClickListener {
        void onTabClick(int position);

        /**
         * The default forwards to onTabClick, so an OnTabClickListener can be passed to
         * setOnItemClickListener and implement only onTabClick.
         */
        @Override
        default void onItemClick(int position) {
            onTabClick(position);
        }
    }

    /**
     * Called from each tab's click handler with that tab's position. A tap selects nothing by
     * itself; selection and indicator stay as they are unless the listener calls setSelectTab or
     * setScroll.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Pixels added on each side of every title when measuring. The constructor sets 15 dp, while
     * setDefaultMargin takes a raw pixel value.
     */
    private int defaultMargin;

    public void setDefaultMargin(int defaultMargin) {
        this.defaultMargin = defaultMargin;
    }

    public MTabLayout(Context context) {
        this(context, null);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activityContext = context;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        defaultMargin = DensityUtils.dp2px(context, 15);
        //使用自定义的tabcontainer
        container = new TabContainer(context);
        // A HorizontalScrollView holds a single direct child, so all tabs live inside this
        // container, which fills the view.
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        addView(container);
    }

    /**
     * Takes a tab index and a fraction from 0 to 1 toward the next tab. The indicator is updated
     * first, then the strip scrolls. HorizontalScrollView.scrollTo clamps the value to the
     * scrollable range, so negative offsets near the start pin the strip at 0.
     */
    public void setScroll(int index, float positionOffset) {
        container.updateIndicator(index, positionOffset);
        scrollTo(getScrollOffset(index, positionOffset), 0);
    }

    /**
     * In SCROLL_MODE the offset is the current tab's centre minus half the view width, pushed
     * right by half the combined widths of this tab and the next as positionOffset grows. Example:
     * left 800, widths 100 and 120, view width 1080, offset 0.5 gives 800 + 55 + 50 - 540 = 365.
     * In ACTIVITY_MODE, or when no tab exists at index, it returns 0.
     */
    private int getScrollOffset(int index, float positionOffset) {
        int scrollOffset = 0;
        if (mode == SCROLL_MODE) {
            View currentTab = container.getChildAt(index);
            View nextTab = (index + 1) < container.getChildCount() ? container.getChildAt(index + 1) : null;
            int currentWidth = currentTab != null ? currentTab.getWidth() : 0;
            int nextWidth = nextTab != null ? nextTab.getWidth() : 0;
            if (currentTab != null) {
                scrollOffset = currentTab.getLeft();
                scrollOffset += (int) ((currentWidth + nextWidth) * positionOffset * 0.5f) + currentTab.getWidth() / 2 - getWidth() / 2;
            }
        }

        return scrollOffset;
    }

    /**
     * Accepts any value, but measureTabs replaces it on every rebuild, so a call lasts only until
     * the next setTitle.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private int defaultIndex;

    /**
     * Rebuilds first and then selects, because selectTab works on the TextViews that rebuild
     * creates. defIndex also becomes the selectedIndex that updateIndicator compares against.
     */
    public void setTitle(List<String> titles, int defIndex) {
        defaultIndex = defIndex;
        container.setTitles(titles);
        container.selectTab(defaultIndex);
    }

    /**
     * Builds tabs without selecting one. Every title shows the unselected color until setSelectTab
     * is called, and selectedIndex keeps its earlier value.
     */
    public void setTitle(List<String> titles) {
        container.setTitles(titles);
    }

    public void setTitle(String[] titles) {
        container.setTitles(titles);
    }

    public void setSelectTab(int index) {
        container.selectTab(index);
    }

    /**
     * When all tabs fit, true sizes the container to the measured total instead of the full screen
     * width, which leaves less leftover space for measureTabs to turn into margins.
     */
    public void setMixWidth(boolean mixWidth) {
        this.mixWidth = mixWidth;
    }

    private boolean mixWidth;

    /**
     * Owns the tab views and paints the indicator and dividers over them. rebuild, updateIndicator
     * and the draw pass share tabTextWidths, tabMargin and selectedIndex.
     */
    class TabContainer extends LinearLayout {
        private Paint indicatorPaint = new Paint();
        private int indicatorColor = 0xFF868FBF;
        private Paint textPaint = new Paint();
        private int tabCount;
        private float tabWidth;
        private int tabMargin;
        private float indicatorX;
        private float indicatorWidth;
        private int indicatorHeight;
        /**
         * Maps each tab position to its title's advance width from the TextView paint. It is null
         * until the first rebuild, so titles must be set before updateIndicator runs.
         */
        private HashMap<Integer, Float> tabTextWidths = null;
        private List<String> titles;
        /**
         * Set from the first title's bounds the first time measureTabs runs, and kept afterwards
         * because it is only assigned while zero or less. FRAME uses half of it as the corner
         * radius.
         */
        private int tabHeight = 0;

        private int framePaddingV = 0;
        private int framePaddingH = 0;

        private Paint dividerPaint = new Paint();
        private float dividerStrokeWidth;
        private int dividerColor = 0xFF000000;
        /**
         * Holds four floats per divider (startX, startY, endX, endY), the layout drawLines
         * expects. There are count - 1 dividers, and the array is null with fewer than two tabs.
         */
        private float[] dividerPoints = null;
        private int screenWidth;
        private int containerWidth;
        private float currentTabWidth;
        /**
         * Changed only by selectTab. updateIndicator uses it to tell a swipe back toward a lower
         * index from a swipe forward.
         */
        private int selectedIndex;

        public TabContainer(Context context) {
            this(context, null);
        }

        public TabContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            indicatorHeight = DensityUtils.dp2px(context, 2);
            dividerStrokeWidth = DensityUtils.dp2pxFloat(context, 1);
            screenWidth = ScreenUtils.getScreenWidth(context);
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);

            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerStrokeWidth);
        }

        private void rebuild() {
            // Children exist only after an earlier rebuild, which is also when tabTextWidths is
            // non-null. A fresh map is made either way.
            if (getChildCount() > 0) {
                removeAllViews();
                tabTextWidths.clear();
                tabTextWidths = null;
            }
            tabTextWidths = new HashMap<>();
            // Frame padding must be set before measureTabs, which adds it to each title's width.
            if (style == StyleType.FRAME) {
                framePaddingH = DensityUtils.dp2px(activityContext, 12);
                framePaddingV = DensityUtils.dp2px(activityContext, 5);
            } else {
                framePaddingH = 0;
                framePaddingV = 0;
            }
            int count = titles.size();
            float textSize;
            if (txtSize <= 0) {
                textSize = DensityUtils.dp2px(activityContext, 14);
            } else {
                textSize = DensityUtils.dp2px(activityContext, txtSize);
            }

            int dimPixelBorder = DensityUtils.dp2px(activityContext, 1);
            // Decides mode and tabMargin before any tab is built, because the margins below depend
            // on both.
            tabMargin = measureTabs(titles, textSize);
            LogUtils.e(TAG, "margins:" + tabMargin + "count:" + count + "h" + getMeasuredHeight());
            //通过分割线起始点
            int lineNumbs = count - 1;
            if (lineNumbs > 0) {
                dividerPoints = new float[lineNumbs * 4];
            } else {
                dividerPoints = null;
            }
            // Starts at the container's left padding, which equals tabMargin, so divider x values
            // are measured from the container's left edge.
            float currentUsedW = tabMargin;
            for (int i = 0; i < count; i++) {
                final int index = i;
                int leftMg;
                int rightMg;
                // Only framed scrolling strips give the outer tabs extra start and end space.
                // Every other layout gives each tab the same margin on both sides.
                if (style == StyleType.FRAME && mode == SCROLL_MODE) {
                    if (i == 0) {
                        leftMg = tabMargin+startMargin;
                    } else {
                        leftMg = tabMargin;
                    }
                    if (i == (count - 1)) {
                        rightMg = tabMargin + endMargin;
                    } else {
                        rightMg = tabMargin;
                    }
                } else {
                    leftMg = tabMargin;
                    rightMg = tabMargin;
                }

                RelativeLayout tabV = new RelativeLayout(getContext());
                LayoutParams rlp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                rlp.setMargins(leftMg, 0, rightMg, 0);
                tabV.setLayoutParams(rlp);
                tabV.setGravity(Gravity.CENTER);

                TextView tabTextV = new TextView(getContext());
                // selectTab finds this TextView inside its RelativeLayout by this tag.
                tabTextV.setTag("mTabTextV");
                RelativeLayout.LayoutParams childParm = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                childParm.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                tabTextV.setGravity(Gravity.CENTER);
                tabTextV.setMaxLines(1);
                tabTextV.setSingleLine(true);
                tabTextV.setIncludeFontPadding(false);
                tabTextV.setPadding(framePaddingH, framePaddingV, framePaddingH, framePaddingV);
                tabTextV.setPaddingRelative(framePaddingH, framePaddingV, framePaddingH, framePaddingV);
                // In FRAME the background is a rounded light box. Its border turns to the selected
                // color when selectTab marks the view selected.
                if (style == StyleType.FRAME) {
                    tabTextV.setBackground(createTabBackground(0xFFF8F8F8,
                            0xFFFFFFFF, 0xFFDFDFDF,
                            0xFF868FBF, dimPixelBorder, tabHeight / 2f));
                } else {
                    tabTextV.setBackgroundColor(0x00000000);
                }
                String tabTitle = titles.get(i);
                tabTextV.setText(tabTitle);
                tabTextV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Colors follow the view's selected state, so selectTab only has to flip
                // setSelected.
                tabTextV.setTextColor(createTextColors());
                tabTextV.setLayoutParams(childParm);
                tabV.addView(tabTextV);
                // measureText gives the advance width, which can differ from the glyph bounds
                // measureTabs used. These widths drive the indicator and the dividers.
                float itemNameW = tabTextV.getPaint().measureText(tabTitle);
                tabTextWidths.put(i, itemNameW);
                // index is a final copy made per iteration, so each tab reports its own position.
                tabV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });
                //计算divider的起始点位置，只有多于1个item时才使用
                if (lineNumbs > 0) {
                    if (i != (count - 1)) {
                        LogUtils.i(TAG, "i=" + i + "nameW" + itemNameW + "name" + tabTitle);
                        // getMeasuredHeight may still be 0 here; onSizeChanged later recomputes
                        // the vertical ends of every divider from the real height. The returned x
                        // becomes usedW for the next tab.
                        currentUsedW = layoutDivider(i, count, getMeasuredHeight(), itemNameW, currentUsedW);
                    }
                }
                // Sets the container's horizontal padding to tabMargin. This is the extra margin
                // getTabOffset counts before the first tab.
                setPadding(tabMargin, 0, tabMargin, 0);
                addView(tabV);
            }

        }

        /**
         * Returns the left x of a tab's text. Container padding, both margins of every earlier tab
         * and this tab's left margin sum to tabMargin * 2 * (tabIndex + 1); the earlier text
         * widths are added to that. Example: tabMargin 10, widths 40 and 50, tabIndex 2 gives 60 +
         * 90 = 150.
         */
        private float getTabOffset(int tabIndex) {
            float tOffset = 0;
            for (int i = 0; i < tabIndex; i++) {
                tOffset += tabTextWidths.get(i);
            }
            return tabMargin * 2 * (tabIndex + 1) + tOffset;
        }

        /**
         * The selected entry is added first because StateListDrawable uses the first matching
         * state, and the empty state set matches every state.
         */
        private StateListDrawable createTabBackground(int normalBgc,
                                                      int selectedBgc,
                                                      int normalBorderColor,
                                                      int selectedBorderColor,
                                                      int strokeW,
                                                      float radius) {
            StateListDrawable stateListDrawable = new StateListDrawable();

            GradientDrawable normalGd = new GradientDrawable();
            normalGd.setColor(normalBgc);
            normalGd.setShape(GradientDrawable.RECTANGLE);
            // A radius of zero or less keeps square corners.
            if (radius > 0) {
                normalGd.setCornerRadius(radius);
            }
            normalGd.setStroke(strokeW, normalBorderColor);

            GradientDrawable selectedGd = new GradientDrawable();
            selectedGd.setColor(selectedBgc);
            selectedGd.setShape(GradientDrawable.RECTANGLE);
            if (radius > 0) {
                selectedGd.setCornerRadius(radius);
            }
            selectedGd.setStroke(strokeW, selectedBorderColor);

            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedGd);
            stateListDrawable.addState(new int[]{}, normalGd);

            return stateListDrawable;
        }

        /**
         * Same ordering rule as the background: state_selected must come before the empty
         * catch-all, or the selected color would never be picked.
         */
        private ColorStateList createTextColors() {
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{};

            int[] colors = new int[2];
            colors[0] = tabColors[0];
            colors[1] = tabColors[1];

            ColorStateList colorStateList = new ColorStateList(states, colors);
            return colorStateList;
        }

        //计算每一个item的the margin相当于计算每一个item的具体宽度
        private int measureTabs(List<String> titles, float txtSize) {
            // Sums each title's tight bounds plus defaultMargin on both sides, plus frame padding,
            // then adds the start and end margins. If the total fits the screen, the width left
            // after removing the margins is split into n + 1 gaps and halved into a per-side
            // margin; otherwise the strip scrolls with defaultMargin. Example: screen 1080, three
            // titles 100 wide, defaultMargin 45, NORMAL, no mixWidth: total 570, space 1080 - 300
            // = 780, 780 / 4 = 195, margin 97.
            textPaint.setColor(tabColors[0]);
            textPaint.setTextSize(txtSize);
            float tabNameW = 0;
            for (int i = 0; i < titles.size(); i++) {
                String name = titles.get(i);
                Rect rect = new Rect();
                textPaint.getTextBounds(name, 0, name.length(), rect);
                if (style == StyleType.FRAME) {
                    tabNameW += rect.width() + defaultMargin + defaultMargin + framePaddingH * 2;
                    if (tabHeight <= 0) {
                        tabHeight = rect.height() + 2 * framePaddingV;
                    }
                } else {
                    tabNameW += rect.width() + defaultMargin + defaultMargin;
                    if (tabHeight <= 0) {
                        tabHeight = rect.height();
                    }
                }
            }
            tabNameW = tabNameW + startMargin + endMargin;

            int screenW = ScreenUtils.getScreenWidth(getContext());
            if (tabNameW <= screenW) {
                setMode(ACTIVITY_MODE);
                if (mixWidth) {
                    containerWidth = (int) tabNameW;
                } else {
                    containerWidth = screenW;
                }
                float totalSpace = containerWidth - (tabNameW - defaultMargin * 2 * titles.size());
                return (int) (totalSpace / (titles.size() + 1)) / 2;
            } else {
                setMode(SCROLL_MODE);
                containerWidth = (int) tabNameW;
                return defaultMargin;
            }
        }

        /**
         * The tabHeight parameter is the container height passed in by rebuild, and it hides the
         * field of the same name here. The return value lets rebuild chain the calls; when
         * showDivider is false nothing is written and 0 is returned.
         */
        private float layoutDivider(int i, int tabCount, float tabHeight, float txtWidth, float usedW) {
            try {
                float startX = 0;
                if (showDivider) {
                    //通过分割线起始点
                    float startY = (tabHeight - dividerH) / 2;
                    // Steps past this tab's left margin, its padded text and its right margin.
                    startX = usedW + tabMargin + txtWidth + framePaddingH * 2 + tabMargin;
                    // In framed scrolling strips the first tab also carries startMargin, so the
                    // first divider moves right by it. Later dividers inherit that shift through
                    // usedW.
                    if (i == 0 && style == StyleType.FRAME && mode == SCROLL_MODE) {
                        startX += startMargin;
                    }
                    // The divider is vertical, with the same x at both ends. Example: usedW 10,
                    // tabMargin 10, text 40 and no frame padding put it at x 70.
                    float endX = startX;
                    float endY = startY + dividerH;
                    int currentIndex = i * 4;
                    dividerPoints[currentIndex] = startX;
                    dividerPoints[currentIndex + 1] = startY;
                    dividerPoints[currentIndex + 2] = endX;
                    dividerPoints[currentIndex + 3] = endY;
                }
                return startX;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onSizeChanged(int w, int h, int previousWidth, int previousHeight) {
            super.onSizeChanged(w, h, previousWidth, previousHeight);
            // Prevents division by zero below when the tab list is empty.
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidth = w / tabCount;
            // The dividers were placed with the height known at rebuild time, so they are
            // recentred on the new height h.
            if (showDivider && dividerPoints != null) {
                for (int j = 0; j + 3 < dividerPoints.length; j += 4) {
                    dividerPoints[j + 1] = (h - dividerH) / 2;
                    dividerPoints[j + 3] = dividerPoints[j + 1] + dividerH;
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first so the indicator and the dividers paint over the tabs.
            super.dispatchDraw(canvas);
            canvas.save();
            if (lineToBottom > 0) {
                // The stroke's centre sits half its thickness above the bottom so the whole line
                // shows, and lineToBottom lifts it further when set.
                canvas.translate(indicatorX, (int) ((getHeight() - indicatorHeight * 0.5) - lineToBottom));
            } else {
                canvas.translate(indicatorX, (int) ((getHeight() - indicatorHeight * 0.5)));
            }
            // FRAME tabs show selection through their background, so the line is drawn fully
            // transparent.
            if (style == StyleType.FRAME) {
                indicatorPaint.setColor(0x00000000);
            } else {
                indicatorPaint.setColor(indicatorColor);
            }
            // The line starts at indicatorX and runs indicatorWidth pixels, both set by
            // updateIndicator. Until updateIndicator is first called, both are 0.
            canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);
            canvas.restore();
            if (showDivider) {
                try {
                    if (dividerPoints != null && dividerPoints.length > 0) {
                        canvas.drawLines(dividerPoints, dividerPaint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        public void updateIndicator(int index, float positionOffset) {
            // index must be a built tab, since its width is unboxed from tabTextWidths.
            currentTabWidth = tabTextWidths.get(index);
            // Moving toward a lower index than the selected tab: the right end stays on the
            // selected tab while the left end follows positionOffset. Example: tabMargin 10, width
            // 40 at index 0, 50 at selected index 1, offset 0.5 gives x 50 and width 80; at offset
            // 1 it becomes x 80 and width 50.
            if (index < selectedIndex && tabTextWidths.containsKey(selectedIndex)) {//向左侧滑动
                indicatorX = (currentTabWidth + tabMargin * 2) * (positionOffset) + getTabOffset(index);
                indicatorWidth = tabTextWidths.get(selectedIndex) + ((currentTabWidth + tabMargin * 2) * (1 - positionOffset));
            } else {
                indicatorX = (getTabOffset(index));
                // Swiping right: the indicator starts at this tab and stretches toward the next.
                // Example: tabMargin 10, widths 40 and 40, offset 0.5 gives x 20 and width 40 + 60 * 0.5 =
                // 70.
                float nextTabWidth = tabTextWidths.containsKey(index + 1) ? tabTextWidths.get(index + 1) : currentTabWidth;
                indicatorWidth = currentTabWidth + (nextTabWidth + tabMargin * 2) * positionOffset;
            }
            invalidate();
        }

        public void setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            dividerPaint.setColor(dividerColor);
        }

        public void setDividerStrokeWidth(float dividerStrokeWidth) {
            this.dividerStrokeWidth = dividerStrokeWidth;
            dividerPaint.setStrokeWidth(dividerStrokeWidth);
        }

        public void setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            indicatorPaint.setColor(indicatorColor);
        }

        /**
         * Flips the selected state that drives the text color and frame background, makes the
         * chosen title bold when boldSelected is set, and records the index for updateIndicator.
         * An index outside the tabs still updates selectedIndex but leaves every tab unselected.
         */
        public void selectTab(int index) {
            selectedIndex = index;
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View itemFV = getChildAt(i);
                    if (itemFV != null) {
                        View tabItemV = itemFV.findViewWithTag("mTabTextV");
                        if (tabItemV != null) {
                            if (tabItemV instanceof TextView) {
                                TextView otherTabTV = (TextView) tabItemV;
                                if (index == i) {
                                    otherTabTV.setSelected(true);
                                    if (boldSelected) {
                                        otherTabTV.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    } else {
                                        otherTabTV.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                                    }
                                } else {
                                    otherTabTV.setSelected(false);
                                    otherTabTV.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * The list is kept as given, not copied, and rebuild reads it at once.
         */
        public void setTitles(List<String> titles) {
            this.titles = titles;
            tabCount = titles.size();
            rebuild();
        }

        /**
         * The array's items are copied into a new list before rebuilding.
         */
        public void setTitles(String[] titles) {
            this.titles = new ArrayList<>();
            for (String item : titles) {
                this.titles.add(item);
            }
            tabCount = titles.length;
            rebuild();
        }
    }

}
