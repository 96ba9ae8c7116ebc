/*
 * getItemOffsets reserves a header-sized gap before each row where hasNewHeader finds a change of
 * header id. onDrawOver runs after the rows are drawn and fills those gaps with headers, so the
 * headers sit on top. Both methods ask headerProvider for the header view of a position and
 * measure it along the orientation orientationProvider reports: height when vertical, width when
 * horizontal. The renderer draws each header into the offset rectangle.
 */
package com.dorlelor.shr;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.shr.caching.CachedHeaderViewProvider;
import com.dorlelor.shr.caching.HeaderViewProvider;
import com.dorlelor.shr.rendering.StickyHeaderDecoration;
import com.dorlelor.shr.util.LinearOrientationProvider;
import com.dorlelor.shr.util.OrientationProvider;

/**
 * Sticky section headers for a LinearLayoutManager list: each row that starts a new header id gets
 * room for its header before it, and the header of the first visible row stays pinned at the start
 * of the list until the next section's header pushes it out.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    /**
     * This single instance is also handed to the header provider and the renderer, so all three
     * read the same orientation.
     */
    private final OrientationProvider orientationProvider = new LinearOrientationProvider();
    private final HeaderViewProvider headerProvider;
    private final StickyHeaderDecoration renderer;
    /**
     * Reused for every header on every draw instead of allocating one per header.
     */
    private final Rect offset = new Rect();

    public StickyRecyclerHeadersDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        this.headerProvider = new CachedHeaderViewProvider(adapter, orientationProvider);
        this.renderer = new StickyHeaderDecoration(orientationProvider);
    }

    /** Whether the row at position starts a new header section. */
    private boolean hasNewHeader(int position) {
        // Also catches RecyclerView.NO_POSITION (-1), which getChildAdapterPosition returns for a
        // view being removed.
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        // A row with a non-negative id at position 0 always starts a section, since there is no
        // earlier row to compare with.
        return position == 0 || adapter.getHeaderId(position - 1) != headerId;
    }

    private boolean vertical(RecyclerView parent) {
        return orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasNewHeader(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        View header = headerProvider.getHeaderView(parent, position);
        if (vertical(parent)) {
            // Only the leading edge gets space: the top in a vertical list, the left in a
            // horizontal one.
            outRect.set(0, header.getHeight(), 0, 0);
        } else {
            outRect.set(header.getWidth(), 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        boolean vertical = vertical(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // hasNewHeader is not used for this test, because the first visible child draws its
            // section's header even in the middle of a section.
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            boolean first = i == 0;
            if (!first && !hasNewHeader(position)) {
                continue;
            }
            View header = headerProvider.getHeaderView(parent, position);
            int size = vertical ? header.getHeight() : header.getWidth();
            // One header size before the row's leading edge, which is exactly the gap
            // getItemOffsets reserved.
            int start = (vertical ? child.getTop() : child.getLeft()) - size;
            if (first) {
                // The first visible section's header sticks to the start, pushed out by the next one.
                start = Math.max(vertical ? parent.getPaddingTop() : parent.getPaddingLeft(), start);
                for (int j = i + 1; j < childCount; j++) {
                    View next = parent.getChildAt(j);
                    if (hasNewHeader(parent.getChildAdapterPosition(next))) {
                        int nextHeaderStart = (vertical ? next.getTop() : next.getLeft()) - size;
                        // Example (vertical, size 40, paddingTop 0): first child top -100 gives
                        // start max(0, -140) = 0; the next section's row at top 70 gives
                        // nextHeaderStart 30, so start = min(0, -10) = -10, and the pinned header
                        // ends at 30, where the next header begins.
                        start = Math.min(start, nextHeaderStart - size);
                        break;
                    }
                }
            }
            if (vertical) {
                offset.set(parent.getPaddingLeft(), start, parent.getPaddingLeft() + header.getWidth(), start + size);
            } else {
                offset.set(start, parent.getPaddingTop(), start + size, parent.getPaddingTop() + header.getHeight());
            }
            renderer.drawHeader(parent, canvas, header, offset);
        }
    }
}
