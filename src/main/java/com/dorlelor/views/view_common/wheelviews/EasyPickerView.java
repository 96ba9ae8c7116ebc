/*
 * Draws one entry of a copied string list centred in the view and, on moveBy, slides it out while
 * the entry that many steps ahead slides in over 300 ms; entries in between are not shown. The
 * animator's update listener advances curIndex with wraparound when the roll completes, and onDraw
 * reads curIndex, progress and pendingSteps to place both lines, so these three fields carry a
 * roll between calls.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text roller: shows one entry of its list and rolls up to another with moveBy, wrapping
 * around at the end. getCurIndex is the entry shown (the one a click refers to).
 */
public class EasyPickerView extends View {
    private final List<String> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int curIndex;
    /** 0..1 while rolling from curIndex towards the next entry. */
    private float progress;
    /**
     * Size and direction of the current or last roll; it stays set after a roll ends, and progress
     * 0 then hides the incoming line.
     */
    private int pendingSteps;
    private ValueAnimator animator;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(0xFF505050);
    }

    public void setDataList(List<String> list) {
        if (animator != null) {
            animator.cancel();
        }
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // Cancelling does not deliver the final animated value, so an unfinished roll never
        // advances the index; it restarts at the first entry.
        curIndex = 0;
        progress = 0;
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }

    /** Rolls forward (positive) or back by the given number of entries. */
    public void moveBy(int steps) {
        // With fewer than two entries a roll would land on the same one.
        if (dataList.size() < 2 || steps == 0) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            // end() delivers the value 1 to the update listener, finishing the previous roll and
            // its index change before pendingSteps is replaced.
            animator.end();
        }
        pendingSteps = steps;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                if (progress >= 1f) {
                    int size = dataList.size();
                    // Wraps both ways: with 5 entries, index 1 and -3 steps give ((-2 % 5) + 5) %
                    // 5 = 3.
                    curIndex = ((curIndex + pendingSteps) % size + size) % size;
                    progress = 0;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        int size = dataList.size();
        int next = ((curIndex + pendingSteps) % size + size) % size;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        float shift = progress * getHeight() * (pendingSteps >= 0 ? 1 : -1);
        drawLine(canvas, dataList.get(curIndex), baseline - shift);
        if (progress > 0) {
            drawLine(canvas, dataList.get(next), baseline - shift + getHeight() * (pendingSteps >= 0 ? 1 : -1));
        }
    }

    private void drawLine(Canvas canvas, String text, float baseline) {
        // Text is cut with an ellipsis to the width inside the padding.
        String shown = TextUtils.ellipsize(text == null ? "" : text, new android.text.TextPaint(paint),
                getWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END).toString();
        canvas.drawText(shown, getPaddingLeft(), baseline, paint);
    }
}
