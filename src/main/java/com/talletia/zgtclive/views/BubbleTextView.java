/*
 * Draws a rounded-rectangle bubble filled with a diagonal gradient from startColor to endColor,
 * with a small triangular tail under it, then lets the text view draw its text on top. Every
 * constructor calls initPaints, which creates the paints, path and rect once so that onDraw reuses
 * them. The gradient shader is rebuilt only when the measured size changes.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorlelor.device.DensityUtils;

public class BubbleTextView extends AppCompatTextView {
    private Paint tailPaint;
    private Paint bubblePaint;

    private Path path;
    private RectF rect;

    int startColor = 0xfffdd551;
    int endColor = 0xfffaaa28;

    LinearGradient gradient;

    private int lastWidth;
    private int lastHeight;
    int radius = 4;
    int tailSize = 5;
    public BubbleTextView(Context context) {
        super(context);
        initPaints(context);
    }
    public BubbleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }
    public BubbleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }
    private void initPaints(Context context) {
        // These overwrite the field initializers with the pixel values DensityUtils.dip2px returns
        // for 4 and 5, so the raw 4 and 5 apply only until construction finishes.
        radius = DensityUtils.dip2px(context,4.0f);
        tailSize = DensityUtils.dip2px(context,5.0f);
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        // This solid color only lasts until the first draw, when the gradient shader is set on
        // bubblePaint and replaces it for the fill.
        bubblePaint.setColor(startColor);

        tailPaint = new Paint();
        tailPaint.setAntiAlias(true);
        tailPaint.setColor(endColor);

        path = new Path();
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int tailSize = this.tailSize;

        // tail triangle at 70% of the width, below the bubble body
        int x = (int) (width * 0.7f);
        path.reset();
        // The tail's points are (x, h - t), (x, h) and (x - t, h - t). For example, width 200,
        // height 40 and tailSize 10 give x = 140 and the points (140,30), (140,40) and (130,30).
        path.moveTo(x, height  - tailSize);
        path.lineTo(x, height);
        path.lineTo(x - tailSize, height - tailSize  );
        path.close();

        int d = height / 5;
        // The body stops tailSize above the bottom, so the tail fills the last tailSize pixels
        // below it.
        rect.set(0, 0, width, height  - tailSize);


        // The shader is created on the first draw and afterwards only when the measured width or
        // height differs from the last recorded size, so normal redraws allocate nothing.
        if (gradient == null) {
            if(width != lastWidth || height != lastHeight){
                lastWidth = width;
                lastHeight = height;
            }
            gradient = new LinearGradient(0, 0, width, height  - tailSize, startColor, endColor, Shader.TileMode.CLAMP);
            bubblePaint.setShader(gradient);
        }else{
            if(width != lastWidth || height != lastHeight){
                lastWidth = width;
                lastHeight = height;
                gradient = new LinearGradient(0, 0, width, height - tailSize, startColor, endColor, Shader.TileMode.CLAMP);
                bubblePaint.setShader(gradient);
            }
        }

        canvas.drawRoundRect(rect,radius,radius,bubblePaint);
        canvas.drawPath(this.path, tailPaint);

        // The text is drawn last so that it sits over the bubble and the tail.
        super.onDraw(canvas);
    }
}
