/*
 * A custom view that fills its whole area with one colour except for a circular hole at its
 * centre. The Path uses an inverse fill, so painting a single circle covers everything outside it.
 * The radius defaults to half the view's width on the first draw, and setRadius changes it and
 * redraws.
 */
package com.talvalio.exam_sign.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MaskView extends View {
    private Paint paint;
    private Path path;
    /**
     * Zero means the radius is not set yet; onDraw then fills it in from the width.
     */
    private float radius;

    public MaskView(Context context) {
        this(context, null);
    }


    public MaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿 ,否则切出来的圆会带锯齿
        paint.setColor(0xffdee1e5);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        // With the inverse fill, drawing the circle paints the area outside it and leaves the
        // inside unpainted.
        path.setFillType(Path.FillType.INVERSE_WINDING);// 相反的缠绕
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Resolved only once: for a width of 600 the radius becomes 300 and stays 300 even if the
        // width later changes, unless setRadius(0) resets it.
        if (radius == 0) {
            radius = width / 2;
        }
        // 以本View中心为圆心，默认半径为宽度一半，圆外区域被填充
        path.reset();
        // Centred on the view, so a height below the diameter clips the hole at the top and
        // bottom.
        path.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);//画笔路径
    }

    /**
     * 设置圆的半径
     */
    public void setRadius(float radius) {
        // Calls invalidate so the next onDraw uses the new radius.
        this.radius = radius;
        invalidate();// 重新绘制
    }
}
