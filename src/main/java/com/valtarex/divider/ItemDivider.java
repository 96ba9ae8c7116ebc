/*
 * Gives RecyclerView items a solid line on chosen sides. getDividerSides picks the sides for each
 * position, getItemOffsets reserves dividerSize pixels on those sides, and onDraw paints a
 * rectangle into each reserved strip for the children currently attached. By default only the
 * bottom side is chosen, and the last adapter position gets neither the gap nor the line. Both
 * passes must agree on the sides, or a gap stays blank or a line is painted under an item.
 */
package com.valtarex.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项分隔线
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    /**
     * dividerSize is not assigned here, so it starts at 0; paint starts as a default Paint.
     */
    private int dividerSize;  //分隔线尺寸

    private Paint paint = new Paint();


    /**
     * 返回每个item是否绘制指定的边界的数组
     * @param position 每个item的位置
     * @return [left, top, right, bottom]
     */
    public boolean[] getDividerSides(int position){
        // Public and overridable, so a subclass can vary the sides by position; this default
        // ignores position and builds a new array on each call.
        return new boolean[] {false, false, false, true};
    }

    /**
     * 绘制item下边界
     * @param view item视图
     * @param canvas  画板
     * @param parent  recyclerView父级容器
     */
    private void drawBottomDivider(View view, Canvas canvas, RecyclerView parent){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Widens the line by dividerSize past each side margin so its ends cover the corners where
        // left or right lines meet it; for example, left 100, leftMargin 8 and dividerSize 2 give
        // x from 90.
        int left = view.getLeft() - layoutParams.leftMargin - dividerSize;
        int right = view.getRight() + layoutParams.rightMargin + dividerSize;

        // Starts just below the bottom margin, inside the gap getItemOffsets added there.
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
        // Grows upward from the top margin edge; a top of 50 with no margin and dividerSize 2
        // covers y 48 to 50.
        int top = bottom -  dividerSize;

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 绘制item左边界
     */
    private void drawLeftDivider(View view, Canvas canvas, RecyclerView parent){
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Vertical lines extend the same way, dividerSize beyond the top and bottom margins.
        int top = view.getTop() - layoutParams.topMargin - dividerSize;
        int bottom = view.getBottom() + layoutParams.bottomMargin + dividerSize;

        int right = view.getLeft() - layoutParams.leftMargin;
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
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        boolean[] dividerSides = getDividerSides(position);

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // The adapter count is read on every call, so the last-item test follows the current data;
        // with a single item, position 0 is last and gets no bottom gap.
        if(position != parent.getAdapter().getItemCount() - 1 && dividerSides[3]){
            bottom = dividerSize;
        }

        if(dividerSides[1]){
            top = dividerSize;

        }
        if(dividerSides[2]){
            right = dividerSize;
        }

        if(dividerSides[0]){
            left = dividerSize;
        }


        // Only the bottom side is dropped for the last item; top, left and right offsets apply to
        // every position.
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

        // Only attached children are visited, and drawing in onDraw puts the lines beneath item
        // content.
        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; i ++){
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams)child.getLayoutParams()).getViewLayoutPosition();
            boolean[] dividerSides = getDividerSides(position);
            if(dividerSides[0])
                drawLeftDivider(child, canvas, parent);

            if(dividerSides[1])
                drawTopDivider(child, canvas, parent);
            if(dividerSides[2])
                drawRightDivider(child, canvas, parent);

            // Like getItemOffsets, the last item gets no bottom line.
            if(dividerSides[3] && position != parent.getAdapter().getItemCount() - 1)
                drawBottomDivider(child, canvas, parent);


        }
    }
}
