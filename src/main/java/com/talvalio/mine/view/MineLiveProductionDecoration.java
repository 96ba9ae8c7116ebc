/*
 * Gives every item a 5dp gap, converted to pixels once in the constructor, on its left, right and
 * bottom, with no top offset and no dependence on position or layout manager.
 */
package com.talvalio.mine.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class MineLiveProductionDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public MineLiveProductionDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }

}
