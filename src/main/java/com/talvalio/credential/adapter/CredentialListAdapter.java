/*
 * Adapter for a fixed list of 15 rows that binds no data: each row is a CredentialListItem
 * wrapping a fresh LinearLayout, and binding only attaches a click handler that forwards to the
 * one listener set through setOnItemClickListener. Clicks are dropped while no listener is set.
 */
package com.talvalio.credential.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.ScreenUtils;
import com.talvalio.credential.view.CredentialListItem;

public class CredentialListAdapter extends RecyclerView.Adapter<CredentialListItem> {

    private int itemSize;
    private Context context;

    public CredentialListAdapter(Context context) {
        this.context = context;
        itemSize = ScreenUtils.getScreenWidth(context);

    }

    private OnItemClickListener itemClickListener;


    @Override
    public void onBindViewHolder(@NonNull CredentialListItem holder, int position) {
        // Each bind replaces the handler on the row view, so a recycled row holds a single
        // handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });

    }

    @NonNull
    @Override
    public CredentialListItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new CredentialListItem(context, new LinearLayout(context));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        itemClickListener = listener;

    }

    @Override
    public int getItemCount() {
        return 15;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
