/*
 * A scrollable row of fixed-width text tabs, each able to show a small dot marker, with an
 * underline centered under the active tab. The outer view builds one inner strip and passes
 * titles, scroll progress, selection and dot visibility to it. setTitles rebuilds all cells and
 * records each title's text width; setScrollOffset then uses those widths to size and place the
 * line, so titles must be set before scroll updates. The row scrolls only after a caller sets mode
 * 110, since nothing here changes the mode.
 */
package com.zalrabex.bl.view.tablayout;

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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MTabLayoutWTag extends HorizontalScrollView {
    private static final int MODE_TAB_WRAP_CONTENT = 111;
    private static final int MODE_TAB_WRAP_CONTENT2 = 110;
    private TagTabStrip tabStrip;
    /**
     * Starts at MODE_TAB_WRAP_CONTENT and only setMode changes it; calculateScrollX returns 0
     * unless it equals MODE_TAB_WRAP_CONTENT2.
     */
    private int mode = MODE_TAB_WRAP_CONTENT;
    private OnItemClickListener listener;

    public MTabLayoutWTag(Context context) {
        this(context, null);
    }

    public MTabLayoutWTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayoutWTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        tabStrip = new TagTabStrip(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabStrip.setLayoutParams(params);
        addView(tabStrip);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public void setTitle(String[] titles) {
        tabStrip.setTitles(titles);
    }

    public void setTitle(List<String> titles) {
        tabStrip.setTitles(titles);
    }

    /**
     * Moves the underline, then scrolls the row; the scroll step uses the cells' real view widths,
     * while the line uses equal slots.
     */
    public void setScroll(int position, float positionOffset) {
        tabStrip.setScrollOffset(position, positionOffset);
        scrollTo(calculateScrollX(position, positionOffset), 0);
    }

    public void setSelectTab(int position) {
        tabStrip.selectTab(position);
    }

    public void setTabTagStatus(int position, boolean isShow) {
        tabStrip.setTabTag(position, isShow);
    }

    /**
     * Centers a point slid from the current cell's center toward the next one by half their summed
     * widths times the offset. Example: cell left 9, widths 342, offset 0.5, view 1080 gives 9 +
     * 171 + 171 - 540 = -189, which HorizontalScrollView.scrollTo clamps. Expects position to name
     * an existing cell.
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

        return child.getLeft() + offset + child.getWidth() / 2
                - getWidth() / 2;
    }

    /**
     * Converts dp to px, truncating to an int, and uses the system resources when there is no
     * context.
     */
    private int dpToPx(int dp) {
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Holds one fixed-width LinearLayout cell per title and draws the underline over the cells
     * after they are drawn.
     */
    class TagTabStrip extends LinearLayout {
        private List<String> titles;

        private int tabCount;
        private int lineHeight;
        /**
         * A 3dp margin around each cell, on all four sides.
         */
        private int tagMargin;
        /**
         * Read once at construction from AppConfig.screenWidth; every cell width derives from it.
         */
        private int screenWidth;

        private int indicatorColor = 0xffe5675c;
        private float indicatorX;
        private float indicatorWidth;
        private float tabWidthUnit;//每个tab的宽度

        private Paint linePaint = new Paint();
        private Paint textPaint = new Paint();
        /**
         * Index 0 colors the selected title, index 1 all the others.
         */
        private int[] textColors = new int[]{0xffe5675c, 0xff5d5c66};

        /**
         * Maps a tab index to the px width of its title at 16dip; the underline takes its length
         * from here.
         */
        private HashMap<Integer, Float> textWidths = null;

        public TagTabStrip(Context context) {
            this(context, null);
        }

        public TagTabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            lineHeight = DensityUtils.dpToPx(context, 2);
            tagMargin = DensityUtils.dpToPx(context, 3);
            screenWidth = AppConfig.screenWidth;
            linePaint.setAntiAlias(true);
            linePaint.setColor(indicatorColor);
            linePaint.setStrokeWidth(lineHeight);
            textPaint.setAntiAlias(true);
            textPaint.setColor(0x00DDDDDD);
        }

        /**
         * Clears old cells, then for each title puts a RelativeLayout holding the text and a
         * hidden dot inside a centering LinearLayout cell. A cell's width is screenWidth divided
         * by the title count (capped at five), minus both margins: with 1080 and a 9px margin, 3
         * titles give 360 - 18 = 342 and 8 titles give 216 - 18 = 198, so titles past the fifth
         * overflow. An empty list adds no cells and never reaches the division.
         */
        private void rebuildTabs() {
            if (getChildCount() > 0) {
                removeAllViews();
                textWidths.clear();
                textWidths = null;
            }
            textWidths = new HashMap<Integer, Float>();
            int count = titles.size();
            for (int i = 0; i < count; i++) {
                int leftMargin = tagMargin;
                int rightMargin = tagMargin;
                int finalI = i;
                LinearLayout.LayoutParams lp_linear = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp_linear.setMargins(leftMargin, tagMargin, rightMargin, tagMargin);
                if (count > 5) {
                    lp_linear.width = screenWidth / 5 - tagMargin * 2;
                } else {
                    lp_linear.width = screenWidth / count - tagMargin * 2;
                }
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(lp_linear);
                linearLayout.setGravity(Gravity.CENTER);

                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                TextView textView = new TextView(getContext());
                // selectTab finds the text view through this tag.
                textView.setTag("textview");
                String name = (titles.get(i));
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                textView.setGravity(Gravity.CENTER);
                textView.setText(name);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Measured after setTextSize so the width matches the 16dip text.
                float nameW = textView.getPaint().measureText(name);
                textWidths.put(i, nameW);
                textView.setLayoutParams(textParams);
                ImageView imageView = new ImageView(getContext());
                // setTabTag finds the dot through this tag; it starts hidden.
                imageView.setTag("tabTag");
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                        dpToPx(6), dpToPx(6));
                imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                imageView.setLayoutParams(imgParams);
                imageView.setVisibility(View.GONE);
                LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                relParams.gravity = Gravity.CENTER;
                // The inner box is the text width plus 8dp on each side, and the dot is aligned to
                // its right edge.
                relParams.width = (int) nameW + dpToPx(8) * 2;
                relativeLayout.setLayoutParams(relParams);
                relativeLayout.addView(textView);
                relativeLayout.addView(imageView);
                linearLayout.addView(relativeLayout);
                // Taps anywhere on the cell, margins excluded, report the index captured in
                // finalI.
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(finalI);
                        }
                    }
                });
                addView(linearLayout);
            }
        }

        /**
         * Centers a line of the current title's width inside a slot of strip width / tabCount and
         * slides it by the offset. Example: strip 1080, 4 titles, position 1, offset 0.5, text 100
         * gives 270*1.5 + 85 = 490. The width is not blended toward the next title, the slot width
         * uses integer division, and position must be a current index.
         */
        public void setScrollOffset(int position, float positionOffset) {
            this.indicatorWidth = textWidths.get(position);
            float distanceX = getWidth() / tabCount;
            indicatorX = distanceX * (position + positionOffset) + (distanceX - indicatorWidth) / 2;
            this.invalidate();
        }

        /**
         * Colors the matching title with textColors[0] and every other title with textColors[1];
         * no selection is stored, so only setScrollOffset moves the underline.
         */
        public void selectTab(int position) {
            try {
                for (int i = 0; i < this.getChildCount(); i++) {
                    View childAt = this.getChildAt(i);
                    if (childAt != null) {
                        View tabTextV = childAt.findViewWithTag("textview");
                        if (tabTextV != null && tabTextV instanceof TextView) {
                            TextView textView = (TextView) tabTextV;
                            if (position == i) {
                                textView.setTextColor(textColors[0]);
                            } else {
                                textView.setTextColor(textColors[1]);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Shows or hides the dot of the cell at position only; an index outside the range changes
         * nothing.
         */
        public void setTabTag(int position, boolean isShow) {
            try {
                for (int i = 0; i < this.getChildCount(); i++) {
                    if (position == i) {
                        View childAt = this.getChildAt(i);
                        if (childAt != null) {
                            View tabTag = childAt.findViewWithTag("tabTag");
                            if (tabTag != null) {
                                if (isShow) {
                                    tabTag.setVisibility(View.VISIBLE);
                                } else {
                                    tabTag.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawLine(0, getHeight() - lineHeight, screenWidth, getHeight(), textPaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // Keeps the division below from dividing by zero when no titles are set.
            if (tabCount == 0) {
                tabCount = 1;
            }
            tabWidthUnit = w / (tabCount);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Runs after the children are drawn, so the underline sits on top of the cells.
            super.dispatchDraw(canvas);
            canvas.save();
            //lineHeight * 0.5 表示指标的一半的高度
            canvas.translate(indicatorX, (int) (getHeight() - lineHeight * 0.5));
            canvas.drawLine(0, 0, indicatorWidth, 0, linePaint);
            canvas.restore();
        }

        /**
         * Keeps the caller's list, not a copy, and rebuilds at once.
         */
        public void setTitles(List<String> titles) {
            this.titles = titles;
            this.tabCount = titles.size();
            rebuildTabs();
        }

        /**
         * Copies the array into a new list before rebuilding.
         */
        public void setTitles(String[] titles) {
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
