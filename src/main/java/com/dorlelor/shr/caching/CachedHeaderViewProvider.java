/*
 * Builds, measures and caches one header view per header id, so a sticky-header renderer can draw
 * it without adding it to the RecyclerView. getHeaderView asks the StickyHeaderAdapter for the
 * position's id. On a miss it creates and binds a holder, measures the view against the parent's
 * size and padding along the orientation the OrientationProvider reports, lays it out at the
 * origin and stores it. Entries stay for the life of this provider, since nothing here removes
 * them.
 */
package com.dorlelor.shr.caching;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.shr.StickyHeaderAdapter;
import com.dorlelor.shr.util.OrientationProvider;

public class CachedHeaderViewProvider implements HeaderViewProvider {

    /**
     * Keyed by adapter header id, so positions that share an id share one view, bound with the
     * first position that asked for it.
     */
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    private final OrientationProvider orientationProvider;
    private final StickyHeaderAdapter adapter;

    public CachedHeaderViewProvider(StickyHeaderAdapter adapter, OrientationProvider orientationProvider) {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }

    @Override
    public View getHeaderView(RecyclerView parent, int position) {
        // Without an adapter there is no id or holder to work from, so callers get null.
        if (adapter == null) {
            return null;
        }
        long headerId = adapter.getHeaderId(position);
        View headerView = viewCache.get(headerId);
        if (headerView == null) {
            // A holder is created only on a cache miss, and only its itemView is kept afterwards.
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headerView = holder.itemView;

            // ensure layout params
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthSpec;
            int heightSpec;

            // Vertical lists fix the width to the parent's and leave the height free; horizontal
            // ones do the reverse. With WRAP_CONTENT, getChildMeasureSpec turns EXACTLY into
            // AT_MOST minus padding and keeps UNSPECIFIED. For example, width 1080 with padding 16
            // and 16 gives AT_MOST 1048.
            if (orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
            int childHeight =
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);

            headerView.measure(childWidth, childHeight);
            // Laid out at the origin because the decoration places it by translating the canvas,
            // not through the view's own position.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

            viewCache.put(headerId, headerView);
        }
        return headerView;
    }
}
