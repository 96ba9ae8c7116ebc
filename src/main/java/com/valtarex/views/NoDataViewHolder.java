/*
 * ViewHolder that only wraps the item view it is given, adding no behavior.
 */
package com.valtarex.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NoDataViewHolder extends RecyclerView.ViewHolder {

    protected NoDataViewHolder(View itemView) {
        super(itemView);
    }
}
