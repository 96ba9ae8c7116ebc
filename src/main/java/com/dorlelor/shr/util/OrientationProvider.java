package com.dorlelor.shr.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 查找recyclerview的布局方向
 */
public interface OrientationProvider {

    /**
     * @return RecyclerView当前的方向
     */
    int getOrientation(RecyclerView recyclerView);

    /**
     * @return true如果RecyclerView被反转
     */
   public boolean isReverseLayout(RecyclerView recyclerView);
}
