/*
 * Holds the new-album module: a content layout, a "more" view and a horizontal list backed by an
 * OFNewAlbumAdpter. The list's manager, adapter and decoration are all set once in the
 * constructor, and callers reach the adapter through listAdapter.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.R;
import com.talvalio.homepage.adapter.OFNewAlbumAdpter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

/**
 * <p>
 * 新专辑
 */
public class NewAlbumViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout contentLayout;
    public LinearLayout moreView;
    public RecyclerView newAlbumList;
    public OFNewAlbumAdpter listAdapter;

    public NewAlbumViewHolder(Context context, View itemView)
    {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_module_tab);
        moreView = itemView.findViewById(R.id.ll_to_more);
        newAlbumList = itemView.findViewById(R.id.rv_adp_newalbum);

        // Horizontal orientation with reverseLayout false lays items out left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        newAlbumList.setLayoutManager(layoutManager);
        listAdapter = new OFNewAlbumAdpter(context);
        newAlbumList.setAdapter(listAdapter);
        // The decoration is added once here, since a second addItemDecoration call would add its
        // offsets again.
        newAlbumList.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }
}
