/*
 * Shows a horizontally scrolling row of fixed-width text tabs under a sliding underline. Each tab
 * carries a small dot image that can be shown or hidden on its own. setTitle passes the titles to
 * the inner TagTabContainer, whose rebuild sizes every tab from the screen width so at most five
 * fit across, and records each title's text width. setScroll moves the underline through
 * updateIndicator and scrolls the strip. setSelectTab recolors the titles and setTabTagStatus
 * toggles one tab's dot; titles must be set before setScroll, since the indicator reads widths
 * that rebuild records.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.device.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MTabLayoutWTag extends HorizontalScrollView {
    private TagTabContainer container;
    /**
     * This class never changes mode on its own. It stays ACTIVITY_MODE unless setMode is called,
     * and only SCROLL_MODE lets setScroll move the strip.
     */
    private static final int ACTIVITY_MODE = 111;
    private static final int SCROLL_MODE = 110;
    private int mode = ACTIVITY_MODE;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Receives the tab position on a tap. A tap neither recolors titles nor moves the underline by
     * itself.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MTabLayoutWTag(Context context) {
        this(context, null);
    }

    public MTabLayoutWTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayoutWTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        //使用自定义的tabcontainer
        container = new TagTabContainer(context);
        // The container is the single direct child a HorizontalScrollView allows.
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        addView(container);
    }


    /**
     * Takes a tab index and a fraction from 0 to 1 toward the next tab. The underline is moved
     * first, then the scroll position.
     */
    public void setScroll(int index, float positionOffset) {
        container.updateIndicator(index, positionOffset);
        scrollTo(getScrollOffset(index, positionOffset), 0);
    }


    /**
     * In SCROLL_MODE it centres the view on the current tab and moves toward the next tab's centre
     * by half their combined widths times positionOffset. index must then name an existing child.
     * Example: tab left 432, widths 216 and 216, view width 1080, offset 0.5 gives 432 + 108 + 108
     * - 540 = 108.
     */
    private int getScrollOffset(int index, float positionOffset) {
        int scrollOffset = 0;
        if (mode == SCROLL_MODE) {
            View currentTab = container.getChildAt(index);
            View nextTab = (index + 1) < container.getChildCount() ? container.getChildAt(index + 1) : null;
            int currentWidth = currentTab != null ? currentTab.getWidth() : 0;
            int nextWidth = nextTab != null ? nextTab.getWidth() : 0;
            scrollOffset = currentTab.getLeft();
            scrollOffset += (int) ((currentWidth + nextWidth) * positionOffset * 0.5f) + currentTab.getWidth() / 2 - getWidth() / 2;
        }

        return scrollOffset;
    }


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
     * Shows or hides the dot of the tab at index. An index outside the tabs changes nothing.
     */
    public void setTabTagStatus(int index, boolean show) {
        container.setTagVisible(index, show);
    }



    /**
     * Lays out the tabs and paints the underline. setTitles and rebuild fill tabCount and
     * tabTextWidths, and updateIndicator reads them.
     */
    class TagTabContainer extends LinearLayout {
        private Paint indicatorPaint = new Paint();
        private int indicatorColor = 0xffe5675c;
        private int tabCount;
        private float tabWidth;
        private float indicatorX;
        private float indicatorWidth;
        private int indicatorHeight;
        private HashMap<Integer, Float> tabTextWidths = null;
        private List<String> titles;

        private Paint dividerPaint = new Paint();
        private int screenWidth;
        private int tabPadding;
        /**
         * Index 0 colors the selected title and index 1 all others; selectTab applies them.
         */
        private int[] tabTextColors = new int[]{0xffe5675c, 0xff5d5c66};

        public TagTabContainer(Context context) {
            this(context, null);
        }

        public TagTabContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            indicatorHeight = DensityUtils.dp2px(context, 2);
            tabPadding = DensityUtils.dp2px(context, 3);
            // The screen width is read from AppConfig when the container is created, so it must
            // already be set by then. Tab widths and the bottom line depend on it.
            screenWidth = AppConfig.screenWidth;
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);

            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(0xffdddddd);

        }

        private void rebuild() {
            if (getChildCount() > 0) {
                removeAllViews();
                tabTextWidths.clear();
                tabTextWidths = null;
            }
            tabTextWidths = new HashMap<>();
            int count = titles.size();
            for (int i = 0; i < count; i++) {
                final int index = i;
                LinearLayout tabV = new LinearLayout(getContext());
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                        0,
                        LayoutParams.MATCH_PARENT);
                rlp.setMargins(tabPadding, tabPadding, tabPadding, tabPadding);
                // More than five titles keep a fifth of the screen each, so the strip grows past
                // the screen and scrolls; five or fewer split the screen evenly. With margins,
                // each slot takes screenWidth / n. Example: screen 1080, tabPadding 9, three
                // titles give 360 - 18 = 342; eight titles give 198 each, 1728 in all. An empty
                // list builds nothing and never divides.
                if (count > 5) {//显示五个
                    rlp.width = (screenWidth / 5) - tabPadding * 2;
                } else {
                    rlp.width = (screenWidth / count) - tabPadding * 2;
                }
                tabV.setLayoutParams(rlp);
                tabV.setGravity(Gravity.CENTER);

                RelativeLayout cV = new RelativeLayout(getContext());

                TextView tabTextV = new TextView(getContext());
                tabTextV.setTag("textview");
                RelativeLayout.LayoutParams childParm = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                childParm.addRule(RelativeLayout.CENTER_IN_PARENT);
                tabTextV.setGravity(Gravity.CENTER);
                String tabTitle = titles.get(i);
                tabTextV.setText(tabTitle);
                tabTextV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // measureText gives the title's advance width at 16sp. This width sets both the
                // underline length and the width of the box around the text.
                float itemNameW = tabTextV.getPaint().measureText(tabTitle);
                tabTextWidths.put(i, itemNameW);
                tabTextV.setLayoutParams(childParm);


                // Starts hidden, and setTagVisible later finds it by its tag.
                ImageView imgV = new ImageView(getContext());
                imgV.setTag("tabTag");
                RelativeLayout.LayoutParams imgParM = new RelativeLayout.LayoutParams(dpToPx(6), dpToPx(6));
                // Aligned to the box's right edge and, with no vertical rule, to its top, so it
                // sits at the upper right past the text.
                imgParM.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imgV.setLayoutParams(imgParM);
                imgV.setImageResource(R.drawable.xiaoxitixing);
                imgV.setVisibility(View.GONE);


                LayoutParams clp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                clp.gravity = Gravity.CENTER;
                // The box is the text width plus 8 dp on each side, leaving room for the 6 dp dot
                // beside the centred text.
                clp.width = (int) itemNameW + dpToPx(8) * 2;
                cV.setLayoutParams(clp);


                cV.addView(tabTextV);
                cV.addView(imgV);

                tabV.addView(cV);
                // index is a final copy made per iteration, so each tab reports its own position.
                tabV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index);
                        }
                    }
                });
                addView(tabV);
            }

        }


        @Override
        protected void onSizeChanged(int w, int h, int previousWidth, int previousHeight) {
            super.onSizeChanged(w, h, previousWidth, previousHeight);
            // Prevents division by zero below when no titles are set.
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidth = w / tabCount;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws with the light gray dividerPaint from the left edge, indicatorHeight above the
            // bottom, to screenWidth at the bottom edge.
            canvas.drawLine(0, getHeight() - indicatorHeight, screenWidth, getHeight(), dividerPaint);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first so the underline paints over them. The stroke is centred
            // half its thickness above the bottom.
            super.dispatchDraw(canvas);
            canvas.save();
            canvas.translate(indicatorX, (int) ((getHeight() - indicatorHeight * 0.5)));
            canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);
            canvas.restore();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Treats the container width as tabCount equal slots and centres a line as wide as the
         * title in the slot at index + positionOffset. The line's width does not blend between
         * tabs. Example: width 1080, three tabs, title width 120, index 1, offset 0.5 gives slot
         * 360, inset 120 and x 360 * 1.5 + 120 = 660.
         */
        public void updateIndicator(int index, float positionOffset) {
            indicatorWidth = tabTextWidths.get(index);
            tabWidth = getWidth() / tabCount;
            float indicatorORLeftX = (tabWidth - indicatorWidth) / 2;
            indicatorX = (getWidth() / tabCount) * (index + positionOffset) + indicatorORLeftX;
            invalidate();
        }


        /**
         * Only recolors titles and stores nothing. An index outside the tabs gives every title the
         * unselected color.
         */
        public void selectTab(int index) {
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    View itemFV = getChildAt(i);
                    if (itemFV != null) {
                        View tabItemV = itemFV.findViewWithTag("textview");
                        if (tabItemV != null) {
                            if (tabItemV instanceof TextView) {
                                TextView otherTabTV = (TextView) tabItemV;
                                if (index == i) {
                                    otherTabTV.setTextColor(tabTextColors[0]);
                                } else {
                                    otherTabTV.setTextColor(tabTextColors[1]);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setTagVisible(int index, boolean show) {
            try {
                for (int i = 0; i < getChildCount(); i++) {
                    if (index == i) {
                        View itemFV = getChildAt(i);
                        if (itemFV != null) {//查找的是LinearLayout
                            // findViewWithTag searches the whole tab, so it reaches the dot inside
                            // the nested RelativeLayout.
                            View tabItemV = itemFV.findViewWithTag("tabTag");
                            if (tabItemV != null) {
                                if (show) {
                                    tabItemV.setVisibility(View.VISIBLE);
                                } else {
                                    tabItemV.setVisibility(View.GONE);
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

    /**
     * Converts dp to pixels and truncates to a whole number, using the system resources when there
     * is no context. Example: 6 dp at density 3 gives 18.
     */
    private int dpToPx(int dps) {
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, r.getDisplayMetrics());
    }
}
