/*
 * Lists the exercises of one training group as rows labelled with the item number and title. It
 * reports a tapped row's id and getMusicXML value to an OnTrainItemClickListener. The constructor
 * is package-private, and StudyDetailPAdapter creates one of these per group row and fills it
 * through setData.
 */
package com.talvalio.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookTrainList;
import com.talvalio.R;

import java.util.List;

public class SDPCAdapter extends RecyclerView.Adapter<SDPCAdapter.TrainItemViewHolder> {
    private Context context;
    private List<LibTeachTextBookTrainList.DataBean.ListBean> data;
    private OnTrainItemClickListener listener;

    SDPCAdapter(Context context) {
        this.context = context;
    }

    /**
     * The label is no + " " + title, with missing parts replaced by empty strings. For example, no
     * "3" and title "Scales" give "3 Scales", and two missing parts give a single space.
     */
    private void bindItem(TrainItemViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final LibTeachTextBookTrainList.DataBean.ListBean item = data.get(position);
            String name = item.getTitle();
            if (TextUtils.isEmpty(name)) name = "";
            String no = item.getNo();
            if (TextUtils.isEmpty(no)) no = "";
            name = no + " " + name;
            holder.tvName.setText(name);
            // The item is captured as final, so a tap reports the values of the item bound to this
            // row at that time. With no listener set, the tap is ignored.
            holder.lineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item.getId(),item.getMusicXML());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrainItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public TrainItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TrainItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sdpa, viewGroup, false));
    }

    /**
     * Passing null clears the list and gives zero rows.
     */
    public void setData(List<LibTeachTextBookTrainList.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTrainItemClickListener listener) {
        this.listener = listener;
    }

    class TrainItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout lineLayout;
        private TextView tvName;
        private ImageView ivPlay;

        public TrainItemViewHolder(@NonNull View itemView) {
            super(itemView);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.rl_c_line);
            tvName = (TextView) itemView.findViewById(R.id.tv_c_name);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play_tag);
        }
    }

    public interface OnTrainItemClickListener {
        /**
         * The second value is the tapped item's getMusicXML result, passed through unchanged.
         */
        void onItemClick(int id,int type);
    }
}
