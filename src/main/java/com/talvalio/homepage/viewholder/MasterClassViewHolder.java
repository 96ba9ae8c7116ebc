/*
 * Holds the master-class module: a content layout, a "more" view and a horizontal list. The
 * constructor gives that list a layout manager, an OFMasterClassAdpter and one item decoration, so
 * binding code only needs to feed data through listAdapter.
 */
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
    public RelativeLayout contentLayout;
    public LinearLayout moreView;
    public RecyclerView masterClassList;
    public OFMasterClassAdpter listAdapter;

    public MasterClassViewHolder(Context context, View itemView)
    {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        masterClassList = itemView.findViewById(R.id.rv_adp_masterclass);

        // The third argument, false, keeps items in normal left-to-right order instead of
        // reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        masterClassList.setLayoutManager(layoutManager);
        listAdapter = new OFMasterClassAdpter(context);
        masterClassList.setAdapter(listAdapter);
        // The decoration is attached in the constructor so it is added exactly once per holder.
        masterClassList.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
