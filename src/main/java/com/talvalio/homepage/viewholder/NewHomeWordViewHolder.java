package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.view_common.ItemDividerLinear;
import com.talvalio.R;
import com.talvalio.homepage.adapter.NewHomeWorkOFAdpter;

public class NewHomeWordViewHolder extends RecyclerView.ViewHolder
{
    public ItemTitleLayout titleLayout;
    public RecyclerView homeworkList;
    public NewHomeWorkOFAdpter homeworkAdapter;
    public View topDivider;

    public NewHomeWordViewHolder(Context context, View itemView)
    {
        super(itemView);
        topDivider = itemView.findViewById(R.id.v_top_newhomework);
        titleLayout = itemView.findViewById(R.id.itl_adp_newhomework);
        homeworkList = itemView.findViewById(R.id.rv_adp_newhomework);

        // The homework list scrolls horizontally and keeps one adapter for the holder's lifetime.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        homeworkList.setLayoutManager(layoutManager);
        homeworkAdapter = new NewHomeWorkOFAdpter(context);
        homeworkList.setAdapter(homeworkAdapter);
        // The divider decoration is added once here; adding it during binding would repeat it.
        homeworkList.addItemDecoration(new ItemDividerLinear(context, 3, 0));
    }
}
