package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.OFMasterClassAdpter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

/**
 * <p>
 * 大师课
 */
public class MasterClassViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout moduleTabLayout;
    public LinearLayout moreLayout;
    public RecyclerView masterClassList;
    public OFMasterClassAdpter masterClassAdapter;

    public MasterClassViewHolder(Context context, View itemView)
    {
        super(itemView);
        moduleTabLayout = itemView.findViewById(R.id.ll_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);
        masterClassList = itemView.findViewById(R.id.rv_adp_masterclass);

        // The list scrolls horizontally, and the manager and adapter are created once per holder,
        // in the constructor.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        masterClassList.setLayoutManager(layoutManager);
        masterClassAdapter = new OFMasterClassAdpter(context);
        masterClassList.setAdapter(masterClassAdapter);
        // Added only at construction, because every addItemDecoration call adds another
        // decoration.
        masterClassList.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
