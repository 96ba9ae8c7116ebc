/*
 * Spaces and draws separator lines for a RecyclerView driven by a LinearLayoutManager, choosing
 * the right side in horizontal lists and the bottom side otherwise. getItemOffsets reserves
 * dividerSize pixels on those sides and onDraw paints rectangles into the same space, so both must
 * apply the same edge rules. With includeEdge, the first item also gets a leading gap and line,
 * and the last item keeps its trailing one. Without it, the first item has no leading gap, and the
 * last item loses its trailing gap and line. Size and Paint are set once in the constructors.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager 分割线设置
 */

public class ItemDividerLinear extends RecyclerView.ItemDecoration {
    private int color;
    private Paint paint;
    private int dividerSize;
    private boolean includeEdge;

    /**
     * 设置条目间的间隔线
     *
     * @param dividerSize 宽/高
     */
    public ItemDividerLinear(Context context, float dividerSize, @ColorInt int color) {
        this.color = color;
        // The dp value is converted to pixels and truncated; a positive request that comes out as
        // 0, such as 0.4dp at density 2.0, falls back to one dp in pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());
        if (size <= 0 && dividerSize > 0) {
            size = (int) (1.0f * context.getResources().getDisplayMetrics().density);
        }
        this.dividerSize = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Integer sizes are also treated as dp; this constructor and the two-argument float one leave
     * includeEdge false.
     */
    public ItemDividerLinear(Context context, int dividerSize, @ColorInt int color) {
        this(context, (float) dividerSize, color);
    }

    /**
     * 设置条目间的间隔线
     *
     * @param dividerSize 宽/高
     * @param includeEdge 第一个条目前是否也留出间隔
     */
    public ItemDividerLinear(Context context, float dividerSize, @ColorInt int color, boolean includeEdge) {
        // Repeats the size and Paint setup of the shorter constructor, then stores includeEdge.
        this.color = color;
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());
        if (size <= 0 && dividerSize > 0) {
            size = (int) (1.0f * context.getResources().getDisplayMetrics().density);
        }
        this.dividerSize = size;
        this.includeEdge = includeEdge;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 底部
     */
    private void drawBottomDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The line runs dividerSize past both side margins so it joins any vertical lines at the
        // corners.
        int left = view.getLeft() - params.leftMargin - dividerSize;
        int right = view.getRight() + params.rightMargin + dividerSize;
        int top = view.getBottom() + params.bottomMargin;
        int bottom = top + dividerSize;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 左侧
     */
    private void drawLeftDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin - dividerSize;
        int bottom = view.getBottom() + params.bottomMargin + dividerSize;
        // The left line sits just outside the left margin and extends dividerSize above and below,
        // covering the corners.
        int right = view.getLeft() - params.leftMargin;
        int left = right - dividerSize;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 右侧
     */
    private void drawRightDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin - dividerSize;
        int bottom = view.getBottom() + params.bottomMargin + dividerSize;
        int left = view.getRight() + params.rightMargin;
        int right = left + dividerSize;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 顶部
     */
    private void drawTopDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft() - params.leftMargin - dividerSize;
        int right = view.getRight() + params.rightMargin + dividerSize;
        int bottom = view.getTop() - params.topMargin;
        int top = bottom - dividerSize;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制哪几条边的分割线，上下左右，可根据item的position来判断
     */
    public boolean[] getDividerSides(int position, int orientation) {
        boolean[] sides;
        // The array order is left, top, right, bottom. Position is not used here, but an override
        // may use it to vary the sides per item.
        if (orientation == LinearLayoutManager.HORIZONTAL) {//水平方向 left、top、right、bottom
            sides = new boolean[]{false, false, true, false};
        } else {
            sides = new boolean[]{false, false, false, true};
        }
        return sides;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] sides = getDividerSides(position, orientation);
        int left = 0, top = 0, right = 0, bottom = 0;
        if (sides[0])
            left = dividerSize;
        if (sides[1])
            top = dividerSize;
        if (sides[2])
            right = dividerSize;
        if (sides[3])
            bottom = dividerSize;
        // includeEdge only adds the leading gap on position 0; the trailing gap on the last item
        // is removed only when includeEdge is false. In a vertical list of 3 items without it, the
        // bottoms are dividerSize, dividerSize and 0.
        if (includeEdge) {
            if (position == 0) {
                if (orientation == LinearLayoutManager.HORIZONTAL)
                    left = dividerSize;
                else
                    top = dividerSize;
            }
        } else {
            // getAdapter must be non-null when includeEdge is false.
            if (position == parent.getAdapter().getItemCount() - 1) {
                if (orientation == LinearLayoutManager.HORIZONTAL)
                    right = 0;
                else
                    bottom = 0;
            }
        }
        outRect.set(left, top, right, bottom);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Orientation is read once per draw pass, since it is the same for every child.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            // The clone keeps the edits below local to this child, even if an override returns a
            // shared array.
            boolean[] sides = getDividerSides(position, orientation).clone();
            // Match getItemOffsets: leading edge for the first item, no trailing line for the last.
            int lead = orientation == LinearLayoutManager.HORIZONTAL ? 0 : 1;
            if (includeEdge && position == 0)
                sides[lead] = true;
            else if (!includeEdge && position == parent.getAdapter().getItemCount() - 1)
                sides[lead + 2] = false;
            if (sides[0])
                drawLeftDivider(child, c, parent);
            if (sides[1])
                drawTopDivider(child, c, parent);
            if (sides[2])
                drawRightDivider(child, c, parent);
            if (sides[3])
                drawBottomDivider(child, c, parent);
        }
    }

}
