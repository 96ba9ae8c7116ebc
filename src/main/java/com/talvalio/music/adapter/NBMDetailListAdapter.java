/*
 * Shows an album's tracks as a numbered list in a RecyclerView and reports a tap on a row to an
 * optional listener. setMusicList swaps in the whole list and redraws every row.
 * onCreateViewHolder inflates a row and finds its two text views, and onBindViewHolder fills that
 * row through bindItem. The click handler reads the listener field when the tap happens, so a
 * listener set after rows were bound still receives their taps.
 */
package com.talvalio.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MusicAlbumInfoModel;
import com.talvalio.R;

import java.util.List;

public class NBMDetailListAdapter extends RecyclerView.Adapter<NBMDetailListAdapter.DetailViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, and null until setMusicList is called; while it is null,
     * getItemCount reports zero rows.
     */
    private List<MusicAlbumInfoModel.DataBean.MusicBean > musicList;

    public NBMDetailListAdapter(Context context) {
        this.context = context;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView, nameView;
        public DetailViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView)itemView.findViewById(R.id.tv_no_m);
            nameView = (TextView)itemView.findViewById(R.id.tv_name_m);
        }
    }

    private void bindItem(DetailViewHolder holder, int position) {
        if (musicList != null && musicList.size() > 0) {
            final MusicAlbumInfoModel.DataBean.MusicBean music = musicList.get(position);
            // The shown number is one-based from the adapter position, so the row at position 0
            // shows "1" and position 9 shows "10".
            holder.numberView.setText(String.valueOf(position + 1));
            String name = music.getName();
            if (TextUtils.isEmpty(name)) name = "";
            holder.nameView.setText(name);
            // The handler captures this bind's track and position, so a row that moves without
            // being rebound still reports the values from its last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMusicClick(music, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nbmdetail_list, parent, false));
    }

    public void setMusicList(List<MusicAlbumInfoModel.DataBean.MusicBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    // 单曲点击监听
    public interface OnMusicClickListener {
        void onMusicClick(MusicAlbumInfoModel.DataBean.MusicBean music, int position);
    }

    private OnMusicClickListener listener;
    public void setOnMusicClickListener(OnMusicClickListener listener) {
        this.listener = listener;
    }
}
