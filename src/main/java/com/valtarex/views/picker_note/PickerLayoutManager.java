/*
 * Lays out a vertical wheel for RhythmSpeedPicker in which every row takes item 0's measured
 * height, and row i is centred when scrollOffset equals i times itemHeight. onLayoutChildren
 * builds one rectangle per item in scroll-independent coordinates. scrollVerticallyBy applies the
 * over-scroll rules, shifts the children, refills from those rectangles and then advances
 * scrollOffset. The picker reads scrollOffset, itemHeight and atEdge directly to pace its key
 * sound.
 */
package com.valtarex.views.picker_note;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrabex.bl.log.DebugLog;

class PickerLayoutManager extends LinearLayoutManager {
    private RhythmSpeedPicker pickerView;
    /**
     * Pixels scrolled from the state where item 0 is centred; it leaves 0..itemHeight*(count-1)
     * while over-scrolling until clampOffset or scrolling brings it back.
     */
    int scrollOffset = 0;
    int itemHeight = 0;
    /**
     * Half the content height plus half a row; over-scroll reaching this far is met with a 5px
     * push back.
     */
    private int scrollLimit = 0;
    /**
     * Set by scrollVerticallyBy once a step reaches a row above item 0, or any point at or past
     * the last item's offset; the picker plays no click while it is set.
     */
    boolean atEdge = false;
    private final float scrollSpeed = 10f;
    /**
     * Item index to rectangle, with item 0 centred at zero offset; rebuilt on each full layout.
     */
    private SparseArray<Rect> itemRects;

    public PickerLayoutManager(RhythmSpeedPicker pickerView) {
        super(pickerView.getContext());
        this.pickerView = pickerView;
        setOrientation(VERTICAL);
    }

    /**
     * 填充可见的item
     */
    private void fillVisibleItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = getItemCount();
        if (itemCount <= 0 || state.isPreLayout()) {
            DebugLog.error("fillViewfillView01:" + itemCount);
            return;
        } else {
            DebugLog.error("fillViewfillView02:" + itemCount);
        }
        // Visible window in item coordinates: with content 400 and offset 150 it spans 150..550,
        // and an item shows when its rect meets this band.
        Rect visibleRect = new Rect(0, scrollOffset, getContentWidth(), getContentHeight() + scrollOffset);
        Rect childRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childRect.set(getDecoratedLeft(childView),
                    getDecoratedTop(childView),
                    getDecoratedRight(childView),
                    getDecoratedBottom(childView));
            if (!Rect.intersects(visibleRect, childRect)) {
                removeAndRecycleView(childView, recycler);
            }
        }

        for (int i = 0; i < itemCount; i++) {
            Rect rect = itemRects.get(i);
            if (Rect.intersects(visibleRect, rect)) {
                View view = recycler.getViewForPosition(i);
                view.setTag(i + "");
                addView(view);
                measureChildWithMargins(view, 0, 0);
                calculateItemDecorationsForChild(view, new Rect());
                // Subtracting scrollOffset turns stored item coordinates into view coordinates.
                layoutDecorated(view,
                        rect.left,
                        rect.top - scrollOffset,
                        rect.right,
                        rect.bottom - scrollOffset);
            }
        }
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * Range is 0 to the offset centring the last item, e.g. 0..200 for five 50px rows; an empty
     * adapter forces 0.
     */
    void clampOffset() {
        int count = getItemCount();
        if (count == 0) {
            scrollOffset = 0;
        } else if (scrollOffset > itemHeight * (count - 1)) {
            scrollOffset = itemHeight * (count - 1);
        } else if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    /**
     * Returns the attached row whose centre is within 1px of the content centre, 0 for an empty
     * adapter, and -1 with no children or no row that close, as mid-scroll. Example: content 400,
     * padding 0, row top 175, height 50 gives 200 - 200 = 0.
     */
    int findCenterItemPosition() {
        int position = 0;
        int count = getItemCount();
        if (count == 0) {
            return position;
        }
        int childCount = pickerView.getChildCount();
        if (childCount == 0) {
            DebugLog.error("findCenterItemPosition001");
            return -1;
        }
        else {
            DebugLog.error("findCenterItemPosition002:" + count + "childCount:" + childCount);
        }

        for (int i = 0; i <= count; i++) {
            RecyclerView.ViewHolder lastViewHolder = pickerView.findViewHolderForAdapterPosition(i);
            if (lastViewHolder == null) {
                continue;
            }
            View childAt = lastViewHolder.itemView;
            if (childAt == null) {
                continue;
            }
            int center = getContentHeight() / 2 + getPaddingTop() - (childAt.getTop() + childAt.getHeight() / 2);
            if (Math.abs(center) <= 1) {
                position = i;
                DebugLog.error("findCenterItemPosition003");
                return position;
            }
        }
        position = -1;
        DebugLog.error("findCenterItemPosition004");
        return position;
    }

    @Override
    public boolean canScrollVertically() {
        return pickerView.isScrollEnabled();
    }

    /**
     * With a centred item the scroll is relative: centred 3, target 7 and height 50 give 200px.
     * Without one, the distance is the target's offset from item 0 minus the current scroll offset.
     * Negative positions are ignored.
     */
    void scrollTargetToCenter(int position, int itemHeight) {
        if (position < 0) {
            return;
        }
        int curCenterPn = findCenterItemPosition();
        // Fallback example: target 4, height 50 and offset 120 give 80px.
        int scrollDistance = itemHeight * position - scrollOffset;
        if (curCenterPn != -1) {
            scrollDistance = (position - curCenterPn) * itemHeight;
            DebugLog.error("scrollTargetPositionToCenter02："+ scrollDistance);
        }

        DebugLog.error("xyz滑动监听scrollTargetPositionToCenter curCenterPn:" + curCenterPn
                + "=itemHeight:" + itemHeight + "=distance:" + scrollDistance+ "position:" + position);
        // scrollBy goes through scrollVerticallyBy, so its edge rules apply and it updates
        // scrollOffset.
        pickerView.scrollBy(0, scrollDistance);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        int itemCount = getItemCount();
        if (itemCount <= 0 || state.isPreLayout()) {
            DebugLog.error("xyz滑动监听onLayoutChildren:001");
            return;
        } else {
            DebugLog.error("xyz滑动监听onLayoutChildren:002");
        }
        detachAndScrapAttachedViews(recycler);
        // Only item 0 is measured, so every row is assumed to share its size.
        View viewForPosition = recycler.getViewForPosition(0);
        measureChildWithMargins(viewForPosition, 0, 0);
        int childWidth = getDecoratedMeasuredWidth(viewForPosition);
        int childHeight = getDecoratedMeasuredHeight(viewForPosition);
        itemHeight = childHeight;

        int halfHeight = getContentHeight() / 2;
        int halfChild = itemHeight / 2;
        // Example: content 400 and 50px rows give 225.
        scrollLimit = halfHeight + halfChild;

        itemRects = new SparseArray<>();
        // Item 0 starts centred; with content 400, padding 0 and 50px rows it spans 175..225, item
        // 1 225..275, and so on.
        int top = getContentHeight() / 2 - halfChild + getPaddingTop();
        for (int index = 0; index < getItemCount(); index++) {
            int bottom = top + childHeight;
            Rect rect = new Rect(getPaddingLeft(),
                    top,
                    getPaddingLeft() + childWidth,
                    bottom);
            itemRects.put(index, rect);
            top = bottom;
        }
        fillVisibleItems(recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        // E.g. position 3 with 50px rows gives 150 before clamping.
        scrollOffset = itemHeight * position;
        clampOffset();
        super.scrollToPosition(position);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        DebugLog.error("xyz滑动监听scrollVerticallyByaaaa:" + dy);
        // Every step scraps all children and re-lays them from itemRects.
        detachAndScrapAttachedViews(recycler);
        atEdge = false;
        int itemCount = getItemCount();
        if (itemCount == 0) {
            scrollOffset = 0;
            dy = 0;
        }
        int childCount = getChildCount();
        // Upward: atEdge at one row above item 0; at scrollLimit the step becomes a 5px push down,
        // plus the distance back to -scrollLimit when there are no children. Example: limit 225,
        // offset -200, dy -30 reaches -230, so dy becomes 5.
        if (dy < 0) {
            if (scrollOffset + dy <= -itemHeight) {
                atEdge = true;
            }
            if (scrollOffset + dy <= -scrollLimit) {
                dy = 5;
                if (childCount == 0) {
                    dy += -(scrollOffset + scrollLimit);
                }
            }
        }

        // Mirror rule measured from the last item's offset; past scrollLimit the step becomes a
        // 5px push up.
        if (dy > 0) {
            if (scrollOffset - (itemCount - 1) * itemHeight + dy >= 0) {
                atEdge = true;
            }
            if (scrollOffset - (itemCount - 1) * itemHeight + dy >= scrollLimit) {
                dy = -5;
                if (childCount == 0) {
                    dy += -(scrollOffset - (itemCount - 1) * itemHeight - scrollLimit);
                }
            }
        }

        offsetChildrenVertical(-dy);
        fillVisibleItems(recycler, state);
        // Advanced only after fillVisibleItems, so the refill still uses the offset before this
        // step.
        scrollOffset += dy;
        DebugLog.error("xyz滑动监听scrollVerticallyBy:" + dy);
        // The returned dy is the consumed distance that RecyclerView passes on to onScrolled.
        return dy;
    }

    @Override
    public void setOrientation(int orientation) {
        // Any requested orientation is replaced by VERTICAL, which all geometry here assumes.
        super.setOrientation(VERTICAL);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel; about 0.021 at 480 dpi.
                final float speed =  scrollSpeed / displayMetrics.densityDpi;
                DebugLog.error("calculateSpeedPerPixel："+ speed);
                return speed;
            }

            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return PickerLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        scroller.setTargetPosition(position);

        startSmoothScroll(scroller);
    }
}
