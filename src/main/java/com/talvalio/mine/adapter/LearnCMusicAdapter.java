/*
 * Lists music items with a title and a subtitle per row, and hides the last row's divider. It
 * reuses the item_learnc_lesson layout, so the title goes into the lesson-name view and the
 * subtitle into the completion view. setMusics replaces the whole list and refreshes every row;
 * there is no append. A row click passes the item's id to the listener.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.CurrentLearnMusic;
import com.talvalio.R;

import java.util.List;

public class LearnCMusicAdapter extends RecyclerView.Adapter<LearnCMusicAdapter.MusicHolder> {

    private Context context;
    private List<CurrentLearnMusic.DataBean> musics;
    private OnMusicClickListener listener;

    private void bindItem(MusicHolder holder, final int position){
        // The divider is hidden only on the row at position count minus 1. With 3 items, position
        // 2 has no divider, and positions 0 and 1 show one.
        if(position==getItemCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        if(musics!=null&&musics.size()>0){

            final CurrentLearnMusic.DataBean model = musics.get(position);

            String title = model.getTitle();
            // null and empty strings both become "" before being shown.
            String titleStr = TextUtils.isEmpty(title) ? "" : title;
            holder.titleText.setText(titleStr);

            String subTitle = model.getSub_title();
            String subTitleStr = TextUtils.isEmpty(subTitle) ? "" : subTitle;
            holder.subTitleText.setText(subTitleStr);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // The model captured at bind time supplies the id, so the click reports
                        // the item this row was last bound to.
                        listener.onItemClick(model.getId());
                    }
                }
            });
        }
    }

    public interface OnMusicClickListener{
        void onItemClick(int musicId);
    }

    public void setMusics(List<CurrentLearnMusic.DataBean> musics){
        this.musics = musics;
        notifyDataSetChanged();
    }

    public void setListener(OnMusicClickListener listener){
        this.listener = listener;
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This is the same layout the lesson list uses, and MusicHolder looks up the same view ids
        // as LessonHolder.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_learnc_lesson, viewGroup, false);
        return new MusicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MusicHolder musicHolder, int position) {
        bindItem(musicHolder, position);
    }

    @Override
    public int getItemCount() {
        // Until setMusics is called, musics is null and the list shows nothing.
        int count = (musics==null ? 0 : musics.size());
        return count;
    }

    class MusicHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private TextView subTitleText;
        private View divider;

        public MusicHolder(View itemView) {
            super(itemView);
            // The title is placed in tv_lesson_name and the subtitle in tv_completion, as the
            // shared layout defines them.
            titleText = itemView.findViewById(R.id.tv_lesson_name);
            subTitleText = itemView.findViewById(R.id.tv_completion);
            divider = itemView.findViewById(R.id.v_bml);
        }
    }

    public LearnCMusicAdapter(Context context){
        this.context = context;
    }
}
