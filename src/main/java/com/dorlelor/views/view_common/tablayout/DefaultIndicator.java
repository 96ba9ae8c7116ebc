/*
 * A fixed-width tab bar. setTitles builds one centered TextView per title, all with equal weight,
 * and each one passes its index to the registered OnTabClickListener when clicked. onSizeChanged
 * divides the measured width by the tab count to get tabWidth. dispatchDraw then draws a short bar
 * along the bottom, covering the middle half of one tab and shifted right by indicatorOffset.
 * setSelectTab recolors children that already exist and moves the bar under the selected tab, so
 * titles must be set, and the view sized, before a tab is selected.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.device.DensityUtils;

/**
 * ================================
 * 默认标签View
 * ================================
 */

public class DefaultIndicator extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private int indicatorColor = Color.GREEN;
    private int indicatorHeight;
    private int tabCount;
    private String[] titles;
    /**
     * Index 0 is the color for unselected tabs and index 1 is the color for the selected tab, as
     * setSelectTab reads them.
     */
    private int[] textColors = new int[]{0xffb3b3b3, 0xffda6666};
    private int tabWidth;
    private Paint indicatorPaint = new Paint();
    private float indicatorOffset;
    private int screenWidth;
    private OnTabClickListener listener;

    public DefaultIndicator(Context context) {
        this(context, null);
    }

    public DefaultIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2dp is converted to pixels and also used as the stroke width, so the drawn line is
        // exactly as thick as the strip reserved at the bottom.
        indicatorHeight = DensityUtils.dpToPx(context, 2.0F);
        screenWidth = AppConfig.screenWidth;
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(context.getResources().getColor(R.color.red_da6666));
        indicatorPaint.setStrokeWidth(indicatorHeight);
    }

    private void addTabViews() {
        // Rebuilding clears the old tabs first, so calling setTitles again replaces the tabs
        // instead of adding more.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        tabCount = titles.length;
        // Each tab has zero width and weight 1, and the weight sum equals the tab count, so every
        // tab gets width/tabCount; for example, 3 tabs in 900px get 300px each.
        setWeightSum(tabCount);
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab.setLayoutParams(params);
            final int tabIndex = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that happen before a listener is set are ignored.
                    if (null != listener) {
                        listener.onTabClick(tabIndex);
                    }
                }
            });
            addView(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.translate(indicatorOffset, getHeight() - indicatorHeight);
        // The line runs from a quarter to three quarters of tabWidth, using integer division; with
        // tabWidth 300 it spans 75 to 225, a 150px bar centered in the tab.
        canvas.drawLine(tabWidth / 4, 0, tabWidth * 3 / 4, 0, indicatorPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Prevents division by zero when the view is sized before any titles exist; the bar then
        // spans the full width.
        if (tabCount == 0) {
            tabCount = 1;
        }
        // Integer division drops the remainder: 1000px over 3 tabs gives tabWidth 333.
        tabWidth = w / tabCount;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    /**
     * 标签点击
     */
    public void setOnItemClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * 选中标签
     */
    public void setSelectTab(int index) {
        // Every child is cast to TextView; an index outside 0..count-1 leaves every tab in the
        // unselected color.
        for (int j = 0; j < getChildCount(); j++) {
            TextView v = (TextView) getChildAt(j);
            if (j == index) {
                v.setTextColor(textColors[1]);
            } else {
                v.setTextColor(textColors[0]);
            }
        }
        indicatorOffset = index * tabWidth;
        invalidate();
    }

    public void setTitles(String[] titles) {
        // A null array throws at titles.length, both here and in addTabViews.
        this.titles = titles;
        tabCount = titles.length;
        addTabViews();
    }
}
