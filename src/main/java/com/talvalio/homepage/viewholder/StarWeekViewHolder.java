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
 * Week-star section. Its fields are public so the binding code fills the title and adapter
 * directly.
 */
public class StarWeekViewHolder extends RecyclerView.ViewHolder {

    public ItemTitleLayout titleLayout;
    public RecyclerView recyclerView;
    public View topView;
    public OFStarWeekAdpter adapter;

    public StarWeekViewHolder(Context context, View itemView) {
        super(itemView);
        topView = itemView.findViewById(R.id.v_top_starweek);
        titleLayout = (ItemTitleLayout) itemView.findViewById(R.id.itl_adp_starweek);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_adp_starweek);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OFStarWeekAdpter(context);
        recyclerView.setAdapter(adapter);

        // Decorations add up on every call, so the divider is added only here, once per holder,
        // and never again when it is rebound.
        recyclerView.addItemDecoration(new ItemDividerLinear(context, 3, 0));
    }
}
