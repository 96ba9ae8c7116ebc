/*
 * A TextView that draws a radio-style mark over its text: an outlined ring, plus a filled dot when
 * it is selected. The selection flag is kept in its own field, which both isSelected and onDraw
 * read, and each setSelected call requests a redraw.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorlelor.device.DensityUtils;

public class MSelectedRedio extends TextView {
    private boolean selected;
    private int strokeColor, fillColor;
    private Paint strokePaint, fillPaint;
    private int strokeWidth;

    public MSelectedRedio(Context context) {
        super(context);
        init(context);
    }

    public MSelectedRedio(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        strokeColor = 0xffefefef;
        fillColor = 0xff4ea45d;
        // The ring's stroke is 1dp, converted to pixels once at construction.
        strokeWidth = DensityUtils.dp2px(context, 1);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw draws the text first, so the circles are painted over it.
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        float radiusBig, radiusSmall;
        // Both radii come from the smaller side, and the integer division happens before the float
        // assignment: a view 25 wide and 40 high gives a ring radius of 12 and a dot radius of 8.
        if (width < height) {
            radiusBig = width / 2;
            radiusSmall = width / 3;
        } else {
            radiusBig = height / 2;
            radiusSmall = height / 3;
        }

        float x = width / 2;
        float y = height / 2;

        canvas.drawCircle(x, y, radiusBig, strokePaint);
        if (selected) {
            canvas.drawCircle(x, y, radiusSmall, fillPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }
}
