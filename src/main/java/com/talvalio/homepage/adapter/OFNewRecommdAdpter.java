/*
 * Shows NewHomeworkBean entries as cards, each with a rounded cover and a title, using one layout
 * and one holder type. setData swaps in a new list and refreshes all rows, and getItemCount counts
 * a null list as zero rows. bindItem reads each entry's title, cover URL, content and content
 * type. A tap sends the content type and content to the NewPageItemClickListener, if one is set,
 * with an empty third argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class OFNewRecommdAdpter extends RecyclerView.Adapter<OFNewRecommdAdpter.NewRecommdViewHolder> {

    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    /**
     * Computed from dp once per adapter: 4dp is the corner rounding and 109dp the cover height.
     */
    private int coverHeight, spacing;
    private NewPageItemClickListener listener;

    private Context context;

    public OFNewRecommdAdpter(Context context) {
        this.context = context;
        spacing = DensityUtils.dpToPx(context, 4.0f);
        coverHeight = DensityUtils.dpToPx(context, 109.0f);
    }

    /**
     * Stores the list by reference and triggers a full refresh.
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
    public NewRecommdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewRecommdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_newrecommd,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewRecommdViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(NewRecommdViewHolder holder, int position) {
        // Skips binding for an empty list and for null entries.
        if (items == null || items.size() <= 0) return;

        final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null) return;

        String cover = bean.getCover_url();
        final String content = bean.getContent();
        String name = bean.getTitle();
        final String contentType = bean.getContent_type();
        holder.nameText.setText(name);
        // The cover is center-cropped to coverHeight with all corners rounded using the spacing
        // value, and zhanwei_fang is shown until it loads.
        ImageLoader2.loadCenterCropRoundedImage(context, holder.coverView, cover, spacing, RoundedCornersTransformation
                .CornerType.ALL, coverHeight, R.drawable.zhanwei_fang);

        // Captures this entry's content type and content at bind time. The listener field is read
        // only when the tap happens, so it may be set or changed later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemAction(contentType, content, "");
            }
        });
    }

    /**
     * Looks up the container, the cover and the title view once per holder.
     */
    class NewRecommdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        private ImageView coverView;
        private TextView nameText;

        public NewRecommdViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_c_newrecommd);
            coverView = itemView.findViewById(R.id.iv_cover_newrecommd);
            nameText = itemView.findViewById(R.id.tv_name_newrecommd);
        }
    }
}
