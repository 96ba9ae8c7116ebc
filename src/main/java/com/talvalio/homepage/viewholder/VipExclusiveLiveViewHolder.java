/*
 * Holds a horizontally scrolling VIP live list built once in the constructor, with a left-to-right
 * LinearLayoutManager, a VipExclusiveLiveAdapter and the shared spacing decoration. Its two public
 * methods only forward data and the click listener to that adapter.
 */
package com.talvalio.homepage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;
import com.talvalio.homepage.adapter.VipExclusiveLiveAdapter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

import java.util.List;

/**
 * vip专区直播ViewHolder
 */
public class VipExclusiveLiveViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private VipExclusiveLiveAdapter adapter;
    private RelativeLayout moduleTab;
    private LinearLayout moreLayout;


    public VipExclusiveLiveViewHolder(Context context, View itemView) {
        super(itemView);

        moduleTab = itemView.findViewById(R.id.rl_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);

        recyclerView = itemView.findViewById(R.id.rv_vip_zone_live);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VipExclusiveLiveAdapter(context);
        // The adapter is created before the decoration is added and is the only object setData and
        // setListener talk to.
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }


    /**
     * The list reaches the adapter unchanged; how null or empty input is shown is decided by
     * VipExclusiveLiveAdapter.setItems.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> datas) {
        if(adapter != null) {
            adapter.setItems(datas);
        }
    }

    /**
     * Forwards to setItemClickListener on this adapter, unlike the lesson holder, whose adapter
     * method is named setListener.
     */
    public void setListener(NewPageItemClickListener newPageItemClickListener) {
        if(adapter != null) {
            adapter.setItemClickListener(newPageItemClickListener);
        }
    }
}
