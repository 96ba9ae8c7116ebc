/*
 * Draws a vertical timeline with dots and date headings down the left side of a RecyclerView of
 * notice items. getItemOffsets reserves space above each item: the most above the first item and
 * above items whose header is visible, and a thin gap above the others. onDraw paints into that
 * reserved space above each child: a line segment, a dot bitmap and the date text for header
 * items, and only a connecting segment otherwise. The constructor converts all sizes to pixels and
 * builds the paints and the dot bitmap, which both callbacks then read.
 */
package com.talvalio.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;
import com.talvalio.live.adapter.LiveNoticeAdapter;

public class LiveNoticeItemDecoration extends RecyclerView.ItemDecoration {
    // item左右两侧的留白，也用于计算时间线的X
    private int margin;
    /**
     * Converted with spToPx, so the dot follows the user's font scale while the other sizes stay
     * in dp; the dot bitmap is 2 * dotRadius on each side.
     */
    private float dotRadius;
    private Bitmap icon; // 构造动态绘制的图片
    private int dotSpacing; // 图标和竖线的间距
    private Paint textPaint;
    private int firstTopOffset; // 第一个item的顶部偏移
    private int offset; // 时间线距item左侧的距离
    private int lineEndOffset; // 时间线与上下item分割线的间隙
    /**
     * Vertical space between an item's top and the end of its line segment, and again between that
     * end and the dot.
     */
    private int gap;
    /**
     * Extra space added only below the last item.
     */
    private int bottomSpacing;
    private Paint linePaint;
    private Paint iconPaint; // 画图标的画笔

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder instanceof LiveNoticeAdapter.VH) {
            LiveNoticeAdapter.VH holder = (LiveNoticeAdapter.VH) viewHolder;
            int count = parent.getLayoutManager().getItemCount();
            // Worked choice: position 0 gets firstTopOffset (41dp), an item showing a header gets
            // lineEndOffset (41dp), and any other item gets margin (10dp), which is exactly the
            // gap the short segment in onDraw fills.
            int top = itemPosition == 0 ? firstTopOffset : (holder.isHeaderVisible() ? lineEndOffset : margin);
            int bottom = 0;
            // Counts come from the layout manager, so the bottom spacing follows the adapter's
            // item count, not the number of children on screen.
            if (itemPosition == count - 1) {
                bottom = bottomSpacing;
            }

            outRect.top = top;
            outRect.bottom = bottom;
        }

        // Runs for every holder, including ones that are not LiveNoticeAdapter.VH, which get side
        // margins but no top or bottom space.
        outRect.left = outRect.right = margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Iterates only the attached children, so only visible items get their timeline drawn each
        // frame.
        int size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Everything below draws upward from this y into the top offset reserved by
            // getItemOffsets.
            float top = view.getTop(); // 分割线的顶部
            // Unlike getItemOffsets, this casts without a type check, so every child in the list
            // is expected to be a LiveNoticeAdapter.VH.
            LiveNoticeAdapter.VH viewHolder = (LiveNoticeAdapter.VH) parent.getChildViewHolder(view);
            boolean isDraw = viewHolder.isHeaderVisible();
            float timeLineX = margin + offset;
            if (position == 0) {
                // Trace with top 200, gap 15 and dotRadius 20: the line runs from 200 up to 175,
                // the bitmap spans 140 to 180, and the text baseline sits at 155.
                float timeLineTop = top - gap - dotRadius / 2;
                c.drawLine(timeLineX, top, timeLineX, timeLineTop, linePaint);
                // Subtracting half the bitmap width (integer division) centres the dot on the
                // timeline x.
                float circleX = margin + offset - icon.getWidth() / 2;
                float circleY = timeLineTop - dotRadius - gap;
                c.drawBitmap(icon, circleX, circleY, iconPaint);
                // 绘制第一个分割线的文字
                String text3 = viewHolder.getDate3();
                float textY = timeLineTop - dotRadius;
                // The text x is firstTopOffset - offset, 41dp - 12dp = 29dp from the parent's left
                // edge.
                c.drawText(text3, firstTopOffset - offset, textY, textPaint);
            } else if (isDraw) {
                // Uses the full dotRadius rather than half of it, so with the same numbers as the
                // first item the line stops at 165 and the bitmap spans 130 to 170.
                float timeLineTop = top - gap - dotRadius;
                c.drawLine(timeLineX, top, timeLineX, timeLineTop, linePaint);
                float circleX = margin + offset - icon.getWidth() / 2;
                float circleY = timeLineTop - dotRadius - gap;
                c.drawBitmap(icon, circleX, circleY, iconPaint);
                // 绘制图标上方到上一个item的竖线
                float timeLineTopY = circleY - dotSpacing / 5;
                // top - lineEndOffset is the top edge of the space reserved for a header item, so
                // this segment joins the line of the item above.
                float timeLineTopToY = top - lineEndOffset;
                c.drawLine(timeLineX, timeLineTopY, timeLineX, timeLineTopToY, linePaint);
                // 绘制分割线的文字
                String text3 = viewHolder.getDate3();
                float textY = timeLineTop - dotRadius;
                c.drawText(text3, firstTopOffset - offset, textY, textPaint);
            } else {
                // 绘制分割线段
                float timelineTopY = top - margin;
                c.drawLine(timeLineX, top, timeLineX, timelineTopY, linePaint);
            }
        }
    }

    /**
     * All sizes are converted to pixels once here, and the paints and the icon are built once and
     * reused for every frame.
     */
    public LiveNoticeItemDecoration(Context context) {
        margin = DensityUtils.dpToPx(context, 10);
        dotRadius = DensityUtils.spToPx(context, 6.5f);
        dotSpacing = DensityUtils.dpToPx(context, 9);
        firstTopOffset = DensityUtils.dpToPx(context, 41);
        offset = DensityUtils.dpToPx(context, 12);
        lineEndOffset = DensityUtils.dpToPx(context, 41);
        gap = DensityUtils.dpToPx(context, 5);
        bottomSpacing = DensityUtils.dpToPx(context, 10);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Stroke width is set before the dot is drawn below, because the dot bitmap is painted
        // with this same paint.
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 4));
        linePaint.setColor(0xFFEBEBF0);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        // 图标: a dot of dotRadius in the line colour
        icon = Bitmap.createBitmap((int) (dotRadius * 2), (int) (dotRadius * 2), Bitmap.Config.ARGB_8888);
        // Draws the dot once into the bitmap using linePaint, so the dot takes the line's colour;
        // this step needs linePaint configured before it runs.
        new Canvas(icon).drawCircle(dotRadius, dotRadius, dotRadius, linePaint);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Text size is converted from dp, so unlike dotRadius it does not follow the font scale.
        textPaint.setTextSize(DensityUtils.dpToPx(context, 21));
        textPaint.setColor(0xFF5D5C66);
        textPaint.setFakeBoldText(true);
    }
}
