/*
 * Holds the recommended-study module: a content layout, a "more" view and a horizontal list backed
 * by an OFRecommdStudyAdpter. The layout manager, adapter and decoration are set once in the
 * constructor, and data reaches the list through listAdapter.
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

/**
 * <p>
 * 推荐学习
 */
public class RecommdStudyViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout contentLayout;
    public LinearLayout moreView;
    public RecyclerView recommdStudyList;
    public OFRecommdStudyAdpter listAdapter;

    public RecommdStudyViewHolder(Context context, View itemView)
    {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        recommdStudyList = itemView.findViewById(R.id.rv_adp_recommdstudy);

        // Horizontal orientation, with false keeping items in left-to-right order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recommdStudyList.setLayoutManager(layoutManager);
        listAdapter = new OFRecommdStudyAdpter(context);
        recommdStudyList.setAdapter(listAdapter);
        // The decoration is attached once per holder; adding it on each bind would stack the
        // offsets it applies.
        recommdStudyList.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
