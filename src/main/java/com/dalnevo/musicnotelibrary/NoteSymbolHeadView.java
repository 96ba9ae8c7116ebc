/*
 * Paints one filled black note head: an oval as wide as the view, tilted 20 degrees about the view
 * center. onDraw passes the current size and skips painting while either side is zero.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 描述：
 * 音乐符号 一个点 控件
 */
public class NoteSymbolHeadView extends View {

    Paint paint;
    RectF rect;
    int strokeWidth = 2;

    public NoteSymbolHeadView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
    }

    private void drawNoteHead(Canvas canvas, int w, int h) {
        int centerX = w / 2;
        int centerY = h / 2;

        // Oval height is three quarters of the width, e.g. w=40, h=60 gives 20+10=30, so top 15
        // and bottom 45; a view shorter than that makes top negative.
        int totalHeight = w / 2 + w / 4;

        int top = (h - totalHeight) / 2;
        int bottom = h - top;

        rect.set(0, top, w, bottom);
        canvas.save();
        canvas.rotate(-20, centerX, centerY); // 旋转椭圆
        canvas.drawOval(rect, paint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        if (w > 0 && h > 0) {
            drawNoteHead(canvas, w, h);
        }
    }
}
