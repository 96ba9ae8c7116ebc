/*
 * Draws an already measured header view onto the RecyclerView canvas at a given offset. When the
 * layout manager clips to padding, it first clips to the list's padded area. The clip bounds come
 * from the padding, the orientation the OrientationProvider reports and the margins that
 * HeaderOffsetCalculator.initMargins writes into a reused rect.
 */
package com.dorlelor.shr.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.shr.calculation.HeaderOffsetCalculator;
import com.dorlelor.shr.util.OrientationProvider;

public class StickyHeaderDecoration {

    private final HeaderOffsetCalculator headerOffsetCalculator;

    private final OrientationProvider orientationProvider;

    /**
     * Scratch rect overwritten by each clipped draw instead of allocating one per call.
     */
    private final Rect headerRect = new Rect();

    public StickyHeaderDecoration(OrientationProvider orientationProvider) {
        this(orientationProvider, new HeaderOffsetCalculator());
    }

    /**
     * Along the scroll axis the bounds reach the far padding edge; across it, the value
     * initMargins put in outRect.right or outRect.bottom is also subtracted. For example,
     * vertical, width 1080, padding 0 and right margin 8 gives right 1072, with bottom at the full
     * height.
     */
    private void getHeaderBounds(Rect outRect, RecyclerView recyclerView, View headerView) {
        headerOffsetCalculator.initMargins(outRect, headerView);

        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight() - outRect.right;
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom() - outRect.bottom;

        if (orientationProvider.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
            outRect.set(left, top, right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
        } else {
            outRect.set(left, top, recyclerView.getWidth() - recyclerView.getPaddingRight(), bottom);
        }
    }

    /**
     * 在指定偏移位置绘制标题视图
     */
    public void drawHeader(RecyclerView recyclerView, Canvas c, View headerView, Rect offset) {
        // save and restore bracket the clip and the translate so neither carries over into later
        // drawing on the same canvas.
        c.save();
        if (recyclerView.getLayoutManager().getClipToPadding()) {
            getHeaderBounds(headerRect, recyclerView, headerView);
            c.clipRect(headerRect);
        }
        c.translate(offset.left, offset.top);

        headerView.draw(c);
        c.restore();
    }

    private StickyHeaderDecoration(OrientationProvider orientationProvider, HeaderOffsetCalculator headerOffsetCalculator) {
        this.orientationProvider = orientationProvider;
        this.headerOffsetCalculator = headerOffsetCalculator;

    }
}
