/*
 * Spaces out the cells of a grid RecyclerView: each cell gets an equal left and right gap, and
 * every row but the first gets the same gap above it.
 */
package com.talvalio.classinfo.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class ClassMembersItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ClassMembersItemDecoration(Context context) {
        // The 8 dp gap is turned into pixels once, so it scales with screen density, e.g. 16 px at
        // density 2.
        spacing = DensityUtils.dpToPx(context, 8f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int row;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The row index is computed with a span count of 5 passed in. Layouts that are not a
            // GridLayoutManager get no offsets from this branch.
            row = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, 5);
            int top = row == 0 ? 0 : spacing;
            int bottom = 0;
            int left = spacing;
            int right = spacing;
            outRect.bottom = bottom;
            outRect.top = top;
            outRect.left = left;
            outRect.right = right;
        }
    }

}
