/*
 * Shows a single row inflated from item_member_pri. Binding sets no data, so the row shows only
 * what the layout itself defines.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;

public class MemberPriAdapter extends RecyclerView.Adapter<MemberPriAdapter.MemberPriHolder> {

    private Context context;

    @NonNull
    @Override
    public MemberPriHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_member_pri, viewGroup, false);
        return new MemberPriHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberPriHolder memberPriHolder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one row, and no data is held.
        int count = 1;
        return count;
    }

    class MemberPriHolder extends RecyclerView.ViewHolder{
        private ImageView image;

        public MemberPriHolder(@NonNull View itemView){
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * The context is used only to get the LayoutInflater when the row is created.
     */
    public MemberPriAdapter(Context context){
        this.context = context;
    }
}
