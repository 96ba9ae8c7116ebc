/*
 * Fills a list with ten fixed placeholder cards, with no data behind them. Each card is a
 * RelativeLayout holding a full-size, center-cropped image. The holder sizes each cell from the
 * screen through ViewBinder and AppUtils. Every tap calls the listener with no arguments, so the
 * host cannot tell which card was tapped.
 */
package com.talvalio.adapter_common;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.talvalio.R;

/**
 * 老师培训列表界面活动列表Adapter
 */
public class TeacherTrainingActAdapter extends RecyclerView.Adapter<TeacherTrainingActAdapter.PlaceholderViewHolder> {
    private Context context;
    private TrainingItemListener clickListener;

    public interface TrainingItemListener {
        void onItemClick();
    }

    public TeacherTrainingActAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceholderViewHolder holder, int position) {
        // Every row shows the same placeholder drawable, whatever its position.
        holder.imageView.setImageResource(R.drawable.zhanwei_juxing);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick();
                }
            }
        });
    }

    @NonNull
    @Override
    public PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell is built in code rather than inflated, so its size and its child view come from
        // the holder constructor.
        RelativeLayout mView = new RelativeLayout(context);
        return new PlaceholderViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        // Fixed count; there is no backing list.
        return 10;
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imageView;

        public PlaceholderViewHolder(RelativeLayout layout) {
            super(layout);
            // The width comes from a design value of 355*2 scaled to the screen. The height is
            // computed from this width rather than scaled on its own, so the card keeps its
            // proportions as the width changes.
            int cellWidth = (int) ViewBinder.scaleWidth(context, 355*2);
            int cellHeight = (int) AppUtils.scaleValue(cellWidth, 210, 710);
            int leftMargin = (int) ViewBinder.scaleWidth(context, 10*2);
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = cellWidth;
            params.height = cellHeight;
            params.leftMargin = leftMargin;
            params.rightMargin = leftMargin;
            // setMarginStart and setMarginEnd exist only from API 17, so older devices get only
            // the left and right margins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(leftMargin);
                params.setMarginEnd(leftMargin);
            }
            layout.setLayoutParams(params);

            imageView = new AppCompatImageView(context);
            // The image fills the whole cell and is cropped around its center, keeping its aspect
            // ratio.
            AppUtils.createRelativeParams(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(imageView);
        }
    }
}
