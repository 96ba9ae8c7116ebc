/*
 * Holds a module whose inner list is vertical and attaches an OFMasterColumAdpter once at
 * creation. Its layout manager refuses vertical scrolling, so the rows move with the enclosing
 * list.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.OFMasterColumAdpter;

public class MasterColumViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout contentLayout;
    public LinearLayout moreView;
    public RecyclerView masterColumList;
    public OFMasterColumAdpter listAdapter;

    public MasterColumViewHolder(Context context, View itemView)
    {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        masterColumList = itemView.findViewById(R.id.rv_adp_mastercolum);

        // canScrollVertically returning false stops this inner list from scrolling on its own,
        // which leaves vertical drags to the outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        masterColumList.setLayoutManager(layoutManager);
        listAdapter = new OFMasterColumAdpter(context);
        // Unlike the horizontal modules, this list gets no item decoration.
        masterColumList.setAdapter(listAdapter);
    }
}
