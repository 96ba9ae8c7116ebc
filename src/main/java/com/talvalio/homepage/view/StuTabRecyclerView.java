/*
 * Paints a white background with square top corners and rounded bottom corners behind a
 * RecyclerView's items, and can add one vertical divider line. The drawing happens in onDraw,
 * which View runs before it dispatches drawing to the children, so items appear on top of both
 * shapes. setShowLine toggles the divider and invalidates.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

/**
 * <p>
 * 底部带圆角白色背景的tab列表
 */
public class StuTabRecyclerView extends RecyclerView
{
    private Path clipPath;
    private RectF cornerRect;
    private Paint fillPaint;
    private Paint bgPaint;
    private float cornerRadius;
    private int lineInset;
    private float lineX;
    private boolean showLine;

    public StuTabRecyclerView(Context context)
    {
        this(context, null);
    }

    public StuTabRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public StuTabRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDrawing(context);
    }

    private void initDrawing(Context context)
    {
        setWillNotDraw(false);//设置后onDraw()才执行，否则不会执行onDraw()方法

        // Divider geometry in pixels: the line's x is lineInset + lineX, and it starts lineInset *
        // 2 below the top.
        lineInset = DensityUtils.dp2px(context, 10.0f);
        float padH = DensityUtils.dp2px(context, 4.0f);
        lineX = DensityUtils.dp2pxF(context, 6.5f);
        cornerRadius = DensityUtils.dp2pxF(context, 4.0f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(padH);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        clipPath = new Path();
        cornerRect = new RectF();

        // Paint used only for the divider line.
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(padH);
        bgPaint.setColor(0xFFebebf0);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置是否显示分割线
     */
    public void setShowLine(boolean show)
    {
        showLine = show;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // RecyclerView's onDraw runs the item decorations' onDraw first, so the white fill below
        // paints over whatever they draw.
        super.onDraw(canvas);
        float ww = getWidth();
        float hh = getHeight();

        // Outline: a straight top edge, the right side down to hh - cornerRadius, and quarter arcs
        // at both bottom corners; close returns up the left side.
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(ww, 0);
        clipPath.lineTo(ww, hh - cornerRadius);  //右边

        //填充 右下角
        cornerRect.set(ww - cornerRadius * 2.0f, hh - cornerRadius * 2.0f, ww, hh);
        clipPath.arcTo(cornerRect, 0, 90);

        clipPath.lineTo(cornerRadius, hh);  //底边

        //填充 左下角
        cornerRect.set(0, hh - cornerRadius * 2.0f, cornerRadius * 2.0f, hh);
        clipPath.arcTo(cornerRect, 90, 90);

        clipPath.close();
        canvas.drawPath(clipPath, fillPaint);

        //分割线
        if (showLine)
        {
            // Example: lineInset = 20 px and lineX = 13 px put the line at x = 33 from y = 40 down
            // to getBottom(), which is measured in the parent's coordinates.
            float lineX_ = lineInset + lineX;
            canvas.drawLine(lineX_, lineInset * 2, lineX_, getBottom(), bgPaint);
        }
    }
}
