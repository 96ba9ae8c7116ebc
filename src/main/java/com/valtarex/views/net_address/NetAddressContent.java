/*
 * Wraps a vertical RecyclerView and its NetAddressAdapter in a RelativeLayout, so the address
 * dialog can use one instance per tab page. Every constructor runs init, the setters forward data
 * and the tab listener to the adapter, and setScrollToPosition brings a chosen row to the top.
 */
package com.valtarex.views.net_address;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NetAddressContent extends RelativeLayout {
    private RecyclerView recyclerView;
    private NetAddressAdapter adapter;
    private LinearLayoutManager layoutManager;
    public NetAddressContent(Context context) {
        super(context);
        init(context);
    }

    public NetAddressContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetAddressContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Being clickable lets this view consume touches on its empty area instead of letting them
        // fall through.
        setClickable(true);
        setFocusable(true);
        recyclerView = new RecyclerView(context);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NetAddressAdapter(context);
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public NetAddressAdapter getDataAdapter(){
        return adapter;
    }

    public void setData(List<NetAddressModel.DataBean> addresses){
        if(adapter!=null){
            adapter.setAddresses(addresses);
        }
    }

    public void setDataAdapterListener(int curTab, NetAddressAdapter.OnAddressSelectListener listener){
        if(adapter!=null){
            adapter.setOnAddressSelectListener(curTab, listener);
        }
    }

    public void setScrollToPosition(int position) {
        // Skips positions at or past the item count, e.g. position 5 on a 5-item list. Offset 0
        // puts the row at the top edge.
        if(layoutManager!=null && recyclerView!=null && adapter!=null && adapter.getItemCount()>position){
            layoutManager.scrollToPositionWithOffset(position, 0);
        }

    }
}
