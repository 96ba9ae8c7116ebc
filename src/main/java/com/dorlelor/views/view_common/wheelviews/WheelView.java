/*
 * Draws an adapter's items as text rows around the middle, placed from initPosition and
 * totalScrollY, and keeps both in step with touch. A drag adds to totalScrollY directly, clamped
 * unless looping; a release is either left to the gesture detector, turned into a scroll to a
 * tapped row, or eased to the nearest row by smoothScroll. Fling and easing run as FlingTask and
 * ScrollTask on a one-thread scheduler, and cancelFuture stops the scheduled one before any new
 * touch or scroll; onItemSelected posts the selection notice to the view after 200 ms.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器: a vertical list of text items with the selected one in the middle row. Dragging
 * scrolls it, a fling decelerates (FlingTask) and every scroll ends by easing the nearest item
 * into the middle (ScrollTask), after which onItemSelectedListener hears the selected index.
 * totalScrollY is the scroll in pixels from initPosition, the item shown in the middle at rest.
 */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    final WheelHandler handler;
    OnItemSelectedListener onItemSelectedListener;
    private final GestureDetector gestureDetector;
    /**
     * future holds the single scheduled task, which every new start cancels first.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    private WheelAdapter adapter;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Loops from the last item back to the first. */
    boolean isLoop = true;
    /**
     * Twice the text size: 18 sp at a density of 2 gives 36 px text and 72 px rows, so the view
     * asks for 360 px.
     */
    float itemHeight;
    /**
     * The index centred when totalScrollY is 0; setCurrentItem moves it and resets the scroll
     * instead of scrolling.
     */
    int initPosition;
    int totalScrollY;
    private final int visibleItems = 5;
    private float lastY;
    private float downY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        itemHeight = textSize * 2f;
    }

    /**
     * Resets the scroll but keeps initPosition, so the same index is centred in the new data.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The index of the item in the middle row. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        // Example: initPosition 3, totalScrollY 150 and 72 px rows give 3 + round(2.08) = 5; with
        // 4 looping items that is 1, without looping it clamps to 3.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * visibleItems);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // Splits the scroll into whole rows and a pixel remainder: 100 px over 72 px rows is row 1
        // plus 28 px, which moves every drawn row up by 28.
        float firstRow = totalScrollY / itemHeight;
        int base = (int) Math.floor(firstRow);
        float shift = (firstRow - base) * itemHeight;
        // With 5 visible rows this draws 7, one beyond each edge, so part-visible rows fill in
        // while the remainder shifts them.
        int half = visibleItems / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = initPosition + base + row;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            float y = centerY + row * itemHeight - shift;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline so the text's vertical centre sits at y.
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event; its result on release decides whether this view adds a
        // release action of its own.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = downY = event.getRawY();
                downTime = System.currentTimeMillis();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                // Only the whole-pixel part of dy is applied and taken from lastY, so a fraction
                // carries into the next move: dy 3.7 scrolls 3 px and leaves 0.7.
                lastY -= (int) dy;
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // These bounds keep the first item no lower and the last no higher than the
                    // middle; for example initPosition 2 with 72 px rows gives a top of -144.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Reached for ACTION_UP, ACTION_CANCEL and any other action; when the detector
                // handled the event, as for a fling, nothing more happens here.
                if (!fling) {
                    // A tap moves less than a quarter row and lasts under 200 ms.
                    boolean click = Math.abs(event.getRawY() - downY) < itemHeight / 4
                            && System.currentTimeMillis() - downTime < 200;
                    if (click) {
                        // A tap scrolls the tapped row into the middle.
                        int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                        // Example: a 360 px view, 72 px rows and a tap at y 300 give round(1.67) =
                        // 2 rows, so from totalScrollY 0 it scrolls 144 px.
                        int target = Math.round(totalScrollY / itemHeight) + rows;
                        if (!isLoop) {
                            // Without looping the target stays between the first and the last
                            // item.
                            target = Math.max(-initPosition, Math.min(getItemsCount() - 1 - initPosition, target));
                        }
                        startScroll((int) (target * itemHeight) - totalScrollY);
                    } else {
                        smoothScroll(ACTION.DAGGLE);
                    }
                }
                break;
        }
        return true;
    }

    /** Starts a fling with the given vertical velocity (pixels per second). */
    final void scrollBy(float velocityY) {
        cancelFuture();
        // Starts FlingTask at once and reruns it 5 ms after each run ends.
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Eases the item nearest the middle into it. */
    void smoothScroll(ACTION action) {
        cancelFuture();
        if (itemHeight <= 0) {
            return;
        }
        // The remainder is made non-negative so negative scrolls round the same way: -100 over 72
        // px rows gives 44, past half a row, so it moves +28 to -72, while +100 gives 28 and moves
        // -28 to 72.
        float mod = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int distance = (int) (mod > itemHeight / 2 ? itemHeight - mod : -mod);
        startScroll(distance);
    }

    private void startScroll(int distance) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new ScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    protected final void onItemSelected() {
        if (onItemSelectedListener != null) {
            // The notice runs on the view's thread after 200 ms, and only if a listener is set.
            postDelayed(new SelectedItemNotifier(this), 200L);
        }
    }
}
