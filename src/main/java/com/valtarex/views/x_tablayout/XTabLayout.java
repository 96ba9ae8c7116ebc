/*
 * Draws a scrollable row of text tabs with a bar under the selected one, and can follow a
 * ViewPager. Each tab lives in two parallel places: the tabs list holds Tab objects whose position
 * equals their index, and strip holds their TextViews in the same order. removeAllTabs resets
 * selectedPosition to -1; otherwise only selectTab changes it, then notifies the listener, moves
 * the indicator and restyles every tab. onDraw reads indicatorOffset, a fractional tab index, and
 * blends the bounds of two neighbouring tabs. Pager scrolling and the selection animation both
 * move the bar by writing that one value.
 */
package com.valtarex.views.x_tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：一行文字标签，选中的标签下画指示条，可与ViewPager联动
 */
public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    /** Selection listener. */
    public interface OnTabSelectedListener {
        void onTabSelected(@Nullable Tab tab);

        void onTabUnselected(@Nullable Tab tab);

        void onTabReselected(@Nullable Tab tab);
    }

    public static class Tab {
        CharSequence text;
        /**
         * -1 until addTab sets it to the tab's index in tabs.
         */
        int position = -1;
        XTabLayout parent;
        /**
         * Null until addTab creates the TextView from the stored text.
         */
        TextView view;

        public Tab setText(CharSequence text) {
            this.text = text;
            // Before addTab there is no view; createTabView picks up the stored text later.
            if (view != null) {
                view.setText(text);
                parent.requestLayout();
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent != null) {
                // movePager is true, so selecting from code also moves an attached ViewPager.
                parent.selectTab(this, true);
            }
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no tab is selected; onDraw then draws no bar.
     */
    private int selectedPosition = -1;
    /**
     * Fractional tab index, e.g. 1.5 puts the bar halfway between tab 1 and tab 2; written by
     * animateIndicator and setScrollPosition.
     */
    private float indicatorOffset;
    private int indicatorHeight;
    private int normalColor = 0xFF666666;
    private int selectedColor = 0xFF333333;
    private float textSize;
    private float selectedTextSize;
    private boolean selectedBold;
    private boolean indicatorWidthWithText;
    private int paddingStart;
    private int paddingEnd;
    /**
     * A negative value applies no minimum: updateTabViews calls setMinWidth only for 0 or more.
     */
    private int minTabWidth = -1;
    private int mode = MODE_FIXED;
    private int gravity = GRAVITY_FILL;
    private OnTabSelectedListener listener;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TabAnimator indicatorAnimator;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any adapter data change rebuilds all tabs from the adapter's titles.
            populateFromPagerAdapter();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tracks the drag continuously without changing the selection; onPageSelected handles
            // that.
            setScrollPosition(position, positionOffset, false);
        }

        @Override
        public void onPageSelected(int position) {
            // Skips the page already selected, so no reselect is reported, and pages beyond the
            // tab list.
            if (position != selectedPosition && position < tabs.size()) {
                selectTab(tabs.get(position), false);
            }
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so weighted tabs have a width to
        // share.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing the flag lets the indicator be drawn.
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Text sizes are kept in pixels, so updateTabViews applies them with COMPLEX_UNIT_PX and
        // the size setters take pixels.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        selectedTextSize = textSize;
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        paddingStart = padding;
        paddingEnd = padding;
        indicatorPaint.setColor(selectedColor);
    }

    // ---------------------------------------------------------------- tabs

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        return tab;
    }

    public void addTab(Tab tab) {
        tab.parent = this;
        // The position equals the tab's index in tabs; selectTab, onDraw and the pager listener
        // rely on that.
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view = createTabView(tab);
        strip.addView(tab.view, tabLayoutParams());
        // The first tab added is selected without moving the pager; later tabs are only restyled.
        if (selectedPosition < 0) {
            selectTab(tab, false);
        } else {
            updateTabViews();
        }
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        // Back to -1 so the next addTab selects its tab; no unselect callback is sent.
        selectedPosition = -1;
        invalidate();
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    private TextView createTabView(final Tab tab) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setText(tab.text);
        view.setPadding(paddingStart, 0, paddingEnd, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab, true);
            }
        });
        return view;
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Fixed mode with fill gravity gives each tab width 0 and weight 1, so tabs share the
        // strip equally, e.g. 4 tabs in 1080px get 270px each; any other mix wraps the text.
        if (mode == MODE_FIXED && gravity == GRAVITY_FILL) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void selectTab(Tab tab, boolean movePager) {
        int previous = selectedPosition;
        // Choosing the selected tab again only reports a reselect and changes nothing.
        if (previous == tab.position) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        selectedPosition = tab.position;
        // Unselect is reported only for a valid earlier selection, so never on the first one.
        if (listener != null && previous >= 0 && previous < tabs.size()) listener.onTabUnselected(tabs.get(previous));
        animateIndicator(previous, tab.position);
        updateTabViews();
        // movePager is false when the pager started the selection, and the current-item check
        // stops a pager that is already on that page from being set again.
        if (movePager && viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // Runs last, so the listener sees selectedPosition and the tab styles already updated.
        if (listener != null) listener.onTabSelected(tab);
    }

    private void animateIndicator(int from, int to) {
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        // With no earlier selection, or before layout gives a width, the bar jumps straight to the
        // target.
        if (from < 0 || getWidth() == 0) {
            indicatorOffset = to;
            invalidate();
            return;
        }
        indicatorAnimator = Animators.create();
        indicatorAnimator.setFloatValues(from, to);
        indicatorAnimator.setDuration(200);
        indicatorAnimator.setUpdateListener(new TabAnimator.UpdateListener() {
            @Override
            public void onUpdate(TabAnimator animator) {
                // Moves linearly from from to to, e.g. tab 0 to tab 2 at fraction 0.25 gives 0.5,
                // halfway from tab 0 toward tab 1, so the bar sweeps across the tabs between.
                indicatorOffset = from + (to - from) * animator.getFraction();
                invalidate();
            }
        });
        indicatorAnimator.start();
    }

    private void updateTabViews() {
        for (Tab tab : tabs) {
            boolean selected = tab.position == selectedPosition;
            tab.view.setTextColor(selected ? selectedColor : normalColor);
            tab.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : textSize);
            tab.view.setTypeface(selected && selectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.view.setPadding(paddingStart, 0, paddingEnd, 0);
            // Once a minimum is set, a later negative value leaves the views' last minimum in
            // place.
            if (minTabWidth >= 0) tab.view.setMinWidth(minTabWidth);
        }
        invalidate();
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // Positions outside the tab list are ignored.
        if (position < 0 || position >= tabs.size()) return;
        indicatorOffset = position + positionOffset;
        if (updateSelectedText && position != selectedPosition) {
            selectTab(tabs.get(position), false);
            // Written again because selectTab's animateIndicator may have set the offset to the
            // whole position, dropping positionOffset.
            indicatorOffset = position + positionOffset;
        }
        View child = tabs.get(position).view;
        // Centres the tab in the view, clamped at 0, e.g. a tab spanning 900 to 1100 in a 1080px
        // view gives 1000 - 540 = 460.
        scrollTo(Math.max(0, child.getLeft() + child.getWidth() / 2 - getWidth() / 2), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs.isEmpty() || selectedPosition < 0) return;
        // Splits the offset, e.g. 1.25 gives index 1 and fraction 0.25, so each edge moves a
        // quarter of the way toward tab 2's edge.
        int index = (int) Math.floor(indicatorOffset);
        float fraction = indicatorOffset - index;
        // Clamped so an offset past either end still draws on a real tab.
        float[] bounds = indicatorBounds(Math.max(0, Math.min(index, tabs.size() - 1)));
        // There is no next tab after the last one, so the bar stays on it.
        if (fraction > 0 && index + 1 < tabs.size()) {
            float[] next = indicatorBounds(index + 1);
            bounds[0] += (next[0] - bounds[0]) * fraction;
            bounds[1] += (next[1] - bounds[1]) * fraction;
        }
        // The bar is indicatorHeight pixels tall and sits on the bottom edge.
        canvas.drawRect(bounds[0], getHeight() - indicatorHeight, bounds[1], getHeight(), indicatorPaint);
    }

    private float[] indicatorBounds(int index) {
        TextView view = tabs.get(index).view;
        float left = view.getLeft();
        float right = view.getRight();
        // The bar narrows to the measured text, centred in the tab, e.g. a tab spanning 0 to 200
        // with 80px of text gives 60 to 140.
        if (indicatorWidthWithText) {
            float textWidth = view.getPaint().measureText(String.valueOf(view.getText()));
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        return new float[]{left, right};
    }

    // ---------------------------------------------------------------- ViewPager

    public void setupWithViewPager(@Nullable ViewPager pager) {
        // The earlier pager and adapter are detached first, so they no longer drive this layout.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager == null) {
            // A null pager leaves no listeners attached and clears every tab.
            removeAllTabs();
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        // The rebuild starts empty, so tabs added by hand are dropped.
        removeAllTabs();
        if (pagerAdapter == null) return;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // addTab selects the first tab; the pager's current page is applied afterwards.
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        if (viewPager != null && viewPager.getCurrentItem() < tabs.size()) {
            // Selects without moving the pager; the bounds check skips a current item with no tab.
            selectTab(tabs.get(viewPager.getCurrentItem()), false);
        }
    }

    // ---------------------------------------------------------------- style

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        // Existing tab views get new params, so the mode change shows at once.
        for (Tab tab : tabs) tab.view.setLayoutParams(tabLayoutParams());
    }

    public void setTabGravity(int gravity) {
        this.gravity = gravity;
        for (Tab tab : tabs) tab.view.setLayoutParams(tabLayoutParams());
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        updateTabViews();
    }

    public void setTabTextSize(float size) {
        textSize = size;
        updateTabViews();
    }

    public void setTabSelectedTextSize(float size) {
        selectedTextSize = size;
        updateTabViews();
    }

    public void setTabTextSelectedBold(boolean bold) {
        selectedBold = bold;
        updateTabViews();
    }

    public void setTabDividerWidthWidthText(boolean withText) {
        // Affects only how indicatorBounds sizes the bar, so a redraw is enough.
        indicatorWidthWithText = withText;
        invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Height in pixels, measured up from the bottom edge.
     */
    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setRequestedTabMinWidth(int width) {
        minTabWidth = width;
        updateTabViews();
    }

    public void setTabPaddingStart(int padding) {
        paddingStart = padding;
        updateTabViews();
    }

    public void setTabPaddingEnd(int padding) {
        paddingEnd = padding;
        updateTabViews();
    }
}
