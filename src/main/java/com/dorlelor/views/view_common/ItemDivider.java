/*
 * Draws solid lines between RecyclerView items. getItemOffsets reserves dividerSize pixels on the
 * sides that getDividerSides picks for each layout position, and onDraw paints filled rectangles
 * into that reserved space under the children. Both callbacks ask getDividerSides with the same
 * position, and both skip the bottom side for the adapter's last item, so the reserved gap and the
 * painted line stay in step. The size is converted from dp once in the constructor, and the Paint
 * is built there too, so the drawing code only reads fields.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目间的间隔线
 */

public class ItemDivider extends RecyclerView.ItemDecoration {
    private int color;
    private Paint paint;
    private int dividerSize;

    /**
     * 设置条目间的间隔线
     * @param dividerSize 宽/高
     */
    public ItemDivider(Context context, float dividerSize, @ColorInt int color) {
        this.color = color;
        // applyDimension turns dp into pixels and the cast truncates; for example, 0.4dp at
        // density 2.0 gives 0.8, which becomes 0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());
        // A positive request that truncates to zero falls back to one dp in pixels, so a thin line
        // does not vanish; a request of zero stays zero and reserves no space.
        if (size <= 0 && dividerSize > 0) {
            size = (int) (1.0f * context.getResources().getDisplayMetrics().density);
        }
        this.dividerSize = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Integer sizes are treated as dp as well; the cast routes them to the float constructor.
     */
    public ItemDivider(Context context, int dividerSize, @ColorInt int color) {
        this(context,(float) dividerSize,color);
    }

    /**
     * 底部
     */
    private void drawBottomDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The line is widened by dividerSize on both ends so it also covers the corners next to
        // any left or right line.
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
    public boolean[] getDividerSides(int position) {
        // The order is left, top, right, bottom, and the default reserves and draws only the
        // bottom line. A fresh array is returned on each call, and a subclass may override this to
        // vary the sides by position.
        return new boolean[]{false, false, false, true};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getViewLayoutPosition gives the position in the current layout, the same value onDraw
        // reads, so both agree on which item is compared with the adapter count.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] sides = getDividerSides(position);
        int left = 0, top = 0, right = 0, bottom = 0;
        if (sides[0])
            left = dividerSize;
        if (sides[1])
            top = dividerSize;
        if (sides[2])
            right = dividerSize;
        // The last item gets no bottom gap: with 5 items, position 4 gets bottom 0 while positions
        // 0 to 3 get dividerSize. getAdapter must be non-null here.
        if (sides[3] && position != parent.getAdapter().getItemCount() - 1)
            bottom = dividerSize;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            boolean[] sides = getDividerSides(position);
            if (sides[0])
                drawLeftDivider(child, c, parent);
            if (sides[1])
                drawTopDivider(child, c, parent);
            if (sides[2])
                drawRightDivider(child, c, parent);
            // Like getItemOffsets, the last item gets no bottom line.
            if (sides[3] && position != parent.getAdapter().getItemCount() - 1)
                drawBottomDivider(child, c, parent);
        }
    }

}
