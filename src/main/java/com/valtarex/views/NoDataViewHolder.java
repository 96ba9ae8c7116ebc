package com.valtarex.views;

import androidx.recyclerview.widget.RecyclerView;

public final class NoDataViewHolder extends RecyclerView.ViewHolder {

    protected NoDataViewHolder() {
        super(null);
    }
}
