/*
 * Paints a full-size vertical shade that goes from fully transparent at the top to faint black at
 * the bottom. onLayout rebuilds the rectangle and gradient only when the measured size changes,
 * and onDraw fills that rectangle.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ZgTcLineGride extends View {
    private Paint paint;
    private RectF rect;
    public ZgTcLineGride(Context context) {
        super(context);
        initPaint();
    }

    public ZgTcLineGride(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Once a shader is set, the shader supplies the colour. This opaque black only contributes
        // alpha 255, so the gradient's own alphas show as given.
        paint.setColor(Color.BLACK);
        rect=new RectF();
    }

    private void updateGradient(int width, int height) {
        int[] colors = new int[]{ 0x00000000, 0x0A000000 };
        // Both x coordinates are width/2, so the colour varies only with y. CLAMP holds the end
        // colours outside 0..height.
        LinearGradient shader = new LinearGradient((float)(width/2), 0, (float)(width / 2), (float)height, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(rect,paint);
    }


    int lastWidth;
    int lastHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int currWidth=getMeasuredWidth();
        int currHeight=getMeasuredHeight();
        // The rectangle and gradient follow the size: a 100x40 view gets a rectangle of 0,0,100,40
        // and a gradient spanning y 0 to 40.
        if(lastWidth!=currWidth||lastHeight!=currHeight){
            lastWidth=currWidth;
            lastHeight=currHeight;
            rect.set(0, 0, lastWidth, lastHeight);
            updateGradient(lastWidth,lastHeight);
        }
    }

}
