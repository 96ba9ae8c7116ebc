/*
 * Adds horizontal offsets for a two-column GridLayoutManager so the outer edges and the centre gap
 * come out the same width. With spacing at 5dp, the left column gets 10dp left and 5dp right, and
 * the right column gets 5dp left and 10dp right. That leaves 10dp at each edge and 5 + 5 = 10dp
 * between the columns. Other layout managers get no offsets.
 */
package com.talvalio.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class NoticeDetailRecommendDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            GridLayoutManager.SpanSizeLookup sizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            // The span count is passed as a fixed 2, so the column is worked out as if the grid
            // had two spans whatever its configured count.
            int indexL = sizeLookup.getSpanIndex(childAdapterPosition, 2);
            if (indexL == 0) {
                outRect.left = spacing * 2;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = spacing * 2;
            }
        }
    }

    public NoticeDetailRecommendDecoration(Context context) {
        spacing = DensityUtils.dpToPx(context, 5);
    }
}
