/*
 * A horizontally scrolling tab strip. The scroll view hosts a single TabContainer, and its public
 * setters pass through to that container. Each title becomes a RelativeLayout cell wrapping a
 * centered TextView, with cells sized from AppConfig.screenWidth so that at most four fit on
 * screen. setScroll takes a page index and a fractional offset, moves the indicator line under the
 * text, and scrolls the strip; the strip follows the tab only in mode 110 and otherwise scrolls to
 * 0. Clicks on the cells report their index through the listener stored in the outer class.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import com.dorlelor.util.AppConfig;
import com.dorlelor.device.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ================================
 * desc：可滑动标签栏
 * ================================
 */

public class MIndicator extends HorizontalScrollView {
    public interface OnItemClickListener {
        void onTabClick(int position);
    }

    /**
     * It is a non-static inner class so that its cell click handlers can read the outer listener
     * field.
     */
    class TabContainer extends LinearLayout {
        private List<String> titles;
        private int indicatorColor = 0xffda6666;
        private int indicatorHeight;
        private float indicatorWidth;
        private Paint indicatorPaint = new Paint();
        private Paint dividerPaint = new Paint();
        /**
         * Index 0 is the color for the selected tab and index 1 is the color for all other tabs,
         * as highlightTab reads them.
         */
        private int[] textColors = new int[]{0xffda6666, 0xff9c9c9c};
        private float tabWidth;
        private int tabCount;
        private float indicatorOffset;
        private int margin;
        private int screenWidth;
        /**
         * Maps each tab index to its measured text width in pixels; it is rebuilt on every
         * addTabViews call and read by updateIndicator to set the indicator length.
         */
        private HashMap<Integer, Float> textWidths = null;

        public TabContainer(Context context) {
            this(context, null);
        }

        public TabContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            indicatorHeight = DensityUtils.dpToPx(context, 2.0F);
            margin = DensityUtils.dpToPx(context, 3.0F);
            screenWidth = AppConfig.screenWidth;
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);
            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(0xffdddddd);
        }

        private void addTabViews() {
            if (getChildCount() > 0) {
                removeAllViews();
                textWidths.clear();
                textWidths = null;
            }
            textWidths = new HashMap<>();
            tabCount = titles.size();
            for (int i = 0; i < tabCount; i++) {
                RelativeLayout tabLayout = new RelativeLayout(getContext());
                LayoutParams tabLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                tabLayoutParams.setMargins(margin, margin, margin, margin);
                // With more than four tabs, each cell plus its two side margins takes a quarter of
                // the screen, so the row overflows and scrolls: for a 1080px screen with a 9px
                // margin, each cell is 270-18=252px. With fewer tabs the screen is split evenly,
                // so 3 tabs get 360-18=342px each.
                if (tabCount > 4) {
                    tabLayoutParams.width = screenWidth / 4 - margin * 2;
                } else {
                    tabLayoutParams.width = screenWidth / tabCount - margin * 2;
                }
                tabLayout.setLayoutParams(tabLayoutParams);
                tabLayout.setGravity(Gravity.CENTER);
                //tab
                TextView tab = new TextView(getContext());
                // The tag lets highlightTab find the text view inside each cell.
                tab.setTag("textview");
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tab.setGravity(Gravity.CENTER);
                String text = titles.get(i);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // The width is measured with the TextView's paint as it stands at this point,
                // after the 14dp size has been applied.
                float w = tab.getPaint().measureText(text);
                textWidths.put(i, w);
                tab.setText(text);
                tab.setLayoutParams(params);
                tabLayout.addView(tab);
                //点击
                final int tabIndex = i;
                tabLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onTabClick(tabIndex);
                        }
                    }
                });
                addView(tabLayout);
            }
        }

        public void updateIndicator(int i, float offset) {
            // The indicator is as long as the current tab's text; an index with no entry returns
            // null, and unboxing it throws.
            indicatorWidth = textWidths.get(i);
            // The offset is the slot width multiplied by (i + offset), plus half the gap between
            // tabWidth and the text width, which centers the line under the text. For example,
            // with a 1080px width and 4 tabs the slot is 270; at i=1 and offset 0.5 that gives
            // 405, and a 60px text adds (270-60)/2=105, for 510.
            indicatorOffset = (getWidth() / tabCount) * (i + offset) + ((tabWidth - indicatorWidth) / 2);
            invalidate();
        }

        public void highlightTab(int pos) {
            // Any exception during recoloring is printed and swallowed, so a bad child leaves the
            // remaining tabs unchanged.
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    if (view != null) {
                        View v = view.findViewWithTag("textview");
                        if (null != v) {
                            if (v instanceof TextView) {
                                TextView tv = (TextView) v;
                                // A pos outside the child range leaves every text in the
                                // unselected color.
                                if (pos == i) {
                                    tv.setTextColor(textColors[0]);
                                } else {
                                    tv.setTextColor(textColors[1]);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setTitleList(List<String> data) {
            // The caller's list is kept as is, so later changes to it take effect only on the next
            // rebuild.
            titles = data;
            tabCount = titles.size();
            addTabViews();
        }

        public void setTitleArray(String[] data) {
            titles = new ArrayList<>();
            for (String s : data) {
                titles.add(s);
            }
            tabCount = data.length;
            addTabViews();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            //绘制指示器
            canvas.save();
            // The line is placed half a stroke above the bottom so that the centered stroke ends
            // exactly at the bottom edge: with a height of 100 and a 6px stroke, y is 97 and the
            // stroke covers 94 to 100.
            canvas.translate(indicatorOffset, (int) (getHeight() - indicatorHeight * 0.5));
            canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);
            canvas.restore();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            //绘制底部线
            canvas.drawLine(0, getHeight() - indicatorHeight, screenWidth, getHeight() - indicatorHeight, dividerPaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Prevents division by zero when the container is sized before any titles exist.
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidth = w / tabCount;
        }
    }

    // 仅当模式为110时，滚动标签栏使当前标签居中
    private int mode = 111;
    private TabContainer container;

    public MIndicator(Context context) {
        this(context, null);
    }

    public MIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The scrollbar and overscroll effect are turned off, so the strip moves only by scrollTo
        // from setScroll or by the user's drag.
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        container = new TabContainer(context);
        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container);
    }

    /**
     * This field is read by the cell click handlers inside TabContainer.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(List<String> titles) {
        container.setTitleList(titles);
    }

    public void setTitle(String[] titles) {
        container.setTitleArray(titles);
    }

    public void setSelectTab(int pos) {
        container.highlightTab(pos);
    }


    /**
     * 根据滚动位置移动指示器并滚动标签栏
     */
    public void setScroll(int position, float positionOffset) {
        // The indicator moves inside the container first, and then the whole strip scrolls so the
        // current position stays in view.
        container.updateIndicator(position, positionOffset);
        scrollTo(computeScrollX(position, positionOffset), 0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int computeScrollX(int position, float positionOffset) {
        int newScrollX = 0;
        if (mode == 110) {
            // 使当前标签居中的算法
            View fv = container.getChildAt(position);
            // The last tab has no next cell, so nw is 0 and the scroll follows only the current
            // cell.
            View nv = position + 1 < container.getChildCount() ? container.getChildAt(position + 1) : null;
            int fw = fv != null ? fv.getWidth() : 0;
            int nw = nv != null ? nv.getWidth() : 0;
            // 算出偏移
            int offset = (int) (positionOffset * 0.5f * (fw + nw));
            // 算出新位置
            newScrollX = fv.getLeft() + offset + fv.getWidth() / 2 - getWidth() / 2;
        }
        // In any mode other than 110 this is always 0, so setScroll keeps the strip at its start.
        return newScrollX;
    }
}
