/*
 * Holds a horizontally scrolling VIP lesson list. The constructor builds the list with a
 * left-to-right LinearLayoutManager, a VipExclusiveLessonAdapter and the shared spacing
 * decoration. After that, setData and setListener pass their arguments straight through to that
 * adapter.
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
import com.talvalio.homepage.adapter.VipExclusiveLessonAdapter;
import com.talvalio.homepage.view.MainFragHomeCommenItemDecoration;

import java.util.List;

public class VipExclusiveLessonViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private VipExclusiveLessonAdapter adapter;
    private RelativeLayout moduleTab;
    private LinearLayout moreLayout;


    public VipExclusiveLessonViewHolder(Context context, View itemView) {
        super(itemView);

        moduleTab = itemView.findViewById(R.id.rl_module_tab);
        moreLayout = itemView.findViewById(R.id.ll_to_more);

        recyclerView = itemView.findViewById(R.id.rv_vip_zone_lesson);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VipExclusiveLessonAdapter(context);
        recyclerView.setAdapter(adapter);

        // Added once in the constructor, so rebinding through setData never adds further
        // decorations.
        recyclerView.addItemDecoration(new MainFragHomeCommenItemDecoration(context));
    }


    /**
     * The list reaches the adapter unchanged; how a null or empty list is shown depends on
     * VipExclusiveLessonAdapter.setItems.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> datas) {
        if(adapter != null) {
            adapter.setItems(datas);
        }
    }

    /**
     * Item clicks are handled inside the adapter. This holder only hands the listener to the
     * adapter's setListener method.
     */
    public void setListener(NewPageItemClickListener newPageItemClickListener) {
        if(adapter != null) {
            adapter.setListener(newPageItemClickListener);
        }
    }
}
