/*
 * Shows NewHomeworkBean entries as cards, each with a rounded cover, a title, an info line, an
 * optional time and an optional view count with its icon. setData swaps the list and refreshes
 * everything, and getItemCount treats null as empty. Optional fields are hidden with INVISIBLE,
 * which keeps their space in the layout. A tap forwards the content type, content and title to the
 * NewPageItemClickListener, if one is set.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OFMasterColumAdpter extends RecyclerView.Adapter<OFMasterColumAdpter.MasterColumViewHolder2> {

    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    /**
     * Computed once from dp: 4dp is the corner rounding and 93dp is the cover height given to the
     * loader.
     */
    private int coverHeight, spacing;
    private NewPageItemClickListener listener;

    private Context context;

    public OFMasterColumAdpter(Context context) {
        this.context = context;
        spacing = DensityUtils.dpToPx(context, 4.0f);
        coverHeight = DensityUtils.dpToPx(context, 93.0f);
    }

    /**
     * Stores the list by reference and triggers a full refresh; null makes the list empty.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(NewPageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public MasterColumViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MasterColumViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_mastercolum,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MasterColumViewHolder2 holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(MasterColumViewHolder2 holder, int position) {
        // Nothing is bound for an empty list or a null entry.
        if (items == null || items.size() <= 0) return;

        final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null) return;

        String cover = bean.getCover_url();
        final String content = bean.getContent();
        final String name = bean.getTitle();
        // The subtitles map in order: subtitle1 is the info line, subtitle2 the time and subtitle3
        // the view count.
        String info = bean.getSubtitle1();
        String time = bean.getSubtitle2();
        String showNum = bean.getSubtitle3();
        final String contentType = bean.getContent_type();
        holder.nameText.setText(name);
        holder.infoText.setText(info);
        // The visible branch must set VISIBLE explicitly, because a recycled holder may have been
        // made invisible by an earlier row. INVISIBLE rather than GONE keeps the row layout the
        // same whether or not a time exists.
        if (!TextUtils.isEmpty(time)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(time);

        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        // The count text and its icon share one visibility, so the icon never shows without a
        // number. Example: an empty subtitle3 hides both, and "12" shows both with the text 12.
        if (!TextUtils.isEmpty(showNum)) {
            holder.showNumText.setVisibility(View.VISIBLE);
            holder.showIcon.setVisibility(View.VISIBLE);
            holder.showNumText.setText(showNum);

        } else {
            holder.showNumText.setVisibility(View.INVISIBLE);
            holder.showIcon.setVisibility(View.INVISIBLE);
        }
        // The cover is center-cropped at coverHeight with all corners rounded using the spacing
        // value, and zhanwei_juxing is the placeholder.
        ImageLoader2.loadCenterCropRoundedImage(context, holder.coverView, cover, spacing, RoundedCornersTransformation
                .CornerType.ALL, coverHeight, R.drawable.zhanwei_juxing);

        // Unlike the other cards, this one passes the title as the third argument. All three
        // values are captured at bind time, so the tap reports the entry the view currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemAction(contentType, content, name);
            }
        });
    }

    /**
     * Caches the cover, the three text views and the view-count icon with its text.
     */
    class MasterColumViewHolder2 extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameText;
        private TextView infoText;
        private TextView timeText;
        private ImageView showIcon;
        private TextView showNumText;

        public MasterColumViewHolder2(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover_mastercolum);
            nameText = itemView.findViewById(R.id.tv_name_mastercolum);
            infoText = itemView.findViewById(R.id.tv_info_mastercolum);
            timeText = itemView.findViewById(R.id.tv_time_mastercolum);

            showIcon = itemView.findViewById(R.id.iv_show_mastercolum);
            showNumText = itemView.findViewById(R.id.tv_show_num_mastercolum);
        }
    }
}
