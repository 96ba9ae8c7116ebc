/*
 * Holds a list module made of a content layout, a "more" view and a horizontally scrolling list.
 * The list is wired to its own OFTodayLiveAdpter once, at creation.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.OFTodayLiveAdpter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

public class LiveOFViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout contentLayout;
    public LinearLayout moreView;
    public RecyclerView liveList;
    public OFTodayLiveAdpter listAdapter;

    public LiveOFViewHolder(Context context, View itemView)
    {
        super(itemView);

        // ll_module_tab and ll_to_more are the same ids the other list-module holders look up.
        contentLayout = itemView.findViewById(R.id.ll_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        liveList = itemView.findViewById(R.id.rv_adp_live);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        liveList.setLayoutManager(layoutManager);
        // Each holder gets its own adapter instance, reached through listAdapter.
        listAdapter = new OFTodayLiveAdpter(context);
        liveList.setAdapter(listAdapter);
        // The decoration is added once here, since adding it again on every bind would stack its
        // spacing.
        liveList.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
