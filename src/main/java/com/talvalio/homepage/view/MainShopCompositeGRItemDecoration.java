/*
 * Spaces grid rows: every item gets horizontalSpacing on both sides and twice verticalSpacing
 * below, and every row after the first also gets twice verticalSpacing above, so the first row
 * sits flush with the top.
 */
package com.talvalio.homepage.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MainShopCompositeGRItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;
    private int horizontalSpacing;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int position = parent.getChildAdapterPosition(view);
            // The span group index is the row number, with a full-width item forming a row of its
            // own. For example, in a two-column grid of one-span items, position 3 is in row 1 and
            // gets a top offset, while positions 0 and 1 do not.
            int spanGroupIndex = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, gridLayoutManager.getSpanCount());
            int top;
            //第一行顶部不留间距
            if (spanGroupIndex == 0) {
                top = 0;
            } else {
                top = verticalSpacing * 2;
            }
            int bottom = verticalSpacing * 2;
            outRect.top = top;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.bottom = bottom;

        }
    }

}
