/*
 * Shows each recommended label as a text item prefixed with a fixed string resource. Tapping any
 * label calls onLabelClick with no arguments, so the callback cannot tell which label was tapped.
 * The context, list and listener are supplied only through the three-argument constructor and have
 * no setters.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.RecommendLabelModel;
import com.talvalio.R;

import java.util.List;

/**
 * 开直播界面的标签适配器
 */
public class OpenLiveLabelAdapter extends RecyclerView.Adapter<OpenLiveLabelAdapter.LabelViewHolder> {
    private Context context;
    private List<RecommendLabelModel.DataBean> dataList;
    private OnLabelClickListener listener;

    public OpenLiveLabelAdapter() {
    }

    public OpenLiveLabelAdapter(Context context, List<RecommendLabelModel.DataBean> dataList, OnLabelClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            String labelName = dataList.get(position).getLabel_name();
            // The resource text goes first and the label name is appended: a label "X" displays as
            // the resource text followed by X.
            labelName = context.getString(R.string.basetxt_be21) + labelName;
            holder.labelText.setText(labelName);
            holder.labelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener makes taps do nothing.
                    if (listener != null) {
                        listener.onLabelClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, whereas binding reads strings through the stored
        // context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live_label, parent, false);
        return new LabelViewHolder(view);
    }

    /**
     * 点击事件回调
     */
    public interface OnLabelClickListener{
         void onLabelClick();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }
}
