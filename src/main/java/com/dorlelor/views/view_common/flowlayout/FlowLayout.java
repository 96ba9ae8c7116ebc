/*
 * Arranges visible children left to right and starts a new row when the next child's width plus
 * horizontal margins would pass the inner width. onMeasure and onLayout each run the same wrapping
 * pass. onMeasure sizes the container from the widest row and the summed row heights. onLayout
 * rebuilds the rows, heights and widths lists on every pass and then places each row from the top,
 * aligned by the gravity value set through setGravity. Every child must carry MarginLayoutParams,
 * since both passes cast to it.
 */
package com.dorlelor.views.view_common.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 *
 */

public class FlowLayout extends ViewGroup {

    /**
     * Per-row child lists filled in onLayout; the index matches rowHeights and rowWidths. Each row
     * height and width includes the children's margins.
     */
    protected List<List<View>> rows = new ArrayList<List<View>>();
    protected List<Integer> rowHeights = new ArrayList<Integer>();
    protected List<Integer> rowWidths = new ArrayList<Integer>();

    //gravity
    private int gravity = -1;

    /**
     * Row being filled during the wrapping pass. In the placing pass it is reused to point at the
     * row being positioned.
     */
    private List<View> currentRow = new ArrayList<>();

    /**
     * These three overrides hand out MarginLayoutParams, so the casts in onMeasure and onLayout
     * succeed for children added through XML or addView.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // All lists are cleared first because onLayout can run many times; otherwise rows from
        // earlier passes would pile up.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();
        int width = getWidth();

        int childCount = getChildCount();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //换行
            if (rowWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin > (width - getPaddingLeft() - getPaddingRight())) {
                rowHeights.add(rowHeight);
                rows.add(currentRow);
                rowWidths.add(rowWidth);
                rowHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
                rowWidth = 0;
                currentRow = new ArrayList<>();
            }
            rowWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            rowHeight = Math.max(rowHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            currentRow.add(child);
        }
        // The loop only stores a row when a later child overflows it, so the last row is stored
        // here.
        rowHeights.add(rowHeight);
        rowWidths.add(rowWidth);
        rows.add(currentRow);

        // Unknown gravity values keep the position reached at the end of the previous row
        int rowLeft = getPaddingLeft();
        int top = getPaddingTop();
        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++) {
            currentRow = rows.get(i);
            rowHeight = rowHeights.get(i);
            rowWidth = rowWidths.get(i);
            // -1 (the default) left-aligns every row, 0 centres it and 1 right-aligns it. Row
            // widths include margins. Centring with width 300, rowWidth 200 and left and right
            // padding of 10 gives rowLeft 50.
            if (gravity != -1) {
                switch (gravity) {
                    case 0:   //中间
                        rowLeft = ((width - getPaddingLeft() - getPaddingRight() - rowWidth) / 2) + getPaddingLeft();
                        break;
                    case 1:    //最右边
                        // Right alignment with width 300, rowWidth 200 and right padding 10 gives
                        // rowLeft 90.
                        rowLeft = width - rowWidth - getPaddingRight();
                        break;
                }

            } else {
                rowLeft = getPaddingLeft();
            }


            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;

                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                // Each child sits inside its margin box, and the cursor then moves past the full
                // box width.
                int leftChild = rowLeft + layoutParams.leftMargin;
                int topChild = top + layoutParams.topMargin;
                child.layout(leftChild, topChild, leftChild + child.getMeasuredWidth(), topChild + child.getMeasuredHeight());
                rowLeft += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            }
            // Rows stack directly; each row height already includes the tallest child's vertical
            // margins.
            top += rowHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();

        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // A GONE last child still has to close the open row. Otherwise the final row's
                // width and height would never be counted.
                if (i == childCount - 1) {
                    width = Math.max(rowWidth, width);
                    height += rowHeight;
                }
                continue;
            }
            // measureChild takes away the parent padding but not the margins. The margins are
            // added to the measured size just below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childRealWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            //换行
            if (rowWidth + childRealWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, rowWidth);
                height += rowHeight;
                rowWidth = childRealWidth;
                rowHeight = childHeight;
            } else {    //叠加
                rowWidth += childRealWidth;
                rowHeight = Math.max(rowHeight, childHeight);
            }
            if (i == childCount - 1) {
                width = Math.max(rowWidth, width);
                height += rowHeight;
            }
        }

        // EXACTLY keeps the given size. Any other mode uses the widest row or the summed row
        // heights, plus padding.
        width = (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight();
        height = (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加gravity
     *
     * @param gravity
     */
    public void setGravity(int gravity) {
        // Values -1, 0 and 1 are read in onLayout. Nothing is invalidated here, so a new value
        // shows on the next layout pass.
        this.gravity = gravity;
    }


}
