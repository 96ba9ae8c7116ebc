/*
 * Draws date headers for a timeline list in onDrawOver, so the headers cover the item content.
 * getItemOffsets reserves topPadding above the first item and above items whose header is visible,
 * a smallMargin gap below each item, and left and right insets. For each visible child with a
 * header, other than the first, onDrawOver paints a white background, a dot, a vertical line and
 * the date into the space above it. For the first visible child it draws a header pinned to the
 * parent's top padding, whatever that child's header flag. When that child is a footer, the pinned
 * header is pushed upward as the child's bottom edge rises. Dots are drawn directly as circles,
 * and all sizes and paints come from the constructor.
 */
package com.talvalio.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;
import com.talvalio.live.adapter.LiveNoticeAdapter;

public class LiveNoticeItemDecorationNew extends RecyclerView.ItemDecoration {
    /**
     * Used as the right inset, the gap below every item, and the timeline's left offset.
     */
    private int smallMargin;
    /**
     * Radius of the timeline dots, in pixels converted from sp.
     */
    private float dotRadiusSp;
    private Paint textPaint;
    private Paint backgroundPaint;  //背景
    private int textStartX; // 文字的起始X
    private int leftInset; // item左侧的偏移
    private int dotOffset;
    private int gapSmall;
    private int timelineInset;
    private int topPadding;
    private Paint linePaint;
    private Paint dotPaint; // 画圆点的画笔
    /**
     * Converted from dp, so the date text does not follow the font scale.
     */
    private int textSize;
    private int iconTextOffset;
    /**
     * Only a third of this value (integer division) is used, to lift the text baseline a little
     * higher.
     */
    private int textPadding;
    private int textBaselineOffset;
    /**
     * Distance from the bottom of a header area up to the bottom edge of its dot.
     */
    private int dotBottomOffset; // 圆点距标题区域底部的距离
    /**
     * Length of the segment drawn below the dot of the list's very first header.
     */
    private int lineLength;
    private float strokeWidth;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder instanceof LiveNoticeAdapter.VH) {
            LiveNoticeAdapter.VH holder = (LiveNoticeAdapter.VH) viewHolder;
            int count = parent.getLayoutManager().getItemCount();
            // Only items showing a header get the 41dp header space; the others sit directly below
            // the previous item's bottom gap.
            int top = itemPosition == 0 ? topPadding : (holder.isHeaderVisible() ? topPadding : 0);
            int bottom;
            // Both branches assign smallMargin, so every item, the last one included, gets the
            // same bottom gap.
            if (itemPosition == count - 1) {
                bottom = smallMargin;
            } else {
                bottom = smallMargin;
            }

            outRect.top = top;
            outRect.bottom = bottom;
        }

        // A 28dp left inset leaves room for the timeline, which sits at smallMargin + dotRadiusSp,
        // about 16.5 units from the left.
        outRect.left = leftInset;
        outRect.right = smallMargin;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // left, right and top bound the parent's padded content area; top becomes the pinned
            // header's upper edge.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int top = parent.getPaddingTop();
            // Named bottom because the child's top edge is the lower edge of the header area above
            // it.
            float bottom = view.getTop(); // item的顶部
            view.getBottom();
            LiveNoticeAdapter.VH viewHolder = (LiveNoticeAdapter.VH) parent.getChildViewHolder(view);
            boolean isDraw = viewHolder.isHeaderVisible();
            float timeLineX = smallMargin + dotRadiusSp;
            float circleX = smallMargin + dotRadiusSp;
            float text3X = textStartX;
            // i is the child index, not the adapter position, so the else branch handles whichever
            // item is currently first on screen.
            if (i != 0) {
                if (isDraw) {
                    // 绘制背景区域
                    c.drawRect(left, bottom - topPadding - smallMargin, right, bottom, backgroundPaint);

                    // 绘制分割线的圆点
                    float oneTimeLineTop = bottom - dotBottomOffset;
                    // The dot's centre sits dotBottomOffset + dotRadiusSp above the item's top
                    // edge.
                    c.drawCircle(circleX, oneTimeLineTop - dotRadiusSp, dotRadiusSp, dotPaint);
                    // 绘制竖线
                    float timeLineTopY = bottom - topPadding - smallMargin;
                    float timeLineTopToY = bottom + smallMargin;
                    c.drawLine(timeLineX, timeLineTopY, timeLineX, timeLineTopToY, linePaint);

                    // 绘制分割线文字
                    String text3 = viewHolder.getDate3();
                    // An empty or null date draws no text; the background, dot and line are still
                    // drawn.
                    if (!TextUtils.isEmpty(text3))
                        c.drawText(text3, text3X, bottom - textBaselineOffset - textPadding / 3, textPaint);
                }
            } else {
                // 第一个可见item的标题悬停在顶部，下一组到来时被向上推
                if (viewHolder.isFooterVisible()) {
                    // Pushes the sticky header up. With a parent top padding of 0, topPadding
                    // 123px and a child bottom at 100, afterBottom is -23, so the header spans -23
                    // to 100 and its lower edge follows the child's bottom.
                    int afterBottom = view.getBottom() - topPadding;
                    if (afterBottom < top) {
                        top = afterBottom;
                    }
                }
                // Without the push, the header occupies exactly topPadding pixels below the
                // parent's top padding.
                int headerBottom = top + topPadding;
                // Checks the adapter position: only the list's very first item gets a short line
                // of lineLength below the dot. Any later item at the top gets a line across the
                // full header height, linking it to content above.
                if (position == 0) {
                    // 绘制背景区域
                    c.drawRect(left, top, right, headerBottom, backgroundPaint);
                    // 绘制圆点下方的竖线
                    c.drawLine(timeLineX, headerBottom - lineLength, timeLineX, headerBottom, linePaint);
                    // 绘制第一个分割线的圆点
                    c.drawCircle(circleX, headerBottom - dotBottomOffset - dotRadiusSp, dotRadiusSp, dotPaint);

                    // 绘制第一个分割线的文字
                    String text3 = viewHolder.getDate3();
                    if (!TextUtils.isEmpty(text3))
                        c.drawText(text3, text3X, headerBottom - textBaselineOffset - textPadding / 3, textPaint);
                } else {
                    // 绘制背景区域
                    c.drawRect(left, top, right, headerBottom, backgroundPaint);
                    // 绘制分割线的圆点
                    c.drawCircle(circleX, headerBottom - dotBottomOffset - dotRadiusSp, dotRadiusSp, dotPaint);
                    // 绘制分割线段
                    c.drawLine(timeLineX, top, timeLineX, headerBottom, linePaint);

                    // 绘制分割线段的文字
                    String text3 = viewHolder.getDate3();
                    if (!TextUtils.isEmpty(text3))
                        c.drawText(text3, text3X, headerBottom - textBaselineOffset - textPadding / 3, textPaint);
                }
            }
        }
    }

    public LiveNoticeItemDecorationNew(Context context) {
        smallMargin = DensityUtils.dpToPx(context, 10);
        iconTextOffset = DensityUtils.dpToPx(context, 8);
        textPadding = DensityUtils.dpToPx(context, 3);
        // The dot radius alone uses spToPx, so it scales with the font setting.
        dotRadiusSp = DensityUtils.spToPx(context, 6.5f);
        dotOffset = DensityUtils.dpToPx(context, 9);
        timelineInset = DensityUtils.dpToPx(context, 12);
        textBaselineOffset = DensityUtils.dpToPx(context, 13);
        dotBottomOffset = DensityUtils.dpToPx(context, 15);
        topPadding = DensityUtils.dpToPx(context, 41);
        leftInset = DensityUtils.dpToPx(context, 28);
        gapSmall = DensityUtils.dpToPx(context, 5);
        textStartX = DensityUtils.dpToPx(context, 29);
        lineLength = DensityUtils.dpToPx(context, 16);
        strokeWidth = DensityUtils.dpToPx(context, 4);
        textSize = DensityUtils.dpToPx(context, 21);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFFFFFFF);
        backgroundPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xFFEBEBF0);
        linePaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(0xFFEBEBF0);
        dotPaint.setStyle(Paint.Style.FILL);

        // 基本前景动态绘制画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize); //设置字体大小
        textPaint.setColor(0xFF5D5C66); //设置字体颜色
        textPaint.setFakeBoldText(true);
        // A scale of 0.8 draws each glyph at 80% of its normal width.
        textPaint.setTextScaleX(.8f); // 水平方向拉伸文字的比例
    }
}
