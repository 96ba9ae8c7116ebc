/*
 * Scrolls a stacked column of adapter rows behind a fixed window: rebuildItems puts every adapter
 * row into itemsLayout, onMeasure reads the row height from the first row, and updateItemsPosition
 * translates the column so the row at position sits in the vertical middle. Touch moves change
 * position and report each newly centred index through changeCurrent; release runs settle, which
 * animates position to the nearest whole row and then reports the end of scrolling. Any running
 * settle animation is cancelled before setCurrentItem or a new touch writes position.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorlelor.views.view_common.kankanwheelviews.adapters.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows visibleItems rows of its adapter's views with the current item in the middle.
 * Dragging turns it (changing listeners hear each new current item); on release it settles on the
 * nearest item and the scrolling listeners hear that it finished.
 */
public class WheelView extends FrameLayout {
    private final LinearLayout itemsLayout;
    private WheelAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /** Scroll position in pixels: currentItem * itemHeight at rest. */
    private float position;
    private int itemHeight;
    private float lastY;
    private boolean scrolling;
    /**
     * The release animation; cancelling it still runs its end listener, which reports its target
     * and, if a drag was under way, the end of scrolling.
     */
    private ValueAnimator settleAnimator;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setViewAdapter(WheelAdapter adapter) {
        // Unregistered from the outgoing adapter so that adapter's later changes no longer rebuild
        // this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Passes no convertView, so each row is built fresh, and with WheelTextAdapter every rebuilt
     * text view is recorded again; currentItem and position are left as they are.
     */
    private void rebuildItems() {
        itemsLayout.removeAllViews();
        if (viewAdapter != null) {
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                View item = viewAdapter.getItemView(i, null, itemsLayout);
                if (item != null) {
                    itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        requestLayout();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            // With no rows nothing is clamped or moved, only a negative index is raised to 0;
            // position follows from currentItem when onMeasure next finds a changed row height.
            currentItem = Math.max(0, index);
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // Before the rows are measured itemHeight is 0 and position becomes 0; onMeasure
        // recomputes it from currentItem once the height is known.
        position = index * itemHeight;
        changeCurrent(index);
        updateItemsPosition();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void changeCurrent(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates a copy so a listener can add or remove listeners during its callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified height lets the column take the full height of all rows, which can exceed
        // this view.
        itemsLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View first = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0) : null;
        // Every row is taken to have the first row's height; with no rows it is 0, which turns
        // touch handling off.
        int newItemHeight = first == null ? 0 : first.getMeasuredHeight();
        if (newItemHeight != itemHeight) {
            itemHeight = newItemHeight;
            position = currentItem * itemHeight;
        }
        // Example: 50 px rows with 5 visible ask for 250 px, which resolveSize then fits to the
        // parent's spec.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        itemsLayout.layout(0, 0, right - left, itemsLayout.getMeasuredHeight());
        updateItemsPosition();
    }

    private void updateItemsPosition() {
        // Example: a 250 px view, 50 px rows and position 100 give a translation of 0, so row 2
        // (100 to 150 px in the column) spans the middle.
        itemsLayout.setTranslationY(getHeight() / 2f - itemHeight / 2f - position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting sends every touch here, so the rows never receive touches
        // themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        // Without rows or a measured height there is nothing to scroll and the division by
        // itemHeight below would divide by zero; the event is still consumed.
        if (count == 0 || itemHeight == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move of a gesture reports the start, so a tap without movement
                // never does.
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Moving the finger up lowers its y and raises position, bringing later rows to
                // the middle.
                position += lastY - event.getY();
                lastY = event.getY();
                // Example: 10 rows of 50 px bound position to 0 through 450.
                position = Math.max(0, Math.min((count - 1) * itemHeight, position));
                // The centred index follows the drag: position 130 with 50 px rows rounds 2.6 to
                // 3.
                changeCurrent(Math.round(position / itemHeight));
                updateItemsPosition();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling also runs after a plain tap; scrolling is then false, so no finish is
                // reported.
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    /** Eases the nearest item into the middle, then reports the end of the scroll. */
    private void settle() {
        // Example: position 130 with 50 px rows targets row 3 and animates to 150 px over 150 ms.
        final int target = Math.round(position / itemHeight);
        settleAnimator = ValueAnimator.ofFloat(position, target * itemHeight);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                updateItemsPosition();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeCurrent(target);
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }
        });
        settleAnimator.start();
    }
}
