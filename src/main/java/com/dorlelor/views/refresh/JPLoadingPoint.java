/*
 * Draws a loading indicator whose shape follows a percent set from outside. A single dot rises
 * from the bottom edge and grows, then two side dots split out of it, and finally they swing round
 * it. setPercent stores the value and asks for a redraw. onDraw derives every position and radius
 * from that value, the view size, and the radius and spacing fixed in the constructor.
 */
package com.dorlelor.views.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.device.DensityUtils;

/**
 * 从圆点到三个圆点的动画view
 */
public class JPLoadingPoint extends View {
    private float spacing;
    private int color = 0xFFF2556F;

    private float percent;

    private Context context;
    private float radius;

    private Paint paint;

    public JPLoadingPoint(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int baseBottom = getHeight();
        float baseLeft = getWidth() / 2;

        //原点的移动距离
        float moveHeight = baseBottom - getHeight() * percent / 2;
        // The centre y goes from the bottom edge at percent 0 to half the height at percent 1. The
        // middle dot's radius is radius * percent, and the side dots appear only past 0.5.
        if (percent <= 0.5f) {
            canvas.drawCircle(baseLeft, moveHeight, radius * percent, paint);
        } else {
            // Maps percent 0.5..1 to 0..1. At percent 0.6 the side dots sit 0.2 * spacing from the
            // centre, the middle radius is 0.6 * radius and the side radius is 0.54 * radius.
            float spacingFactor = (percent - 0.5f) / 0.5f;
            //重新绘制一个圆点
            float radiusFactor = radius * percent;
            canvas.drawCircle(baseLeft, moveHeight, radiusFactor, paint);

            //左右两个圆点的半径，最大为radius的2/3
            radiusFactor *= 0.9f;
            // The cap takes over once 0.9 * percent reaches 2/3, which is from about percent 0.74.
            if (radiusFactor >= radius * 2 / 3)
                radiusFactor = radius * 2 / 3;
            float primaryRightLeft = baseLeft + spacingFactor * spacing;
            float primaryLeftLeft = baseLeft - spacingFactor * spacing;
            // Past 0.7 the side dots keep a fixed distance of 0.4 * spacing, matching where the
            // straight split ends at 0.7. They then turn a quarter circle about the centre, from
            // level at 0.7 to one above and one below at 1.
            if (percent > 0.7f) {
                float spaceFactor = Math.abs(spacing * 0.4f);
                double radiansFactor = (percent - 0.7f) / 0.3f * Math.PI / 2;
                float spacingFactorY = (float) Math.cos(radiansFactor) * spaceFactor;
                float moveFactorY = (float) Math.sin(radiansFactor) * spaceFactor;
                canvas.drawCircle(baseLeft - spacingFactorY, moveHeight - moveFactorY, radiusFactor, paint);
                canvas.drawCircle(baseLeft + spacingFactorY, moveHeight + moveFactorY, radiusFactor, paint);

            } else {
                canvas.drawCircle(primaryLeftLeft, moveHeight, radiusFactor, paint);
                canvas.drawCircle(primaryRightLeft, moveHeight, radiusFactor, paint);
            }
        }
    }

    /**
     * @param percent 0-1
     */
    public void setPercent(float percent) {
        this.percent = percent;
        // A value above 1 is still stored but no redraw is requested for it.
        if (percent <= 1) {
            invalidate();
        }
    }

    public JPLoadingPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Sizes are converted from dp once here, and onDraw scales them by percent.
        radius = DensityUtils.dpToPx(context, 6f);
        spacing = DensityUtils.dpToPx(context, 36f);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(255);
    }
}
