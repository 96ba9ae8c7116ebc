/*
 * RecyclerView subclass that adds nothing; its only constructor takes a Context and passes it on.
 */
package com.valtarex.views;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HeadRecycleView extends RecyclerView {
    public HeadRecycleView(@NonNull Context context) {
        super(context);
    }
}
