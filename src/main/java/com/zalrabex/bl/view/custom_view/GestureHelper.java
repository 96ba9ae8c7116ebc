/*
 * Builds a touch listener that records where the finger went down, latches a drag once the finger
 * moves past the system touch slop, and then reports each move relative to that point. On release
 * or cancel it measures velocity in pixels per second. A drag whose vertical speed beats both the
 * minimum fling speed and its horizontal speed goes to onFlingEnd, and anything else goes to
 * onDragEnd. Because the listener consumes every event, the view does no touch handling of its
 * own.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 拖拽手势: follows a finger dragging a view. A release after a fast vertical fling reports
 * onFlingEnd (isBack when it was fast enough to close); any other release reports onDragEnd, with
 * both flags false for a plain click.
 */
public class GestureHelper {

    public interface GestureListener {
        /** x, y: the finger; deltaX, deltaY: its offset from where it went down. */
        void onDragMove(float x, float y, float deltaX, float deltaY);

        /** moved: the finger left the touch slop; dragging: the view was being dragged. */
        void onDragEnd(boolean moved, boolean dragging);

        void onFlingEnd(float velocityX, float velocityY, boolean isFling, boolean isBack);
    }

    /**
     * These are scaled pixel values from ViewConfiguration, so the thresholds follow screen
     * density.
     */
    private final int touchSlop;
    private final int minFling;
    /**
     * An eighth of the maximum fling speed, but never below the minimum. For example, a maximum of
     * 8000 and a minimum of 50 px/s give 1000.
     */
    private final int backFling;

    public GestureHelper(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        backFling = Math.max(minFling, vc.getScaledMaximumFlingVelocity() / 8);
    }

    public View.OnTouchListener createTouchListener(GestureListener listener) {
        return new View.OnTouchListener() {
            // The gesture state lives in this listener object, so one listener attached to two
            // views would mix their gestures.
            private float downX, downY;
            private boolean moved, dragging;
            private VelocityTracker tracker;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tracker == null) {
                    tracker = VelocityTracker.obtain();
                }
                tracker.addMovement(event);
                // Computed before the switch, so on ACTION_DOWN these use the previous start point
                // and are ignored.
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        moved = false;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Passing the slop on either axis latches the drag until the next down.
                        // For example, with a slop of 24 px, a 25 px move starts the drag.
                        if (!moved && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                            moved = true;
                            // moved and dragging are always set together here, so onDragEnd
                            // receives either both true or both false.
                            dragging = true;
                        }
                        if (dragging) {
                            listener.onDragMove(event.getRawX(), event.getRawY(), dx, dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A unit of 1000 gives velocities in pixels per second.
                        tracker.computeCurrentVelocity(1000);
                        float vx = tracker.getXVelocity();
                        float vy = tracker.getYVelocity();
                        // The tracker is recycled at every up or cancel, and the next event
                        // obtains a fresh one.
                        tracker.recycle();
                        tracker = null;
                        // The sign is ignored, so upward and downward flings both count, and
                        // isFling is always true on this path. For example, with a minimum of 50
                        // and a back threshold of 1000, vy = -1500 and vx = 300 give isBack true,
                        // while vy = 600 gives isBack false.
                        if (dragging && Math.abs(vy) > minFling && Math.abs(vy) > Math.abs(vx)) {
                            listener.onFlingEnd(vx, vy, true, Math.abs(vy) > backFling);
                        } else {
                            listener.onDragEnd(moved, dragging);
                        }
                        break;
                    default:
                        break;
                }
                // Returning true after ACTION_DOWN keeps the rest of the gesture coming to this
                // listener.
                return true;
            }
        };
    }
}
