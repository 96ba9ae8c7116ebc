/*
 * Holds a title layout, a top line view and a horizontal list backed by a NewHomeWorkOFAdpter. The
 * list is configured once in the constructor, and binding code uses the public fields afterwards.
 */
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
    public ItemTitleLayout titleView;
    public RecyclerView contentLayout;
    public NewHomeWorkOFAdpter listAdapter;
    public View topLine;

    public NewHomeWordViewHolder(Context context, View itemView)
    {
        super(itemView);
        topLine = itemView.findViewById(R.id.v_top_newhomework);
        titleView = itemView.findViewById(R.id.itl_adp_newhomework);
        contentLayout = itemView.findViewById(R.id.rv_adp_newhomework);

        // Horizontal and not reversed, so the first adapter item sits at the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        contentLayout.setLayoutManager(layoutManager);
        listAdapter = new NewHomeWorkOFAdpter(context);
        contentLayout.setAdapter(listAdapter);
        // The arguments are passed to ItemDividerLinear as given; the divider is added only once,
        // at holder creation.
        contentLayout.addItemDecoration(new ItemDividerLinear(context, 3, 0));
    }
}
