/*
 * Sets horizontal gutters for items in a two-column GridLayoutManager, so full-width items and
 * both columns line up with equal outer margins; under any other layout manager, the offsets stay
 * as the superclass set them.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class MainFragLiveItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public MainFragLiveItemDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left = 0;
        int right = 0;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanSize = spanSizeLookup.getSpanSize(position);
            int spanIndex = spanSizeLookup.getSpanIndex(position, gridLayoutManager.getSpanCount());
            //占满一行
            if (spanSize == 2) {
                left = spacing * 2;
                right = spacing * 2;
            } else if (spanSize == 1) {//每行两个
                if (spanIndex == 0) {//每行第一个
                    left = spacing * 2;
                    right = spacing;
                } else {//每行第二个
                    left = spacing;
                    right = spacing * 2;
                }
            }
            outRect.left = left;
            outRect.right = right;
        }
    }

}
