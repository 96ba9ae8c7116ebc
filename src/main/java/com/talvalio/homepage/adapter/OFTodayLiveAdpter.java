/*
 * Shows NewHomeworkBean entries as live-session cards. Each card has a top-cropped rounded cover,
 * a title, a second text line, and a status tag image with a matching text suffix. The status
 * comes from subtitle3 parsed as an int. Card width and height are computed once in the
 * constructor. Each holder uses them to size its container when it is created, and the image
 * loader uses them on every bind. Taps on the container send the content type, content and cover
 * URL to a NewPageItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OFTodayLiveAdpter extends RecyclerView.Adapter<OFTodayLiveAdpter.TodayLiveHolder> {
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private Context context;
    private int coverHeight;
    private int cornerRadius;
    /**
     * Width and height are shared by the holder constructor and the image loader, so they must be
     * set before any row is created.
     */
    private int coverWidth;
    private NewPageItemClickListener listener;

    public OFTodayLiveAdpter(Context context) {
        this.context = context;
        this.coverWidth = DensityUtils.dipToPx(context, 341);
        // Keeps a 320:128 shape, so height is 0.4 of width. For example, a 1023 px width gives
        // 1023 * 128 / 320 = 409.2, which truncates to 409 px.
        this.coverHeight = (int) (coverWidth * 128f / 320);
        this.cornerRadius = DensityUtils.dipToPx(context, 4);
    }

    /**
     * Reads title, two subtitles, status and cover from the bean, then picks the tag and text
     * suffix for that status. An empty list or a null entry returns before any view is touched.
     */
    private void bindItem(TodayLiveHolder holder, int position) {
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null)
            return;
        final String cover_url = bean.getCover_url();
        final String content = bean.getContent();
        String title = bean.getTitle();
        String subtitle1 = bean.getSubtitle1();
        final String content_type = bean.getContent_type();
        String subtitle2 = bean.getSubtitle2();
        String subtitle3 = bean.getSubtitle3();
        // The viewer text starts as subtitle2 and gets a status suffix appended below.
        String show_viewers = subtitle2;
        // Status is parsed from subtitle3 through AppUtils.parseIntSafe.
        int type = AppUtils.parseIntSafe(subtitle3);
        // Only 1 and 0 have their own branch. Every other parsed value, for example 2 or -1, falls
        // to the last branch.
        if (type == 1) {
            show_viewers += context.getString(R.string.basetxt_playing_end_tag);
            holder.liveTag.setImageResource(R.drawable.list_shangkezhong);
        } else if (type == 0) {
            show_viewers += context.getString(R.string.basetxt_previewed_end_tag);
            holder.liveTag.setImageResource(R.drawable.list_yugao);
        } else {
            show_viewers += context.getString(R.string.basetxt_played_end_tag);
            holder.liveTag.setImageResource(R.drawable.list_huifang);
        }
        // Sets the text only after a branch has appended its suffix, so the count and status
        // appear together.
        holder.lookNum.setText(show_viewers);

        // subtitle1 is shown in the anchor text view.
        holder.name.setText(title);
        holder.anchor.setText(subtitle1);
        // 设置封面
        ImageLoader2.loadCroppedRoundedImage(context, holder.cover, coverWidth, coverHeight,
                CropTransformation.CropType.TOP, cover_url, cornerRadius,
                RoundedCornersTransformation.CornerType.ALL, coverWidth, R.drawable.zhanwei_fang);
        // The tap target is the container found in the holder, not itemView. Its handler is
        // replaced on every bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Unlike the other adapters, the third argument is the cover URL rather than
                    // an empty value.
                    listener.onItemAction(content_type, content, cover_url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TodayLiveHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public TodayLiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_live, parent, false);
        return new TodayLiveHolder(view);
    }

    /**
     * 设置页面数据
     *
     * @param items 数据
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // Replaces the list reference and redraws all rows.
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
     * Inner (non-static) class, so it reads the adapter's coverWidth and coverHeight directly.
     */
    class TodayLiveHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView cover;
        private ImageView liveTag;
        private TextView name;
        private TextView anchor;
        private TextView lookNum;

        public TodayLiveHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_c_live);
            cover = itemView.findViewById(R.id.iv_cover_live);
            liveTag = itemView.findViewById(R.id.iv_live_tag);
            name = itemView.findViewById(R.id.tv_name_live);
            anchor = itemView.findViewById(R.id.tv_anchor);
            lookNum = itemView.findViewById(R.id.tv_look_num);

            // Sizes the container once per inflated view to the precomputed width and height.
            // Binds never resize it, so every row shares that size.
            AppUtils.setLinearSize(container, coverWidth, coverHeight);
        }
    }
}
