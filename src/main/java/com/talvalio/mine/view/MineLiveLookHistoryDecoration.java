/*
 * Spaces items in a two-column grid: the first row gets an extra top offset, every item gets a
 * bottom gap, and the horizontal insets make the outer margins as wide as the gap between columns.
 * It only does anything when the RecyclerView uses a GridLayoutManager.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class MineLiveLookHistoryDecoration extends RecyclerView.ItemDecoration {

    private int topOffset;
    private int spacing;

    public MineLiveLookHistoryDecoration(Context context) {
        // Converted from dp once here, so getItemOffsets does no conversion per item.
        topOffset = DensityUtils.dp2px(context, 10);
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // The span count of 2 is passed explicitly rather than read from the manager, so the
            // layout assumes exactly two columns.
            int spanIndex = spanSizeLookup.getSpanIndex(itemPosition, 2);
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(itemPosition, 2);
            if (spanGroupIndex == 0) {
                outRect.top = topOffset;
            }
            // With spacing 5dp the bottom gap is 20dp. A left-column item gets 10dp left and 5dp
            // right, and a right-column item gets 5dp left and 10dp right, so both outer edges and
            // the 5+5 middle gap are 10dp wide.
            outRect.bottom = spacing * 4;
            if (spanIndex == 0) {
                outRect.left = spacing * 2;
                outRect.right = spacing;
            } else if (spanIndex == 1) {
                outRect.left = spacing;
                outRect.right = spacing * 2;
            }
        }
    }

}
