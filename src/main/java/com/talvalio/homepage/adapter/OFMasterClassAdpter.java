/*
 * Shows NewHomeworkBean entries as cards, each with a rounded, center-cropped cover and two text
 * lines. setData swaps the list and refreshes everything, and getItemCount treats null as empty.
 * bindItem reads the title, subtitle1, cover URL, content and content type of each entry. A tap
 * forwards the content type and content to the NewPageItemClickListener, if one is set, with an
 * empty third argument.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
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

public class OFMasterClassAdpter extends RecyclerView.Adapter<OFMasterClassAdpter.MasterClassViewHolder2> {

    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    /**
     * Both values are computed once from dp: the 4dp value is the corner rounding and 167dp is the
     * cover height given to the loader.
     */
    private int coverHeight, spacing;
    private NewPageItemClickListener listener;

    private Context context;

    public OFMasterClassAdpter(Context context) {
        this.context = context;
        spacing = DensityUtils.dpToPx(context, 4.0f);
        coverHeight = DensityUtils.dpToPx(context, 167.0f);
    }

    /**
     * Stores the list by reference; any later change to that list shows only after another
     * refresh.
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
    public MasterClassViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MasterClassViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_masterclass,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MasterClassViewHolder2 holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(MasterClassViewHolder2 holder, int position) {
        // Nothing is bound for an empty list or a null entry.
        if (items == null || items.size() <= 0) return;

        final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null) return;

        String cover = bean.getCover_url();
        final String content = bean.getContent();
        String name = bean.getTitle();
        String className = bean.getSubtitle1();
        final String contentType = bean.getContent_type();
        // The title goes into nameText and subtitle1 into contentText.
        holder.nameText.setText(name);
        holder.contentText.setText(className);
        // All four corners are rounded with the 4dp spacing value, the image is center-cropped at
        // coverHeight, and zhanwei_juxing shows while it loads or on failure.
        ImageLoader2.loadCenterCropRoundedImage(context, holder.coverView, cover, spacing, RoundedCornersTransformation
                .CornerType.ALL, coverHeight, R.drawable.zhanwei_juxing);

        // A new listener per bind captures this entry's content type and content. The listener
        // field is read at tap time, so setting it after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemAction(contentType, content, "");
            }
        });
    }

    /**
     * Holder that caches the cover view, the name view and the content text view.
     */
    class MasterClassViewHolder2 extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameText;
        private TextView contentText;

        public MasterClassViewHolder2(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover_masterclass);
            nameText = itemView.findViewById(R.id.tv_name_class_masterclass);
            contentText = itemView.findViewById(R.id.tv_content_class_masterclass);
        }
    }
}
