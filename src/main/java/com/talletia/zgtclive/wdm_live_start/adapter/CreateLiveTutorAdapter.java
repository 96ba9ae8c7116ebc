/*
 * Shows up to three tutor avatars in a RecyclerView, loading each head image as a circle with a
 * placeholder and reporting any tap through a single TutorItemClickListener.
 */
package com.talletia.zgtclive.wdm_live_start.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.List;

/**
 * 创建直播界面助教适配器
 */
public class CreateLiveTutorAdapter extends RecyclerView.Adapter<CreateLiveTutorAdapter.ImageViewHolder> {
    private Context context;
    private List<MyTutorList.DataBean> tutors;
    /**
     * This is optional; taps do nothing while it is null.
     */
    private TutorItemClickListener clickListener;

    public CreateLiveTutorAdapter(Context context) {
        this.context = context;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.talletia.zgtclive.R.id.iv_icon);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.talletia.zgtclive.R.layout.item_create_live_tutor, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (tutors != null && tutors.size() > 0) {
            MyTutorList.DataBean dataBean = tutors.get(position);
            String image = dataBean.getHead_image();
            ImageLoader2.loadCircleImage(context, holder.imageView, image, holder.imageView.getWidth(), R.drawable.zhanwei_yuan);
            // The click passes no position or tutor, so the listener cannot tell which avatar was
            // tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: 0 for null or empty, the list size for 1 or 2, and 3 for
        // anything larger, so with 5 tutors only the first three are bound.
        if (tutors == null || tutors.size() <= 0) {
            return 0;
        } else if (tutors.size() < 3) {
            return tutors.size();
        } else {
            return 3;
        }
    }

    /**
     * Keeps the given list reference and redraws every row; passing null shows no avatars.
     */
    public void setTutors(List<MyTutorList.DataBean> tutors) {
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(TutorItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface TutorItemClickListener{
        void onItemClick();
    }
}
