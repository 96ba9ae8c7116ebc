/*
 * Draws one note cell as a TextView over a rounded rectangle filled with a radial gradient centred
 * in the view, with an overlay drawn on top while type is 0. onLayout records the size and
 * rebuilds the gradient and rectangles only when that size changes. The setters update state and
 * call invalidate, so onDraw repaints with the new values.
 */
package com.dalnevo.musicnotelibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.widget.TextView;

/**
 * 单页音符canvas
 */


@SuppressLint("AppCompatCustomView")
public class BlankSigleView extends TextView {


    private int gradientStartColor = 0xffffffff;
    private int gradientEndColor = 0xfff6b340;
    /**
     * Corner radius; a negative value means not chosen yet, and onDraw then sets it from the
     * height.
     */
    private float outRds = -1f;
    int viewWidth = 0, viewHeight = 0;
    private Paint fillPaint = new Paint();
    /**
     * Both rectangles cover the whole view, so the overlay has exactly the outline of the fill.
     */
    private RectF outerRect, innerRect;
    private Paint strokePaint;

    /**
     * 0 or 1, set by the parent layout; only 0 draws the overlay.
     */
    private int type;

    public int getType() {
        return type;
    }

    public BlankSigleView(Context context) {
        super(context);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        outerRect = new RectF();
        innerRect = new RectF();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(0x60000000);
    }

    /**
     * Does nothing until a positive size is known. The radius is half the longer side, so a 57 by
     * 300 cell gets 150, which reaches the top and bottom edges, and CLAMP holds the end colour
     * beyond that.
     */
    private void updateGradient() {
        if (fillPaint != null && viewWidth > 0
                && viewHeight > 0) {
            float gradientRadius = viewWidth > viewHeight ? viewWidth / 2f
                    : viewHeight / 2f;
            RadialGradient gradient = new RadialGradient(viewWidth / 2,
                    viewHeight / 2, gradientRadius, new int[]{
                    gradientStartColor, gradientEndColor}, null,
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);



            outerRect.set(0,0,viewWidth,viewHeight);
            innerRect.set(0, 0, viewWidth,
                    viewHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);



        // The radius is fixed the first time it is needed, for example 30 for height 300; later
        // size changes keep it unless setOutRds is called.
        if(outRds < 0){
            outRds = viewHeight/10.0f;
        }
        if (outerRect != null && fillPaint != null
                && canvas != null ) {
            Log.i("TAGGGG","rds"+outRds+"w"+outerRect.width()+"h"+outerRect.height());
            canvas.drawRoundRect(outerRect,outRds,outRds,
                    fillPaint);
        }
        if (innerRect != null
                && strokePaint != null && canvas != null && type == 0) {
            canvas.drawRoundRect(innerRect,outRds,outRds,
                    strokePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Rebuilding the shader only when the size changes avoids creating a new RadialGradient on
        // every layout pass.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            updateGradient();
        }
    }

    /**
     * Before the view has a size, the colours are only stored; the first onLayout then applies
     * them.
     */
    public void setGradientColor(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        updateGradient();
        invalidate();
    }

    /**
     * 圆形：outRds传布局宽度的1/2
     * 矩形：outRds传布局宽度的1/5
     * @param outRds
     */
    public void setOutRds(float outRds) {
        this.outRds = outRds;
        updateGradient();
        invalidate();
    }

    /**
     * Only redraws; the parent layout rescans the types itself after setting one.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }
}
