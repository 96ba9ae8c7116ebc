/*
 * Sets left and right offsets for items under a LinearLayoutManager, so both ends of the list get
 * double spacing and every gap between neighbours is also double spacing.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class MainShopCompositeAdItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public MainShopCompositeAdItemDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int left = 0;
        int right = 0;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int itemCount = linearLayoutManager.getItemCount();
            // With s = 5dp and three items, position 0 gets 10dp left and 5dp right, position 1
            // gets 5dp on each side, and position 2 gets 5dp left and 10dp right, so each gap
            // between items is 10dp. A single item gets 10dp on both sides.
            if (itemCount > 1) {
                if (position == 0) {
                    left = spacing * 2;
                    right = spacing;
                } else if (position == itemCount - 1) {
                    left = spacing;
                    right = spacing * 2;
                } else {
                    left = spacing;
                    right = spacing;
                }

            } else {
                left = spacing * 2;
                right = spacing * 2;
            }
            outRect.left = left;
            outRect.right = right;
        }
    }

}
