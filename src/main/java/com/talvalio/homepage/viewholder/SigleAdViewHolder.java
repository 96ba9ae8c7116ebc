/*
 * Sets up one home-page row that holds a horizontally scrolling list. The constructor finds the
 * inner RecyclerView, gives it a left-to-right LinearLayoutManager and a new THAdAdapter, and
 * keeps that adapter public so binding code can fill it.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.THAdAdapter;

public class SigleAdViewHolder extends RecyclerView.ViewHolder {

    public THAdAdapter adAdapter;
    private RecyclerView recyclerView;

    public SigleAdViewHolder(Context context, View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_mtn_ad);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adAdapter = new THAdAdapter(context);
        recyclerView.setAdapter(adAdapter);
    }
}
