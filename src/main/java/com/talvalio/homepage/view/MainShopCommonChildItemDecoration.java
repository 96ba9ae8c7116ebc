/*
 * Gives every item under a GridLayoutManager 5dp on the left and right and 10dp below, with no top
 * gap, so neighbouring items sit 10dp apart both across and down; other layout managers are left
 * untouched.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class MainShopCommonChildItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public MainShopCommonChildItemDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            outRect.top = 0;
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing * 2;

        }
    }
}
