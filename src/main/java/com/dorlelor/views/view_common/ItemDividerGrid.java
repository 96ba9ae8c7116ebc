/*
 * Spaces a grid RecyclerView. getItemOffsets splits the horizontal gap across columns so every
 * cell gives up the same width, and it drops the bottom gap on the last row. getSpanCount2 reads
 * the span count from a GridLayoutManager or StaggeredGridLayoutManager, and isLastRow combines it
 * with the adapter's item count. onDraw paints a bottom rectangle and a right rectangle for each
 * visible child, and it does so only when paint is set.
 */
package com.dorlelor.views.view_common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorlelor.device.LogUtils;

/**
 * Grid设置间隔
 */

public class ItemDividerGrid extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerSize;

    /**
     * 绘制分割线
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //底部分割线
            final int left = child.getLeft();
            final int right = child.getRight();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

            //右边分割线
            final int top2 = child.getTop();
            final int bottom2 = child.getBottom() + dividerSize;
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + dividerSize;
            if (paint != null) {
                c.drawRect(left2, top2, right2, bottom2, paint);
            }
        }
    }

    private int getSpanCount2(RecyclerView parent) {
        // Any other layout manager, including a plain LinearLayoutManager, leaves the count at -1.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 总行数与当前条目所在行比较
            int rowCount = childCount / spanCount;
            if (childCount % spanCount != 0) {
                rowCount = rowCount + 1;
            }
            return rowCount == pos / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Subtracts the size of the last row (a full row when the count divides evenly).
                // With 10 items and 3 spans, only positions 9 and above count as the last row.
                int lastRowSize = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
                childCount = childCount - lastRowSize;
                if (pos >= childCount) {
                    return true;
                }
            } else {
                // In a horizontal staggered grid the spans are rows, and a position counts as last
                // when it fills the final span slot: with 3 spans, positions 2, 5 and 8 match.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRow(parent, itemPosition, spanCount, childCount);
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;

        // 按列等分左右间隔
        int eachWidth = (spanCount - 1) * dividerSize / spanCount;
        int dl = dividerSize - eachWidth;
        // The column comes from position modulo spanCount, which holds when every item takes
        // exactly one span.
        int column = itemPosition % spanCount;
        left = column * dl;
        right = eachWidth - left;
        top = 0;
        bottom = isLastRow ? 0 : dividerSize;

        outRect.set(left, top, right, bottom);
        LogUtils.i("dividerGrid", "itemPosition:" + itemPosition + "  column:" + column + "  eachWidth:" + eachWidth + "  dl:" + dl + "  isLastRow:" + isLastRow + " top:" + top + "  left:" + left + "  right:" + right + "  bottom:" + bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
    }

}
