/*
 * Draws a white background for a three-tab strip in which the selected third reaches the top edge
 * while the other two start lower, at topOffset + cornerRadius. setTabState stores the state and
 * invalidates, and onDraw then rebuilds one closed Path from the current width, height and state
 * and fills it with fillPaint. Concave arcs join the two levels, and convex arcs round the outer
 * top corners.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorlelor.device.DensityUtils;

/**
 * <p>
 * mine页面 三个tab的选中状态 背景
 */
public class MineStuTabSubstrate extends View
{
    /**
     * Reused across draws: arcPath is reset each time, and arcRect is overwritten before every
     * arcTo as the oval that bounds that arc.
     */
    private Path arcPath;
    private RectF arcRect;
    private Paint fillPaint;

    /**
     * 当前状态  1-中间选中  2-右边选中  其他-左边选中
     **/
    private int tabState;

    /**
     * Pixel sizes fixed at construction: topOffset lowers the unselected edge and shifts the
     * middle slot, and edgeInset is taken off the width before it is split into thirds.
     */
    private int topOffset;
    private int edgeInset;
    private float cornerRadius;

    public MineStuTabSubstrate(Context context)
    {
        this(context, null);
    }

    public MineStuTabSubstrate(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MineStuTabSubstrate(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDrawing(context);
    }

    private void initDrawing(Context context)
    {
        topOffset = DensityUtils.dp2px(context, 1.0f);
        edgeInset = DensityUtils.dp2px(context, 2.0f);

        float padH = DensityUtils.dp2px(context, 4.0f);
        cornerRadius = DensityUtils.dp2pxF(context, 4.0f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(padH);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        arcPath = new Path();
        arcRect = new RectF();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(padH);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * There is no range check here: invalidate triggers a redraw, and any value other than 1 or 2
     * draws the left-selected outline.
     */
    public void setTabState(int tabState)
    {
        this.tabState = tabState;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // For example, w = 302 and edgeInset = 2 give partW = 100.
        float partW = (w - edgeInset) / 3.0f;

        arcPath.reset();
        if (tabState == 1)
        {
            // Middle state: the path runs up the left side and along the lowered edge, then up a
            // curve and a short line to y = 0. It crosses the slot from partW + topOffset to 2 *
            // partW + topOffset, then goes down a second curve and back along the lowered edge.
            // With partW = 100, that slot spans 100 + topOffset to 200 + topOffset.
            arcPath.moveTo(0, h); //左下角
            arcPath.lineTo(0, cornerRadius * 2.0f + topOffset); //左边

            //左上角弧线
            arcRect.set(0, topOffset + cornerRadius, cornerRadius * 2.0f, topOffset + cornerRadius * 3.0f);
            arcPath.arcTo(arcRect, 180, 90);

            arcPath.lineTo(partW + topOffset - cornerRadius, topOffset + cornerRadius);
            //中间（选中）第一个弧线
            arcRect.set(partW + topOffset - cornerRadius * 2.0f, 0 - topOffset * 3, partW + topOffset, topOffset + cornerRadius);
            arcPath.arcTo(arcRect, 90, -90);

            arcPath.lineTo(partW + topOffset, 0);
            arcPath.lineTo(2.0f * partW + topOffset, 0);
            arcPath.lineTo(2.0f * partW + topOffset, topOffset);
            //中间（选中）第二个弧线
            arcRect.set(2.0f * partW + topOffset, 0 - topOffset * 3, 2.0f * partW + topOffset + cornerRadius * 2.0f, topOffset + cornerRadius);
            arcPath.arcTo(arcRect, 180, -90);

            arcPath.lineTo(w - cornerRadius, topOffset + cornerRadius);
            //右上角弧线
            arcRect.set(w - cornerRadius * 2.0f, topOffset + cornerRadius, w, topOffset + cornerRadius * 3.0f);
            arcPath.arcTo(arcRect, 270, 90);

            arcPath.lineTo(w, h);
            arcPath.close();
        } else if (tabState == 2)
        {
            // Right state: the path runs left along y = 0 for one slot width, steps down to the
            // lowered edge, rounds the top-left corner and closes along the bottom.
            arcPath.moveTo(w, 0); //右上角
            arcPath.lineTo(w - partW, 0);//上边
            arcPath.lineTo(w - partW, 0 + topOffset);

            //选中区域左侧弧线
            arcRect.set(w - partW - cornerRadius * 2.0f, 0 + topOffset - cornerRadius, w - partW, 0 + topOffset + cornerRadius);
            // Angle 0 with a +90 sweep moves from the oval's right point to its bottom point, so
            // the step ends at y = topOffset + cornerRadius.
            arcPath.arcTo(arcRect, 0, 90);

            arcPath.lineTo(cornerRadius, 0 + topOffset + cornerRadius);
            //左上角弧线
            arcRect.set(0, 0 + topOffset + cornerRadius, cornerRadius * 2.0f, 0 + topOffset + cornerRadius + cornerRadius * 2.0f);
            arcPath.arcTo(arcRect, 270, -90);

            arcPath.lineTo(0, h);
            arcPath.lineTo(w, h);
            arcPath.close();
        } else
        {
            // Left state, also drawn for 0 and unknown values: the mirror image of the right
            // state, raised from x = 0 to partW.
            arcPath.moveTo(0, 0);//左上角
            arcPath.lineTo(0 + partW, 0);//上边
            arcPath.lineTo(0 + partW, 0 + topOffset);

            //选中区域右侧弧线
            arcRect.set(0 + partW, 0 + topOffset - cornerRadius, 0 + partW + cornerRadius * 2.0f, 0 + topOffset + cornerRadius);
            arcPath.arcTo(arcRect, 180, -90);

            arcPath.lineTo(w - cornerRadius, 0 + topOffset + cornerRadius);
            //右上角弧线
            arcRect.set(w - cornerRadius * 2.0f, 0 + topOffset + cornerRadius, w, 0 + topOffset + cornerRadius + cornerRadius * 2.0f);
            arcPath.arcTo(arcRect, 270, 90);

            arcPath.lineTo(w, h);
            arcPath.lineTo(0, h);
            arcPath.close();
        }
        // Pixels outside the path are left unpainted by this view.
        canvas.drawPath(arcPath, fillPaint);
    }
}
