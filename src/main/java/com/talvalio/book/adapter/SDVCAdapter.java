/*
 * Lists the tracks of one audio group as rows labelled with the item number and title, and paints
 * the row whose id matches selectedId in the highlight colour. NAPlayerListAdapter owns one of
 * these per group row. On each bind it pushes the group's list and its selected key through
 * setDataAndSelected, and it forwards taps. A tap only reports the row's int id; the highlight
 * changes only when new data or a new selection is set.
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

import com.dorlelor.cm.models.LibTeachTextBookAudioList;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;

import java.util.List;

public class SDVCAdapter extends RecyclerView.Adapter<SDVCAdapter.AudioItemViewHolder> {
    private Context context;
    private List<LibTeachTextBookAudioList.DataBean.ListBean> data;
    /**
     * Stored as a string and compared with "" + id, so selectedId "42" highlights the row whose
     * getId() is 42.
     */
    private String selectedId;
    private OnAudioItemClickListener listener;

    SDVCAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(AudioItemViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final LibTeachTextBookAudioList.DataBean.ListBean item = data.get(position);
            String name = item.getTitle();
            if (TextUtils.isEmpty(name)) name = "";
            String no = item.getNo();
            if (TextUtils.isEmpty(no)) no = "";
            // Empty parts are replaced before joining, so no "1" and title "Intro" give "1 Intro",
            // and two empty parts give a single space.
            name = no + " " + name;
            holder.tvName.setText(name);
            final int id = item.getId();
            // Every row sets its colour on both branches, so a recycled row does not keep an old
            // highlight.
            if (AppUtils.isEqualOrBothEmpty(selectedId, "" + id)) {
                holder.tvName.setTextColor(0xFFDA6666);
            } else {
                holder.tvName.setTextColor(0xFF383838);
            }
            // The id is captured as final, so the tap reports the track bound to this row. With no
            // listener set, the tap is ignored.
            holder.lineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(id);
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
    public void onBindViewHolder(@NonNull AudioItemViewHolder audioItemViewHolder, int position) {
        bindItem(audioItemViewHolder, position);
    }

    @NonNull
    @Override
    public AudioItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AudioItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sdva, viewGroup, false));
    }

    /**
     * Keeps the previous selectedId; setDataAndSelected replaces both values.
     */
    public void setData(List<LibTeachTextBookAudioList.DataBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void setDataAndSelected(List<LibTeachTextBookAudioList.DataBean.ListBean> data,String selectedId) {
        this.data = data;
        this.selectedId=selectedId;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnAudioItemClickListener listener) {
        this.listener = listener;
    }

    class AudioItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout lineLayout;
        private TextView tvName;
        private ImageView ivPlay;

        public AudioItemViewHolder(@NonNull View itemView) {
            super(itemView);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.rl_c_line);
            tvName = (TextView) itemView.findViewById(R.id.tv_c_name);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play_tag);
        }
    }

    public interface OnAudioItemClickListener {
        void onItemClick(int id);
    }
}
