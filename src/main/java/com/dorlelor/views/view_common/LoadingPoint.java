/*
 * Draws a three-dot loading animation that is driven entirely by setPercent. Each stored value
 * triggers a redraw, and onDraw works out every dot size and position from percent alone. Up to
 * 0.5 a single centre dot grows. Past 0.5 two side dots spread outward from it, and past 0.7 they
 * swing around the centre.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.device.DensityUtils;

public class LoadingPoint extends View {

    private Paint paint;
    private Context context;
    private float percent;
    private float dotRadius;
    private float maxOffset;
    private int color = 0xfff2556f;

    public LoadingPoint(Context context) {
        this(context,null);
    }

    public LoadingPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dotRadius = DensityUtils.dp2px(context, 6.0f);
        maxOffset = DensityUtils.dp2px(context, 36.0f);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(0xff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // At or below 0.5 only the centre dot is drawn, with radius percent times dotRadius, so
        // 0.5 gives half of dotRadius, the same size the next branch starts from.
        if (percent <= 0.5f) {
            canvas.drawCircle(x, y, percent * dotRadius, paint);
        } else {
            float scale = (percent - 0.5f) / 0.5f;
            float radius = dotRadius * percent;
            canvas.drawCircle(x, y, radius, paint);

            // Side dots are 90% of the centre radius, capped at two thirds of dotRadius: at 0.8
            // the centre is 0.8 dotRadius, 90% of that is 0.72, so the cap of about 0.67 wins.
            radius = radius * 0.9f;
            radius = radius < dotRadius * 2 / 3 ? radius : dotRadius * 2 / 3;

            //offset是个变量，会随时间变化
            float endOffset = maxOffset * scale;
            //开始时，左右偏移
            float x1 = x - endOffset;
            float x2 = x + endOffset;
            //当大于0.7的时候，开始偏移
            if (percent > .7f) {
                float circleLevel = Math.abs(maxOffset * 0.4f);
                // The angle runs from 0 at 0.7 to a quarter turn at 1.0. At 0.7 the cosine is 1,
                // so the dots sit 0.4 maxOffset to each side, where the straight branch put them
                // (scale 0.4); at 0.8 the angle is 30 degrees.
                double angle = (percent - 0.7f) / 0.3f * Math.PI / 2;
                float circleOffsetY = (float) Math.sin(angle) * circleLevel;
                float circleOffsetX = (float) Math.cos(angle) * circleLevel;
                canvas.drawCircle(x - circleOffsetX, y - circleOffsetY, radius, paint);
                canvas.drawCircle(x + circleOffsetX, y + circleOffsetY, radius, paint);
            } else {
                canvas.drawCircle(x1, y, radius, paint);
                canvas.drawCircle(x2, y, radius, paint);
            }
        }
    }

    public void setPercent(float percent) {
        this.percent = percent;
        // Values above 1 are stored but request no redraw, so the last frame stays on screen.
        if (percent <= 1) {
            invalidate();
        }
    }
}
