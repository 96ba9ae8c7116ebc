/*
 * Shows a list of NewHomeworkBean entries as cards with a rounded cover image and a title, and
 * reports taps to a NewPageItemClickListener. The caller creates it with a Context, passes data
 * through setData and sets the listener. RecyclerView then inflates item_adp_nofa_recommendstudy
 * in onCreateViewHolder and fills it through onBindViewHolder, which hands off to bindItem. Pixel
 * sizes are worked out once in the constructor and shared by every bind. The listener is read only
 * when a tap happens, so it may be set before or after the data.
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

/**
 * 荐学内容
 */

public class OFRecommdStudyAdpter extends RecyclerView.Adapter<OFRecommdStudyAdpter.RecommdStudyHolder> {
    /**
     * Holds the caller's list reference from setData. It is null until then, when getItemCount
     * returns 0 and bindItem does nothing.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private Context context;
    private int cornerRadius;
    private int coverHeight;
    private NewPageItemClickListener listener;

    public OFRecommdStudyAdpter(Context context) {
        this.context = context;
        // Converts 4 dp (corner radius) and 167 dp (size passed to the loader) to pixels once, so
        // each bind reuses the same values.
        this.cornerRadius = DensityUtils.dipToPx(context, 4);
        this.coverHeight = DensityUtils.dipToPx(context, 167);
    }

    /**
     * Reads cover URL, content, title and content type from the bean at position and writes them
     * into the holder. An empty list or a null entry returns before any view is changed.
     */
    private void bindItem(RecommdStudyHolder holder, int position) {
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null)
            return;
        String coverUrl = bean.getCover_url();
        // Final because the click listener below captures it.
        final String contentId = bean.getContent();
        String itemName = bean.getTitle();
        final String contentType = bean.getContent_type();

        // 设置信息文字
        holder.name.setText(itemName);
        // 设置封面
        ImageLoader2.loadCenterCropRoundedImage(context, holder.cover, coverUrl,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                coverHeight, R.drawable.zhanwei_juxing);

        // A fresh listener is set on every bind, so a recycled row reports the item it now shows,
        // not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Arguments go in the order content type, content, then an empty third value.
                    listener.onItemAction(contentType, contentId, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecommdStudyHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public RecommdStudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_recommendstudy,
                parent, false);
        return new RecommdStudyHolder(itemView);
    }

    /**
     * 设置页面数据
     *
     * @param items 数据
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // Replaces the whole list and redraws every row; after changing the same list in place,
        // the caller must notify again.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置监听回调
     */
    public void setItemClickListener(NewPageItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Finds the cover and title views once per inflated row, so binds reuse them without searching
     * again.
     */
    class RecommdStudyHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView name;

        public RecommdStudyHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover_recomdstudy);
            name = itemView.findViewById(R.id.tv_name_class_recomdstudy);
        }
    }
}
