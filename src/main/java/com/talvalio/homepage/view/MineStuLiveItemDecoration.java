/*
 * Draws the same kind of timeline as the learning decoration, here for items of view type 421 held
 * by MineStuLiveAdapter.VH, with the same dp sizes. getItemOffsets opens space above the first
 * item and above items whose holder shows a date. onDrawOver fills that space with the connecting
 * line, a dot and the holder's getDate2() text. The offsets and drawing must stay in step so the
 * line segments meet across the gaps.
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
import com.talvalio.homepage.adapter.MineStuLiveAdapter;

public class MineStuLiveItemDecoration extends RecyclerView.ItemDecoration {
    private Paint circlePaint, linePaint, textPaint;
    private int itemSpacing, textSize;
    private int textX;
    private int textOffset;
    private int titleOffset;
    private int circleOffset;
    private int lineStartOffset;
    private int firstItemOffset;
    private int leftInset;
    private float circleRadius;

    /**
     * firstItemOffset (41dp) is the gap above a later item that shows a date; the very first item
     * instead gets textSize + itemSpacing (31dp).
     */
    public MineStuLiveItemDecoration(Context context) {
        itemSpacing = DensityUtils.dp2px(context, 10);
        textOffset = DensityUtils.dp2px(context, 3);
        titleOffset = DensityUtils.dp2px(context, 13);
        circleOffset = DensityUtils.dp2px(context, 15);
        firstItemOffset = DensityUtils.dp2px(context, 41);
        textSize = DensityUtils.dp2px(context, 21);
        leftInset = DensityUtils.dp2px(context, 28);
        textX = DensityUtils.dp2px(context, 29);
        lineStartOffset = DensityUtils.dp2px(context, 16);
        int linePaintWith = DensityUtils.dp2px(context, 4);
        circleRadius = DensityUtils.dp2pxFloat(context, 6.5f);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xFFFFFFFF);
        circlePaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(linePaintWith);
        linePaint.setColor(0xFFEBEBF0);
        linePaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xFFEBEBF0);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFF5D5C66);
        textPaint.setFakeBoldText(true);
        textPaint.setTextScaleX(0.8F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof MineStuLiveAdapter.VH) {
            MineStuLiveAdapter.VH vh = (MineStuLiveAdapter.VH) holder;
            RecyclerView.LayoutManager layoutManeger = parent.getLayoutManager();
            int itemType = layoutManeger.getItemViewType(view);
            // Only type 421 items held by a VH are offset: 28dp on the left for the timeline,
            // itemSpacing on the right and bottom, and a top gap from the three cases below.
            if (itemType == 421) {
                int top;
                if (position == 0) {
                    top = textSize + itemSpacing;
                } else if (vh.isShowDate()) {
                    top = firstItemOffset;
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
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManeger = parent.getLayoutManager();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int itemType = layoutManeger.getItemViewType(child);
            if (itemType == 421) {
                int position = parent.getChildAdapterPosition(child);
                float bottomY = child.getBottom();
                float topY = child.getTop();
                // The cast assumes type 421 is always bound to a VH, matching the check in
                // getItemOffsets.
                MineStuLiveAdapter.VH vh = (MineStuLiveAdapter.VH) parent.getChildViewHolder(child);
                boolean isShowDate = vh.isShowDate();
                // x = 10dp + 6.5dp = 16.5dp places the line and dot inside the 28dp left inset,
                // with the date starting at 29dp.
                float cx = itemSpacing + circleRadius;
                float lineStartX = itemSpacing + circleRadius;
                float textStartX = textX;
                // The segments join because each line runs to bottomY + itemSpacing, the next
                // item's top. A dated item's line starts firstItemOffset above its top, meeting
                // the previous line across the 10dp + 41dp gap. The dot centre is circleOffset +
                // circleRadius (21.5dp) above the item top, and the date baseline is titleOffset
                // plus a third of textOffset above it.
                if (position == 0) {
                    c.drawLine(lineStartX, topY - lineStartOffset, lineStartX, bottomY + itemSpacing, linePaint);
                    c.drawCircle(cx, topY - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawText(vh.getDate2(), textStartX, topY - titleOffset - textOffset / 3, textPaint);
                } else if (isShowDate) {
                    c.drawCircle(cx, topY - circleOffset - circleRadius, circleRadius, circlePaint);
                    c.drawLine(lineStartX, topY - firstItemOffset, lineStartX, bottomY + itemSpacing, linePaint);
                    c.drawText(vh.getDate2(), textStartX, topY - titleOffset - textOffset / 3, textPaint);
                } else {
                    c.drawLine(lineStartX, topY, lineStartX, bottomY + itemSpacing, linePaint);
                }
            }
        }
    }
}
