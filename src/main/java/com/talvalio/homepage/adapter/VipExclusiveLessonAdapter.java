/*
 * Shows NewHomeworkBean entries as lesson cards with a rounded cover and a title, and reports taps
 * to a NewPageItemClickListener. The caller sets the list with setItems and the callback with
 * setListener. RecyclerView inflates item_vh_vip_lesson and binds each row through bindItem.
 * Corner radius and cover size are converted from dp once in the constructor. On a tap the
 * listener receives content type, content and title.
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

/**
 * Vip尊享课程的adapter
 */

public class VipExclusiveLessonAdapter extends RecyclerView.Adapter<VipExclusiveLessonAdapter.VipLessonHolder> {

    /**
     * Caller's list, held by reference; while it is null, getItemCount is 0 and bindItem returns
     * at once.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private Context context;
    private int cornerRadius;
    private int coverWidth;
    private NewPageItemClickListener listener;

    public VipExclusiveLessonAdapter(Context context) {
        this.context = context;
        this.cornerRadius = DensityUtils.dipToPx(context, 4);
        // Converts 4 dp (radius) and 164 dp (size given to the image loader) to pixels once for
        // all binds.
        this.coverWidth = DensityUtils.dipToPx(context, 164);
    }

    /**
     * Copies the title and cover from the bean at position into the holder and sets a tap handler.
     * An empty list or a null entry returns without changing the row.
     */
    private void bindItem(VipLessonHolder holder, int position) {
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null)
            return;
        String imgUrl = bean.getCover_url();
        final String contentId = bean.getContent();
        // Final because the title is used both for display and inside the click handler.
        final String itemTitle = bean.getTitle();
        final String itemType = bean.getContent_type();

        // 设置信息文字
        holder.title.setText(itemTitle);
        // 设置封面
        ImageLoader2.loadCenterCropRoundedImage(context, holder.cover, imgUrl,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                coverWidth, R.drawable.zhanwei_juxing);

        // The handler is replaced on each bind, so a recycled holder reports its current item. The
        // listener is looked up only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Unlike most sibling adapters, the third argument is the title rather than an
                    // empty value.
                    listener.onItemAction(itemType, contentId, itemTitle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VipLessonHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public VipLessonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent with attachToRoot false, so the layout parameters resolve against the
        // RecyclerView without adding the view to it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_vh_vip_lesson, parent, false);
        return new VipLessonHolder(itemView);
    }

    /**
     * 设置页面数据
     *
     * @param items 数据
     */
    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // Swaps in the new list reference and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置监听回调
     */
    public void setListener(NewPageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the root, cover and title views once when the row is inflated.
     */
    class VipLessonHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        private ImageView cover;
        private TextView title;

        public VipLessonHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rl_c_root);
            cover = itemView.findViewById(R.id.iv_cover_icon);
            title = itemView.findViewById(R.id.tv_name);
        }
    }
}
