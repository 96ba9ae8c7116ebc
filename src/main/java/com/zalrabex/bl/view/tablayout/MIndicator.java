/*
 * Draws a horizontally scrollable strip of text tabs, with a line cursor under the selected title
 * and a thin baseline beneath the tabs. The outer scroll view owns one inner LinearLayout. That
 * layout builds one tab per title, remembers each title's measured text width, and draws the
 * cursor on top of its children. Callers pass a position and offset into setScroll, which moves
 * the cursor and, in mode 110, scrolls to keep the current tab centred. setSelectTab recolours the
 * titles, and tab clicks reach the listener with their index; setTxtSize must come before
 * setTitle, and setTitle before setScroll.
 */
package com.zalrabex.bl.view.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MIndicator extends HorizontalScrollView {
    private int defaultMargin;
    private IndicatorView container;
    private MIndicator.OnItemClickListener listener;
    private float textSize;
    /**
     * Only the value 110 turns on centring in computeScrollX; any other value, including this
     * default, makes setScroll scroll back to 0.
     */
    private int mode = 111;

    public MIndicator(Context context) {
        this(context, null);
    }

    public MIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The container is the single child a HorizontalScrollView allows, and every public setter
        // forwards to it.
        container = new IndicatorView(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        addView(container);
    }




    public void setTitle(String[] title) {
        container.setTitles(title);
    }

    public void setTitle(List<String> title) {
        container.setTitles(title);
    }

    // 在模式110下，计算让当前tab居中所需的横向滚动位置
    private int computeScrollX(int currentPosition, float positionOffset) {
        // Starts from the current tab's centre and moves toward the next tab's centre by half
        // their combined width times the offset, then subtracts half the viewport. Example: left
        // 540, both widths 270, offset 0.5 and viewport 1080 give 540 + 135 + 135 − 540 = 270. The
        // last tab has no next view, so only its own width counts, and scrollTo clamps negative
        // results.
        int scrollX = 0;
        if (mode == 110) {
            View currentView = container.getChildAt(currentPosition);
            View nextView = (currentPosition + 1) < container.getChildCount() ? container.getChildAt(currentPosition + 1) : null;
            int currentViewWidth = currentView != null ? currentView.getWidth() : 0;
            int nextViewWidth = nextView != null ? nextView.getWidth() : 0;
            if (currentView != null) {
                scrollX = currentView.getLeft() + (int) ((currentViewWidth + nextViewWidth) * positionOffset * 0.5f) + currentView.getWidth() / 2 - getWidth() / 2;
            }
        }
        return scrollX;
    }




    /**
     * indicator
     */
    class IndicatorView extends LinearLayout {
        private int tabCount;        // tab数量
        private float tabWidth;        // 每个tab的宽度
        private int indicatorColor = 0xffda6666;// 游标颜色
        private float indicatorX;    // 游标的左边位置(x)
        private float textWidth;    // 选中的是文字的宽度
        private int indicatorHeight;// 游标的高度
        private int tabMargin;        // tab的间距
        private int viewWidth;
        private List<String> titles;
        private Paint indicatorPaint = new Paint();
        private Paint bottomPaint = new Paint();
        private int[] tabColors = new int[]{0xffda6666, 0xff9c9c9c};
        /**
         * Keyed by tab index and filled in createTabs; it stays null until titles are set, so
         * setScroll2 before then throws NullPointerException.
         */
        private HashMap<Integer, Float> textWidths = null;

        public IndicatorView(Context context) {
            this(context, null);
        }

        public IndicatorView(Context context, AttributeSet attrs) {
            super(context, attrs);

            // The cursor thickness is also the paint stroke width, so a line drawn half that
            // height above the bottom fills the last indicatorHeight pixels.
            indicatorHeight = DensityUtils.dp2px(context, 2.0F);
            tabMargin = DensityUtils.dp2px(context, 3.0F);
            // Tab sizes come from the screen width in AppConfig, not from the measured width of
            // this view.
            viewWidth = AppConfig.screenWidth;

            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);

            bottomPaint.setAntiAlias(true);
            bottomPaint.setColor(0xffdddddd);
        }


        @SuppressLint("UseSparseArrays")
        private void createTabs() {
            // A rebuild discards the old tabs and widths, so indices stay aligned with the new
            // titles.
            if (getChildCount() > 0) {
                removeAllViews();
                textWidths.clear();
                textWidths = null;
            }
            textWidths = new HashMap<>();
            int childCount = titles.size();

            for (int i = 0; i < childCount; i++) {
                RelativeLayout tab_rl = new RelativeLayout(getContext());
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.setMargins(tabMargin, tabMargin, tabMargin, tabMargin);
                // Up to four tabs share the screen width evenly; with more, each slot is a quarter
                // of the screen, so the strip overflows and scrolls. Example: a 1080 px screen, a
                // 9 px margin and 6 tabs give 270 − 18 = 252 px per tab plus 18 px of margins.
                if (childCount > 4) {
                    params.width = viewWidth / 4 - tabMargin * 2;
                } else {
                    params.width = viewWidth / childCount - tabMargin * 2;
                }
                tab_rl.setLayoutParams(params);
                tab_rl.setGravity(Gravity.CENTER);

                TextView tv_tab_title = new TextView(getContext());
                // setSelectTab2 finds the title by this tag.
                tv_tab_title.setTag("textview");

                LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                tv_tab_title.setGravity(Gravity.CENTER);
                String title = titles.get(i);

                // Sizes are in pixels, with a fallback of 14 px; the cursor width is measured with
                // this size, so setTxtSize only affects tabs built after it.
                if (textSize > 0) {
                    tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                } else {
                    tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
                }

                float textWidth = tv_tab_title.getPaint().measureText(title);
                textWidths.put(i, textWidth);

                tv_tab_title.setText(title);

                tv_tab_title.setLayoutParams(textParams);

                tab_rl.addView(tv_tab_title);

                final int finalI = i;
                // The lambda captures a copy of the loop index, so each tab reports its own
                // position.
                tab_rl.setOnClickListener(v -> onTabClick(finalI, v));

                addView(tab_rl);
            }
        }

        private void onTabClick(int position, View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }

        public void setScroll2(int position, float positionOffset) {
            // position must be a valid tab index, because a missing key yields null and unboxing
            // it throws. The cursor keeps the width of the current title through the whole swipe
            // rather than blending with the next one.
            textWidth = textWidths.get(position);

            // Slot width times the fractional position gives the slot's left edge, and half the
            // spare room centres the cursor under the text. Example: width 1080, 3 tabs, position
            // 1, offset 0.5, tabWidth 360 and text 60 give 540 + 150 = 690.
            indicatorX = (getWidth() / tabCount) * (position + positionOffset) + (tabWidth - textWidth) / 2;

            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);

            canvas.save();
            // Drawing after the children puts the cursor over the tab content, and save/restore
            // keeps the translation from leaking into later drawing.
            canvas.translate(indicatorX, (int) (getHeight() - indicatorHeight * 0.5));
            canvas.drawLine(0, 0, textWidth, 0, indicatorPaint);

            canvas.restore();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        public void setIndicatorColor2(int color) {
            this.indicatorColor = color;
            // Nothing is invalidated here, so the new colour appears on the next redraw.
            this.indicatorPaint.setColor(color);
        }

        public void setSelectTab2(int currentPos) {
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View tabView = getChildAt(i);
                    if (null != tabView) {
                        View childView = tabView.findViewWithTag("textview");
                        if (null != childView && childView instanceof TextView) {
                            TextView textView = (TextView) childView;
                            // The selected title uses the first colour, and all others use the
                            // second.
                            if (currentPos == i) {
                                textView.setTextColor(tabColors[0]);
                            } else {
                                textView.setTextColor(tabColors[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setTabColors2(int firstColor, int secondColor) {
            // Existing titles keep their colours until setSelectTab runs again.
            this.tabColors[0] = firstColor;
            this.tabColors[1] = secondColor;
        }

        public void setTitles(List<String> titles) {
            // The list is kept by reference, while the array overload copies into a new list.
            this.titles = titles;
            tabCount = titles.size();
            createTabs();
        }

        public void setTitles(String[] titles) {
            this.titles = new ArrayList<String>();
            this.titles.addAll(Arrays.asList(titles));
            tabCount = titles.length;
            createTabs();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The baseline spans the screen width at the top of the cursor band, and bottomPaint
            // has no stroke width set, so it draws as a hairline.
            super.onDraw(canvas);
            //底线
            canvas.drawLine(0, getHeight() - indicatorHeight, viewWidth, getHeight() - indicatorHeight, bottomPaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Guards the division below when no titles are set yet; tabWidth uses integer
            // division, so 1080 over 7 tabs yields 154.
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidth = w / tabCount;

        }
    }

    public void setDefaultMargin(int defaultMargin) {
        this.defaultMargin = defaultMargin;
    }


    public void setTxtSize(float size) {
        textSize = size;
    }

    public void setTabColors(int firstColor, int secondColor) {
        if (container != null) {
            container.setTabColors2(firstColor, secondColor);
        }
    }

    // 设置游标的颜色
    public void setIndicatorColor(int color) {
        if (container != null) {
            container.setIndicatorColor2(color);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // 设置选中的tab
    public void setSelectTab(int pos) {
        container.setSelectTab2(pos);
    }

    public void setScroll(int currentPosition, float positionOffset) {
        container.setScroll2(currentPosition, positionOffset);
        // The scroll offset depends only on the children's layout and the mode, not on the cursor
        // state just updated.
        scrollTo(computeScrollX(currentPosition, positionOffset), 0);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(MIndicator.OnItemClickListener listener) {
        // Only one listener is held, so a later call replaces it; null silences clicks, because
        // onTabClick checks for it.
        this.listener = listener;
    }

}
