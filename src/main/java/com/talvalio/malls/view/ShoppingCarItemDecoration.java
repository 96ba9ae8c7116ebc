/*
 * Adds vertical spacing to a list laid out by a LinearLayoutManager, a GridLayoutManager included
 * since it is a subclass. Every item gets a top offset of 2 * spacing + innerSpacing, which is
 * 14dp. The last item also gets a bottom offset of 3 * spacing, which is 15dp. No horizontal
 * offsets are applied.
 */
package com.talvalio.malls.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class ShoppingCarItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int innerSpacing; //内部

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int top = spacing * 2 + innerSpacing;
            int bottom = 0;
            // The last item is found by comparing its adapter position with the layout manager's
            // item count.
            if (childAdapterPosition == layoutManager.getItemCount() - 1) {
                bottom = spacing * 3;
            } else {
                bottom = 0;
            }
            outRect.top = top;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = bottom;
        }
    }

    public ShoppingCarItemDecoration(Context context) {
        spacing = DensityUtils.dpToPx(context, 5);
        innerSpacing = DensityUtils.dpToPx(context, 4);
    }
}
