/*
 * Item decoration that sets the left and right spacing of items in a horizontal list. The two
 * outer ends get twice edgeSpacing and the gap between two items is innerSpacing split in half on
 * each side.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class MainFragHomeCommenItemDecoration extends RecyclerView.ItemDecoration {
    private int edgeSpacing;//首尾两端间距的一半
    private int innerSpacing;//内容之间的间距

    public MainFragHomeCommenItemDecoration(Context context){
        edgeSpacing = DensityUtils.dp2px(context, 5.0F);
        innerSpacing = DensityUtils.dp2px(context, 7.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Holds the item's adapter position, not a count.
        int count = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Offsets are set only for a LinearLayoutManager; any other layout manager keeps the
        // offsets from super.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;

            // The first item gets 10dp on its left. A list with a single item matches this branch,
            // so its right side gets innerSpacing / 2 and not the wider end spacing.
            if (count == 0){
                outRect.left = 2 * edgeSpacing;
                // Integer halving: if 7dp converts to 21 px, each side gets 10, so the gap between
                // items is 20 px.
                outRect.right = innerSpacing / 2;
            }else if (count == linearLayoutManager.getItemCount() - 1){
                outRect.left = innerSpacing / 2;
                outRect.right = 2 * edgeSpacing;
            }else{
                outRect.left = innerSpacing / 2;
                outRect.right = innerSpacing / 2;
            }
        }
    }
}
