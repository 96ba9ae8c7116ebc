/*
 * Gives each RecyclerView item the same offsets on all four sides, so two neighbours end up twice
 * the per-side value apart.
 */
package mcom.jduo.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc : 宫格间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Taken when either value is positive; e.g. horizontalSpacing 8 puts 8 px right of one
        // item and 8 px left of the next, 16 px between them but 8 px at the outer edges.
        if (horizontalSpacing > 0 || verticalSpacing > 0) {
            outRect.bottom = outRect.top = verticalSpacing;
            outRect.left = outRect.right = horizontalSpacing;
        } else {
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;
            outRect.right = spacing / 2;
            outRect.left = spacing / 2;
        }
    }
}
