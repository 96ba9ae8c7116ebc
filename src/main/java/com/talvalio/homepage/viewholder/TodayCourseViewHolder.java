/*
 * Looks up the six views of the today's-course row once per holder. It wires the inner list to a
 * horizontal LinearLayoutManager, a new OFTodayCourseAdpter and the shared home spacing
 * decoration.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.OFTodayCourseAdpter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

/**
 * Today's-course section. contentLayout and emptyView are public so the binding code can switch
 * between the list and the no-data text. The holder itself fills neither.
 */
public class TodayCourseViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public OFTodayCourseAdpter listAdapter;
    public RelativeLayout moduleTab;
    public LinearLayout moreView;
    public RelativeLayout contentLayout;
    public TextView emptyView;

    public TodayCourseViewHolder(Context context, View itemView) {
        super(itemView);
        moduleTab = itemView.findViewById(R.id.rl_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        emptyView = (TextView) itemView.findViewById(R.id.tv_no_data_info);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_adp_todaycourse);
        // The one-argument constructor defaults to vertical, so the orientation is set to
        // horizontal before the manager is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, once per holder, and exposed publicly; rebinding should
        // refill this instance rather than replace it, so the list keeps the same adapter.
        listAdapter = new OFTodayCourseAdpter(context);
        recyclerView.setAdapter(listAdapter);

        // Registered in the constructor so each holder carries exactly one decoration no matter
        // how often it is rebound.
        recyclerView.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
