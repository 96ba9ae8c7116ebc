/*
 * Draws the switch in onDraw from the view's size and six colors, with no drawable. One checked
 * flag holds the state; setChecked stores it and calls invalidate, and the click handler calls
 * setChecked before telling the listener.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * An on/off switch: a rounded track with a circle at the left (off) or right (on). A tap flips it
 * and reports the new state; setChecked changes it without reporting.
 */
public class SlideButton extends View {
    public interface OnCheckedListener {
        void onCheckedChanged(boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedListener listener;
    /**
     * All six colors start at 0, fully transparent, so nothing shows until setSmallCircleModel
     * runs.
     */
    private int trackOff, trackOn, circleOff, circleOn, borderOn, borderOff;

    public SlideButton(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (listener != null) {
                    listener.onCheckedChanged(checked);
                }
            }
        });
    }

    public void setSmallCircleModel(int trackOff, int trackOn, int circleOff, int circleOn, int borderOn, int borderOff) {
        this.trackOff = trackOff;
        this.trackOn = trackOn;
        this.circleOff = circleOff;
        this.circleOn = circleOn;
        this.borderOn = borderOn;
        this.borderOff = borderOff;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track ends are semicircles; a 100 by 40 view gives r 20.
        float w = getWidth(), h = getHeight(), r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? trackOn : trackOff);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(checked ? borderOn : borderOff);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? circleOn : circleOff);
        // The circle sits r from the left edge when off or from the right edge when on, with
        // radius 0.8r; with w 100 and r 20 it is centered at x 20 or 80 with radius 16.
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }
}
