/*
 * Builds the week-star row once per holder. The constructor finds the top line, the title and the
 * inner list, lays the list out horizontally, and attaches a new OFStarWeekAdpter and an
 * ItemDividerLinear decoration.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.talvalio.R;
import com.talvalio.homepage.adapter.OFStarWeekAdpter;

/**
 * Week-star section. Its fields are public so the binding code fills the title and listAdapter
 * directly.
 */
public class StarWeekViewHolder extends RecyclerView.ViewHolder {

    public ItemTitleLayout titleView;
    public RecyclerView contentLayout;
    public View topLine;
    public OFStarWeekAdpter listAdapter;

    public StarWeekViewHolder(Context context, View itemView) {
        super(itemView);
        topLine = itemView.findViewById(R.id.v_top_starweek);
        titleView = (ItemTitleLayout) itemView.findViewById(R.id.itl_adp_starweek);

        contentLayout = (RecyclerView) itemView.findViewById(R.id.rv_adp_starweek);

        // The one-argument constructor starts vertical, so the orientation is switched to
        // horizontal before the manager is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentLayout.setLayoutManager(layoutManager);
        listAdapter = new OFStarWeekAdpter(context);
        contentLayout.setAdapter(listAdapter);

        // Added in the constructor, which runs once per holder, so rebinding a reused holder does
        // not stack extra decorations.
        contentLayout.addItemDecoration(new ItemDividerLinear(context, 3, 0));
    }
}
