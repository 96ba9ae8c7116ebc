/*
 * Holds the new-recommendation module: a content layout, a "more" view and a horizontal list wired
 * to an OFNewRecommdAdpter. The setup runs once in the constructor, so each inflated item keeps
 * the same adapter and decoration for as long as it is recycled.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.OFNewRecommdAdpter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

/**
 * <p>
 * 新推荐
 */
public class NewRecommendViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout contentLayout;
    public LinearLayout moreView;
    public RecyclerView recommendList;
    public OFNewRecommdAdpter listAdapter;

    public NewRecommendViewHolder(Context context, View itemView)
    {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        recommendList = itemView.findViewById(R.id.rv_adp_newrecommd);

        // Horizontal and not reversed, so the list scrolls sideways starting from the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recommendList.setLayoutManager(layoutManager);
        listAdapter = new OFNewRecommdAdpter(context);
        recommendList.setAdapter(listAdapter);
        // It is added only in the constructor, since re-adding it when a holder is rebound would
        // repeat its spacing.
        recommendList.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
