/*
 * Shows NewHomeworkBean entries as course cards with a title, two subtitle lines, a grayscale
 * rounded cover and a colored background. The background repeats in a cycle of four. setData
 * supplies the list and setItemClickListener the callback. RecyclerView inflates
 * item_adp_nofa_todaycourse and fills each row through bindItem. Taps send the content type and
 * content to the listener.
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

public class OFTodayCourseAdpter extends RecyclerView.Adapter<OFTodayCourseAdpter.TodayCourseHolder> {

    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private Context context;
    private int coverHeight;
    private int cornerRadius;
    /**
     * Four background drawables, chosen by position so neighbouring cards differ in color.
     */
    private int[] backgrounds;
    private NewPageItemClickListener listener;

    public OFTodayCourseAdpter(Context context) {
        this.context = context;
        backgrounds = new int[]{
                R.drawable.class_card_bg_lv,
                R.drawable.class_card_bg_lan,
                R.drawable.class_card_bg_ceng,
                R.drawable.class_card_bg_zi
        };
        // Converts 4 dp (radius) and 167 dp (loader size) to pixels once, for reuse in every bind.
        this.cornerRadius = DensityUtils.dipToPx(context, 4);
        this.coverHeight = DensityUtils.dipToPx(context, 167);
    }

    /**
     * Fills a holder from the bean at position. An empty list or a null entry returns before any
     * view is set, so that row gets no background, text or click handler from this call.
     */
    private void bindItem(TodayCourseHolder holder, int position) {
        if (items == null || items.size() <= 0)
            return;
        LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null)
            return;
        String imgUrl = bean.getCover_url();
        final String contentId = bean.getContent();
        String itemTitle = bean.getTitle();
        String itemSub1 = bean.getSubtitle1();
        String itemSub2 = bean.getSubtitle2();
        final String itemType = bean.getContent_type();

        // 设置背景
        int currentPosition = position % 4;
        // The remainder keeps the index inside the four-entry array, so colors repeat every four
        // rows. For example, position 5 gives 5 % 4 = 1, the second drawable, and position 8 wraps
        // back to the first.
        holder.background.setBackgroundResource(backgrounds[currentPosition]);

        // 设置信息文字
        holder.title.setText(itemTitle);
        // The two subtitle fields go to separate text views, in the order subtitle1 then
        // subtitle2.
        holder.subtitle1.setText(itemSub1);
        holder.subtitle2.setText(itemSub2);
        // 设置封面
        ImageLoader2.loadGrayscaleRoundedImage(context, holder.cover, imgUrl,
                cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                coverHeight, R.drawable.zhanwei_juxing);

        // The handler is replaced on each bind, so a reused holder reports its current item. The
        // listener field is read when the tap happens, not when the row is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Order is content type, content, and an empty third value.
                    listener.onItemAction(itemType, contentId, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TodayCourseHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public TodayCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_todaycourse,
                parent, false);
        return new TodayCourseHolder(itemView);
    }

    /**
     * 设置页面数据
     *
     * @param items 数据
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        // Redraws every row, which also reapplies the position-based background colors.
        notifyDataSetChanged();
    }

    /**
     * 设置监听回调
     */
    public void setItemClickListener(NewPageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the five child views of one card so binds don't search the layout again.
     */
    class TodayCourseHolder extends RecyclerView.ViewHolder {

        private View background;
        private ImageView cover;
        private TextView title;
        private TextView subtitle1;
        private TextView subtitle2;

        public TodayCourseHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover_todaycourse);
            background = itemView.findViewById(R.id.v_cover_todaycourse);
            title = itemView.findViewById(R.id.tv_name_class_todaycourse);
            subtitle1 = itemView.findViewById(R.id.tv_content_class_todaycourse);
            subtitle2 = itemView.findViewById(R.id.tv_time_class_todaycourse);

        }
    }
}
