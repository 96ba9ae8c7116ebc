/*
 * Puts a line of dividerSize between the items of a LinearLayoutManager list: on the right of each
 * item when horizontal, and below it otherwise. getItemOffsets reserves that space and onDraw
 * paints into it; both start from getDividerSides and apply the same first-item and last-item
 * rules, so gaps and lines agree. includeEdges decides whether the list also gets an outer line
 * before the first item and keeps one after the last.
 */
package com.valtarex.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表项分隔线
 */
public class ItemDividerLinear extends RecyclerView.ItemDecoration {

    /**
     * dividerSize and includeEdges are not assigned here, so they start at 0 and false.
     */
    private int dividerSize;  //分隔线尺寸
    private boolean includeEdges;

    private Paint paint = new Paint();


    /**
     * 返回每个item是否绘制指定的边界的数组
     * @param position 每个item的位置
     * @return [left, top, right, bottom]
     */
    public boolean[] getDividerSides(int position, int orientation){
        // position is not read; the result depends only on orientation, and any value other than
        // HORIZONTAL is treated as vertical. A new array is built on each call.
        boolean[] dividerSides = new boolean[4];
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            dividerSides[0] = false;
            dividerSides[1] = false;
            dividerSides[2] = true;
            dividerSides[3] = false;
        } else {
            dividerSides[0] = false;
            dividerSides[1] = false;
            dividerSides[2] = false;
            dividerSides[3] = true;
        }

        return dividerSides;
    }

    /**
     * 绘制item下边界
     * @param view item视图
     * @param canvas  画板
     * @param parent  recyclerView父级容器
     */
    private void drawBottomDivider(View view, Canvas canvas, RecyclerView parent){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Extending past the margins by dividerSize makes the ends cover the corners of
        // neighbouring vertical lines; left 40, leftMargin 4 and dividerSize 3 give x from 33.
        int left = view.getLeft() - layoutParams.leftMargin - dividerSize;
        int right = view.getRight() + layoutParams.rightMargin + dividerSize;

        int top = view.getBottom() + layoutParams.bottomMargin;
        int bottom = dividerSize + top;

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制item上边界
     */
    private void drawTopDivider(View view, Canvas canvas, RecyclerView parent){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft() - layoutParams.leftMargin - dividerSize;
        int right = view.getRight() + layoutParams.rightMargin + dividerSize;

        int bottom = view.getTop() - layoutParams.topMargin;
        // Sits above the top margin, in the leading gap a vertical list gives position 0 when
        // includeEdges is set.
        int top = bottom -  dividerSize;

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制item左边界
     */
    private void drawLeftDivider(View view, Canvas canvas, RecyclerView parent){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - layoutParams.topMargin - dividerSize;
        int bottom = view.getBottom() + layoutParams.bottomMargin + dividerSize;

        int right = view.getLeft() - layoutParams.leftMargin;
        // Sits left of the left margin, in the leading gap a horizontal list gives the first item
        // when includeEdges is set.
        int left = right -  dividerSize;

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制item右边界
     */
    private void drawRightDivider(View view, Canvas canvas, RecyclerView parent){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - layoutParams.topMargin - dividerSize;
        int bottom = view.getBottom() + layoutParams.bottomMargin + dividerSize;

        // Starts at the right margin edge, inside the gap reserved by the right offset in
        // getItemOffsets.
        int left = view.getRight() + layoutParams.rightMargin;
        int right = left +  dividerSize;

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 对子视图进行测量
     * @param outRect  子视图边界
     * @param view 子视图
     * @param parent RecyclerView容器
     * @param state  RecyclerView 状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException, and a missing one throws NullPointerException.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        boolean[] dividerSides = getDividerSides(position, orientation);

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if(dividerSides[3])
            bottom = dividerSize;

        if(dividerSides[1])
            top = dividerSize;

        if(dividerSides[2])
            right = dividerSize;

        if(dividerSides[0])
            left = dividerSize;

        // With includeEdges, the first item also gets a leading gap and the last keeps its
        // trailing one. Without it, only the last item's trailing gap is removed. onDraw paints
        // the same sides.
        if (includeEdges) {
            if (position == 0) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    left = dividerSize;
                } else {
                    top = dividerSize;
                }
            }
        } else {
            // The adapter count is read on every call, so the last-item test follows the current
            // data; with a single item and includeEdges off, position 0 loses its trailing gap.
            if (position == parent.getAdapter().getItemCount() - 1) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    right = 0;
                } else {
                    bottom = 0;
                }
            }
        }


        outRect.set(left, top, right, bottom);

    }

    /**
     * 在子视图绘制之前进行绘制
     * @param canvas 画板
     * @param parent recyclerview容器
     * @param state recyclerview状态
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        int childCount = parent.getChildCount();
        LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();

        // Only attached children are walked, and lines drawn here sit beneath item content.
        for(int i = 0; i < childCount; i ++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            // The clone lets the edits below change a copy rather than the array getDividerSides
            // returned.
            boolean[] dividerSides = getDividerSides(position, orientation).clone();
            // Match getItemOffsets: leading edge for the first item, no trailing line for the last.
            int lead = orientation == LinearLayoutManager.HORIZONTAL ? 0 : 1;
            // lead is the index of the leading side, left (0) or top (1), and lead + 2 is the
            // trailing side, right (2) or bottom (3); in a vertical list with includeEdges off,
            // the last item clears index 3.
            if (includeEdges && position == 0)
                dividerSides[lead] = true;
            else if (!includeEdges && position == parent.getAdapter().getItemCount() - 1)
                dividerSides[lead + 2] = false;

            if(dividerSides[0])
                drawLeftDivider(child, canvas, parent);

            if(dividerSides[1])
                drawTopDivider(child, canvas, parent);
            if(dividerSides[2])
                drawRightDivider(child, canvas, parent);

            if(dividerSides[3])
                drawBottomDivider(child, canvas, parent);


        }
    }
}
