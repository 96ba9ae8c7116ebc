/*
 * Spaces grid or staggered-grid items and paints lines under and to the right of each one.
 * getItemOffsets gets the column count from getSpanCount3, uses isLastRow to drop the bottom gap
 * on the last row, and splits dividerSize across columns so that every item gives up the same
 * width. drawDividers paints bottom and right rectangles for every attached child, but only when
 * paint is non-null.
 */
package com.valtarex.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格列表项分隔线
 */
public class ItemDividerGrid extends RecyclerView.ItemDecoration {

    private int dividerSize;  //分隔线尺寸
    private Paint paint;

    /**
     * 绘制item边界
     * @param canvas 画板
     * @param parent recyclerView容器
     */
    private void drawDividers(Canvas canvas, RecyclerView parent){
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; i ++) {
            View child = parent.getChildAt(i);
            //绘制底部分隔线
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft();
            int right = child.getRight();
            // The bottom line spans the child's own width, not its margins, and starts under the
            // bottom margin.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerSize;

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }

            //绘制右侧分隔线
            top = child.getTop();
            // The right line runs dividerSize past the child's bottom, filling the square where it
            // meets the bottom line.
            bottom = child.getBottom() + dividerSize;
            left = child.getRight() + layoutParams.rightMargin;
            right = left + dividerSize;

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private int getSpanCount3(RecyclerView parent) {
        // Stays -1 when the layout manager is neither grid type; callers divide by this value.
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 总行数与当前所在行比较
            int rowCount = childCount / spanCount;
            if (childCount % spanCount != 0) {
                rowCount = rowCount + 1;
            }
            return rowCount == pos / spanCount + 1;
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // In horizontal scrolling, a position counts as last when the next index is a multiple
            // of spanCount, for example 2, 5 and 8 with 3 spans.
            int orientation = staggeredGridLayoutManager.getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Subtracts the size of the last row (a full row when the count divides evenly).
                // For example, 10 items over 3 spans give 9, so positions 9 and up count as last.
                int lastRowSize = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
                childCount = childCount - lastRowSize;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            // StaggeredGridLayoutManager 且横向滚动
            {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    //只对左右和底部绘制传统网格布局
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int childCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount3(parent);

        boolean isLastRow = isLastRow(parent, position, spanCount, childCount);
        int bottom = isLastRow ? 0 : dividerSize;
        // Each item gives up remainSpace in total, split between left and right by column. With
        // dividerSize 9 and 3 spans, remainSpace is 6, and columns 0, 1 and 2 get (0,6), (3,3) and
        // (6,0), so each neighbouring pair sums to 9. Integer division truncates when
        // dividerSize*(spanCount-1) is not a multiple of spanCount.
        int remainSpace = dividerSize * (spanCount - 1) / spanCount;
        // position % spanCount gives the column only while each item fills one span and every row
        // starts at a multiple of spanCount.
        int left = (position % spanCount) * (dividerSize - remainSpace);
        int right = remainSpace - left;
        outRect.set(left,0, right, bottom);

    }

    /**
     * 在子视图绘制之前进行绘制
     * @param canvas 画板
     * @param parent recyclerview容器
     * @param state recyclerview状态
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        drawDividers(canvas, parent);
    }
}
