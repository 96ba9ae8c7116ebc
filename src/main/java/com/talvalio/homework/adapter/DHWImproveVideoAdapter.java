/*
 * Shows video thumbnails and reports the tapped video. setVideos installs the list and redraws.
 * Each bind either loads a frame from the video URL into the cover or shows the placeholder when
 * there is no URL, then sets a click handler that hands the bean to the listener.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibDoingHomeWork;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class DHWImproveVideoAdapter extends RecyclerView.Adapter<DHWImproveVideoAdapter.VideoViewHolder> {
    private Context context;
    private List<LibDoingHomeWork.DataBean.UrlsBean> videos;

    public DHWImproveVideoAdapter(Context context) {
        this.context = context;
    }

    public void setVideos(List<LibDoingHomeWork.DataBean.UrlsBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs before setVideos is called.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // This guard matches getItemCount, so binding is only reached with a non-empty list.
        if (videos != null && videos.size() > 0) {
            final LibDoingHomeWork.DataBean.UrlsBean video = videos.get(position);
            String iconUrl = video.getUrl();
            // A null or empty URL skips loading, and the cover view shows the placeholder.
            if (!TextUtils.isEmpty(iconUrl)) {
                // The cover is a frame taken from the video at this URL, with the same placeholder
                // drawable the empty-URL branch uses.
                ImageLoader2.loadVideoFrame(context, holder.coverView, iconUrl, 6000, R.drawable.zhanwei_juxing);
            } else {
                holder.coverView.setImageResource(R.drawable.zhanwei_juxing);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the whole bean captured at bind time, not its position, so the
                        // listener gets the entry this row shows.
                        listener.onVideoClicked(video);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dhw_improve_video, viewGroup, false));
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the only view the row looks up; taps are taken on the row's root view.
         */
        private ImageView coverView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.iv_video_icon);
        }
    }

    public interface OnVideoClickListener {
        void onVideoClicked(LibDoingHomeWork.DataBean.UrlsBean video);
    }

    private OnVideoClickListener listener;

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }
}
