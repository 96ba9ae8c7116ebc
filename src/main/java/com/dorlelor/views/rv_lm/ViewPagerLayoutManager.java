package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays its items out one after another like pages, centred on the list, and scrolls them by a
 * float offset: item i sits i * interval from the start, so offset / interval is the page in the
 * centre. Every laid-out child is passed to transformItem with its distance from the centre, which
 * subclasses turn into scale and alpha. With loop enabled the pages repeat endlessly.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    protected final Context context;
    protected int orientation;
    protected boolean reverseLayout;
    /** Size of one item along the scroll direction, measured from the first child. */
    protected int itemSize;
    /** Size of one item across the scroll direction. */
    protected int itemSizeCross;
    /** Distance between the centres of neighbouring items ({@link #getLayoutOffset}). */
    protected float interval;
    /** Start of the centred item along the scroll direction. */
    protected float baseOffset;
    /** Scroll position: 0 shows item 0 in the centre, interval item 1, and so on. */
    protected float offset;

    private boolean infinite;
    private int maxVisibleItemCount = Integer.MAX_VALUE;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int lastSelected = RecyclerView.NO_POSITION;
    private PageSelectListener pageSelectListener;

    public ViewPagerLayoutManager(Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        this.context = context;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** Sets scale, alpha and the like of a child lying distance pixels from the centre. */
    protected abstract void transformItem(View item, float distance);

    /** Distance between the centres of neighbouring items. */
    protected abstract float getLayoutOffset();

    /** Scroll pixels per pixel of item movement; larger values scroll the items more slowly. */
    protected float getDistanceRatio() {
        return 1f;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    private int totalSpace() {
        return orientation == RecyclerView.HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // The first child gives the item size; every item is taken to be that size.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        itemSize = orientation == RecyclerView.HORIZONTAL ? getDecoratedMeasuredWidth(scrap) : getDecoratedMeasuredHeight(scrap);
        itemSizeCross = orientation == RecyclerView.HORIZONTAL ? getDecoratedMeasuredHeight(scrap) : getDecoratedMeasuredWidth(scrap);
        recycler.recycleView(scrap);
        baseOffset = (totalSpace() - itemSize) / 2f;
        interval = getLayoutOffset();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * interval * (reverseLayout ? -1 : 1);
            pendingPosition = RecyclerView.NO_POSITION;
        }
        offset = clampOffset(offset);
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0 || interval <= 0) {
            return;
        }
        float signedOffset = reverseLayout ? -offset : offset;
        int center = Math.round(signedOffset / interval);
        int half = maxVisibleItemCount == Integer.MAX_VALUE ? count : maxVisibleItemCount / 2;
        int space = totalSpace();
        for (int i = center - half; i <= center + half; i++) {
            if (!infinite && (i < 0 || i >= count)) {
                continue;
            }
            float distance = (i * interval - signedOffset) * (reverseLayout ? -1 : 1);
            float start = baseOffset + distance;
            if (start + itemSize < 0 || start > space) {
                continue;
            }
            int adapterPosition = ((i % count) + count) % count;
            View child = recycler.getViewForPosition(adapterPosition);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int mainStart = (int) start;
            int crossStart = orientation == RecyclerView.HORIZONTAL
                    ? getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemSizeCross) / 2
                    : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemSizeCross) / 2;
            if (orientation == RecyclerView.HORIZONTAL) {
                layoutDecoratedWithMargins(child, getPaddingLeft() + mainStart, crossStart,
                        getPaddingLeft() + mainStart + itemSize, crossStart + itemSizeCross);
            } else {
                layoutDecoratedWithMargins(child, crossStart, getPaddingTop() + mainStart,
                        crossStart + itemSizeCross, getPaddingTop() + mainStart + itemSize);
            }
            transformItem(child, distance);
        }
        recycler.clear();
    }

    private float clampOffset(float value) {
        if (infinite) {
            return value;
        }
        return Math.max(getMinOffset(), Math.min(getMaxOffset(), value));
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float ratio = getDistanceRatio();
        float wanted = offset + delta / ratio;
        float next = clampOffset(wanted);
        int consumed = (int) ((next - offset) * ratio);
        offset = next;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == RecyclerView.HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == RecyclerView.VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public void scrollToPosition(int position) {
        if (interval > 0) {
            offset = clampOffset(position * interval * (reverseLayout ? -1 : 1));
        } else {
            pendingPosition = position;
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        ScrollHelper.smoothScrollToPosition(recyclerView, this, position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (pageSelectListener != null) {
            pageSelectListener.onPageScrollStateChanged(state);
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                int current = getCurrentPosition();
                if (current != lastSelected) {
                    lastSelected = current;
                    pageSelectListener.onPageSelected(current);
                }
            }
        }
    }

    /** The scroll in pixels that brings the given page (endless index when looping) to the centre. */
    public int getOffsetToPosition(int position) {
        float target = position * interval * (reverseLayout ? -1 : 1);
        return (int) ((clampOffset(target) - offset) * getDistanceRatio());
    }

    /** The page nearest the centre, without wrapping around when looping. */
    public int getCurrentPositionOffset() {
        if (interval <= 0) {
            return 0;
        }
        return Math.round((reverseLayout ? -offset : offset) / interval);
    }

    /** The adapter position of the page nearest the centre. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        return ((getCurrentPositionOffset() % count) + count) % count;
    }

    public float getMinOffset() {
        return reverseLayout ? -(getItemCount() - 1) * interval : 0;
    }

    public float getMaxOffset() {
        return reverseLayout ? 0 : (getItemCount() - 1) * interval;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setLoopEnabled(boolean enable) {
        assertNotInLayoutOrScroll(null);
        if (infinite != enable) {
            infinite = enable;
            requestLayout();
        }
    }

    public boolean getReverseLayout() {
        return reverseLayout;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setMaxVisibleItemCount(int count) {
        assertNotInLayoutOrScroll(null);
        maxVisibleItemCount = count <= 0 ? Integer.MAX_VALUE : count;
        requestLayout();
    }

    /** The page shown first; -1 keeps the first page. */
    public void setFirstItemPosition(int position) {
        if (position >= 0) {
            pendingPosition = position;
        }
    }

    public void setPageSelectListener(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    public interface PageSelectListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
