/*
 * Prepares the recommended-study row. The constructor finds the tab area, the "more" link and the
 * list. It gives the list a horizontal LinearLayoutManager, a new OFRecommdStudyAdpter and the
 * shared home spacing decoration, and leaves all four public for binding code.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.OFRecommdStudyAdpter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

public class TeachingAchievementsViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public OFRecommdStudyAdpter listAdapter;
    public RelativeLayout contentLayout;
    public LinearLayout moreView;

    public TeachingAchievementsViewHolder(Context context, View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_adp_teachachievements);
        // The one-argument constructor starts vertical; the next line switches it to horizontal
        // before the manager is attached to the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new OFRecommdStudyAdpter(context);
        recyclerView.setAdapter(listAdapter);

        // Added once per holder here rather than at bind time, so reused holders keep a single
        // decoration.
        recyclerView.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
