/*
 * Draws a three-band indicator. A light grey rectangle fills the view's height, and a darker band
 * covers one third of it; pType chooses whether that third is the top, middle or bottom one. setCW
 * narrows both rectangles to a horizontally centred strip of that width, and setPType chooses the
 * band; both trigger a redraw. With the default cw of 0, the strip spans the full width.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class JindutiaoView extends View {
    /**
     * Paint and rect fields declared here in advance so as to
     * avoid instantiation in onDraw().
     */
    private float cw;
    private RectF progressRect = new RectF();
    /**
     * Expected to be TYPE_TOP, TYPE_MIDDLE or TYPE_BOTTOM. Any other value leaves progressRect as
     * it was after the last draw, which is an empty rect at first.
     */
    private int pType;
    private Paint progressPaint;
    private int progressColor = 0xFF999999;
    private int backgroundColor = 0xFFD2D2D2;
    private RectF backgroundRect = new RectF();
    private Paint backgroundPaint;
    public final int TYPE_TOP = 0;
    public final int TYPE_MIDDLE = 1;
    public final int TYPE_BOTTOM = 2;

    public JindutiaoView(Context context) {
        super(context);
        initPaints();
    }

    public JindutiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    private void initPaints() {
        // Paint used for top layer
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        // Paint used for background layer
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
    }

    public int getPType(){
        return pType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        final int h = getHeight();
        // One third of the height. With h = 90, each band is 30 tall and the middle band spans y
        // 30 to 60.
        float heightUnit = h / 3.0f;
        if (w <= 0 || h <= 0) {
            return;
        }

        float cx = 0.0f;
        // A non-positive cw keeps cx at 0, so the rects use the full width. For w = 300 and cw =
        // 100, cx = 100 and both rects run from x 100 to 200.
        if(cw > 0){
            cx = (w - cw) / 2.f;
        }

        switch (pType){
            case TYPE_TOP:{
                progressRect.set(cx,0.0f,w-cx,heightUnit);
                break;
            }case TYPE_MIDDLE:{
                progressRect.set(cx,heightUnit,w-cx,heightUnit+heightUnit);
                break;
            }case TYPE_BOTTOM:{
                progressRect.set(cx,h-heightUnit,w-cx,h);
                break;
            }
        }

        backgroundRect.set(cx,0,w-cx,h);

        // The background is drawn first so that the band paints over it.
        canvas.drawRect(backgroundRect, backgroundPaint);
        canvas.drawRect(progressRect, progressPaint);
    }

    public void setCW(float w){
        this.cw = w;
        invalidate();
    }

    public void setPType(int type){
        this.pType = type;
        invalidate();
    }
}
