/*
 * Draws a horizontally centred oval wider than the view, whose top lies above the view so only its
 * lower curve shows. The oval is filled with the theme colour and then overlaid with translucent
 * black.
 */
package com.dorlelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorlelor.config2.ProjectConfig;

public class HomeTopBackground extends View {
    private Paint fillPaint;
    private Paint shadowPaint;
    private RectF ovalRect;

    public HomeTopBackground(Context context) {
        this(context, null);
    }

    public HomeTopBackground(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        // The colour is read once here, so a later theme change shows only in a newly built view.
        fillPaint.setColor(ProjectConfig.getInstance().getSettings().getThemeColor(255));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        ovalRect = new RectF();

        shadowPaint = new Paint();
        // Alpha 0x19 is 25 of 255, about 10% black painted over the fill to darken it.
        shadowPaint.setColor(0x19000000);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewWidth = getWidth();
        float oWidth = viewWidth * 1.2f;
        float oHeight = viewWidth * 1.2f * 0.62222224f;
        // For a 1000 px wide view, the oval is 1200 wide and about 746.7 tall. It spans x from
        // -100 to 1100 and y from about -202.7 to 544, so roughly 27% of its height sits above the
        // view.
        float startX = -(oWidth - viewWidth) / 2f;
        float startY = -(oHeight - oHeight * 0.7285714f);
        float right = viewWidth - startX;
        float bottom = oHeight * 0.7285714f;
        ovalRect.set(startX, startY, right, bottom);
        canvas.drawOval(ovalRect, fillPaint);
        canvas.drawOval(ovalRect, shadowPaint);
    }

}
