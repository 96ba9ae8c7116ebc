/*
 * Draws a dated timeline beside items of view type 401. getItemOffsets pushes each such item 28dp
 * to the right and opens gaps above the first item and above each item that starts a group.
 * onDrawOver fills those gaps with a grey vertical line, a dot and the holder's creation-time
 * text. The two methods must agree on the sizes, because the line segments are drawn to meet
 * across the gaps the offsets create. Other view types get neither offsets nor drawing.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;
import com.talvalio.homepage.adapter.MineStuLearnAdapter;

public class MineStuLearnItemDecoration extends RecyclerView.ItemDecoration {
    private Paint circlePaint, linePaint, textPaint;
    private int itemSpacing;
    private int textX;
    private int textOffset;
    private int titleOffset;
    private int circleOffset;
    private int lineOffset;
    private int lineStartOffset;
    private int leftInset;
    private int firstItemTop;
    /**
     * Every distance is converted once from dp in the constructor. The line and dot sit at x =
     * itemSpacing + circleRadius (16.5dp), inside the 28dp left inset, and the text starts at
     * 29dp, just past it.
     */
    private float circleRadius;

    public MineStuLearnItemDecoration(Context context) {
        itemSpacing = DensityUtils.dp2px(context, 10);
        textOffset = DensityUtils.dp2px(context, 3);
        titleOffset = DensityUtils.dp2px(context, 13);
        circleOffset = DensityUtils.dp2px(context, 15);
        lineOffset = DensityUtils.dp2px(context, 41);
        // firstItemTop is also the text size, so the first item leaves room for its header text.
        firstItemTop = DensityUtils.dp2px(context, 21);
        leftInset = DensityUtils.dp2px(context, 28);
        textX = DensityUtils.dp2px(context, 29);
        lineStartOffset = DensityUtils.dp2px(context, 16);
        circleRadius = DensityUtils.dp2pxFloat(context, 6.5f);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xFFEBEBF0);
        circlePaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 4));
        linePaint.setColor(0xFFEBEBF0);
        linePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(firstItemTop);
        textPaint.setColor(0xFF5D5C66);
        textPaint.setFakeBoldText(true);
        textPaint.setTextScaleX(0.8F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof MineStuLearnAdapter.VHNormal) {
            MineStuLearnAdapter.VHNormal vh = (MineStuLearnAdapter.VHNormal) holder;
            RecyclerView.LayoutManager layoutManeger = parent.getLayoutManager();
            int itemType = layoutManeger.getItemViewType(view);
            // Top gap: the first item reserves firstItemTop + itemSpacing (31dp) for its header
            // text and dot, a group start reserves lineOffset (41dp), and other items get none.
            // Every such item gets itemSpacing below and on the right.
            if (itemType == 401) {
                int top;
                if (position == 0) {
                    top = firstItemTop + itemSpacing;
                } else if (vh.getFirstInGroup()) {
                    top = lineOffset;
                } else {
                    top = 0;
                }
                int bottom = itemSpacing;
                int right = itemSpacing;
                outRect.top = top;
                outRect.bottom = bottom;
                outRect.left = leftInset;
                outRect.right = right;
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManeger = parent.getLayoutManager();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            int itemType = layoutManeger.getItemViewType(child);
            if (itemType == 401) {
                int position = parent.getChildAdapterPosition(child);
                float bottomY = child.getBottom();
                float topY = child.getTop();
                // The cast relies on view type 401 always being bound to a VHNormal holder, the
                // same check getItemOffsets makes.
                MineStuLearnAdapter.VHNormal vh = (MineStuLearnAdapter.VHNormal) holder;
                boolean firstItem = vh.getFirstInGroup();
                float cx = itemSpacing + circleRadius;
                float lineStartX = itemSpacing + circleRadius;
                float textStartX = textX;
                // Each line ends itemSpacing below its item, which is where the next item's top
                // sits given the bottom offset, so the segments join. After a group break, the
                // previous line ends 10dp below the old item and the new one starts 41dp above the
                // new top, covering the 51dp gap. The dot centre is 21.5dp above the item top and
                // the text baseline about 14dp above it, and position 0's line starts only 16dp
                // up, inside the dot.
                if (position == 0) {
                    c.drawLine(lineStartX, topY - lineStartOffset, lineStartX, bottomY + itemSpacing, linePaint);
                    c.drawCircle(cx, topY - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawText(vh.getCreatedTime(), textStartX, topY - titleOffset - textOffset / 3, textPaint);
                } else if (firstItem) {
                    c.drawCircle(cx, topY - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawLine(lineStartX, topY - lineOffset, lineStartX, bottomY + itemSpacing, linePaint);
                    c.drawText(vh.getCreatedTime(), textStartX, topY - titleOffset - textOffset / 3, textPaint);
                } else {
                    c.drawLine(lineStartX, topY, lineStartX, bottomY + itemSpacing, linePaint);
                }
            }
        }
    }
}
