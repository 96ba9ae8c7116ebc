/*
 * Lists the resources of a scheduled lesson as numbered rows with a name and a description.
 * setResources replaces the list and redraws it, and each bind fills the texts, hides the arrow
 * and sets fixed text colours. Unlike the other lists here, it has no divider handling.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibScheduleData;
import com.talvalio.R;

import java.util.List;

/**
 * 课程安排下课程列表的适配器，条目为数据
 */

public class ScheduleListDataAdapter extends RecyclerView.Adapter<ScheduleListDataAdapter.ResourceViewHolder> {

    //用于填充条目视图的数据
    private List<LibScheduleData.DataBean.ResourceBean> resources;
    //上下文对象，用于初始化资源
    private Context context;

    public ScheduleListDataAdapter(Context context) {
        this.context = context;
    }

    private void bindResource(ResourceViewHolder holder, int position) {
        if (resources != null && resources.size() > 0) {
            // 序号
            String pnumber = "" + String.valueOf(position + 1);
            holder.numberView.setText(pnumber);
            // 名字
            LibScheduleData.DataBean.ResourceBean res = resources.get(position);
            // Empty or missing names and descriptions become blank text so that recycled rows are
            // cleared.
            String name = res.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameView.setText(name);
            // 描述
            String desc = res.getC_desc();
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            holder.descView.setText(desc);
            // 是否显示右箭头
            holder.moreView.setVisibility(View.GONE);
            // 文字的颜色
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black_4a));
            holder.descView.setTextColor(context.getResources().getColor(R.color.gray_9b));
            holder.numberView.setTextColor(context.getResources().getColor(R.color.gray_9b));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, int position) {
        bindResource(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return resources == null ? 0 : resources.size();
    }

    @Override
    @NonNull
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_detail, parent, false));
    }

    /**
     * 传入资源文件列表
     */
    public void setResources(List<LibScheduleData.DataBean.ResourceBean> resources) {
        // Stored by reference and followed by a full redraw.
        this.resources = resources;
        notifyDataSetChanged();
    }

    /**
     * 课程安排详情下，列表条目
     */
    class ResourceViewHolder extends RecyclerView.ViewHolder {

        //序号
        private TextView numberView;
        //名字
        private TextView nameView;
        //描述
        private TextView descView;
        //箭头指示
        private ImageView moreView;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_pnum);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            moreView = (ImageView) itemView.findViewById(R.id.iv_more);
        }
    }
}
