/*
 * Binds a list of live-session records into fixed-size two-column cards. Each card shows a cover
 * image, anchor name, viewer-count text with a status icon, a lock icon, school, title and a price
 * label chosen from live_type, vip_charge and no_vip_charge. The constructor fixes the card width
 * from the screen width. The first LiveViewHolder to be created derives coverHeight from that
 * width, and onBindViewHolder reuses it for image loading. setLiveList replaces the data and
 * redraws every row, and card clicks go to the listener set through setListener, which is looked
 * up at click time.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FragMainLiveDataAdapter extends RecyclerView.Adapter<FragMainLiveDataAdapter.LiveViewHolder> {
    /**
     * Cover height as a fraction of card width; e.g. a 495 px card gets a (int)(495 × 0.55625) =
     * 275 px cover.
     */
    private static final float BANNER_RATIO = 0.55625F;
    private Context context;
    private List<MainFragLiveDataModel.DataBean.LiveListBean> liveList;

    /**
     * Card width in pixels, fixed at construction and also passed to the image loader.
     */
    private int itemWidth;
    /**
     * Stays 0 until the first LiveViewHolder is built; every holder writes the same value, since
     * itemWidth does not change.
     */
    private int coverHeight;
    /**
     * 4dp in pixels, used as the anchor name's side margins and passed to the cover image loader.
     */
    private int itemMargin;

    FragMainLiveDataAdapter(Context context) {
        this.context = context;

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Gap width of 10dp; e.g. on a 1080 px screen at density 3 this is 30 px, giving itemWidth
        // = (1080 − 90) / 2 = 495.
        int s15 = DensityUtils.dp2px(context, 10.0F);
        itemMargin = DensityUtils.dp2px(context, 4.0F);
        // two columns separated by three equal gaps
        itemWidth = (screenWidth - (s15 * 3)) / 2;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return liveList == null ? 0 : liveList.size();
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frag_main_live_live, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        // A null list or a null entry returns without touching the holder, so a recycled card
        // keeps whatever it last showed.
        if (liveList != null && liveList.size() > 0) {
            final MainFragLiveDataModel.DataBean.LiveListBean liveBean = liveList.get(position);
            if (liveBean != null) {
                String anchor_name = liveBean.getLive_user_name();
                // A null or empty name is shown as empty text.
                anchor_name = TextUtils.isEmpty(anchor_name) ? "" : anchor_name;
                holder.anchorNameText.setText(anchor_name);

                String title = liveBean.getName();
                String img_icon = liveBean.getCover_url();
                int apply_student_num = liveBean.getP_number();
                float price = liveBean.getPrice();
                float vip_price = liveBean.getVip_price();
                String live_password = liveBean.getLive_password();
                // The lock icon appears only when the session has a non-empty password; both
                // branches set visibility, so a recycled card never keeps the previous row's
                // state.
                if (TextUtils.isEmpty(live_password)) {
                    holder.lockImage.setVisibility(View.GONE);
                } else {
                    holder.lockImage.setVisibility(View.VISIBLE);
                }

                // Requests a top-anchored crop of the cover to itemWidth × coverHeight with all
                // corners rounded; coverHeight is already set because the holder being bound was
                // constructed first.
                ImageLoader2.loadCropRoundedImage(context,
                        holder.coverImage,
                        itemWidth,
                        coverHeight,
                        CropTransformation.CropType.TOP,
                        img_icon, itemMargin,
                        RoundedCornersTransformation.CornerType.ALL,
                        itemWidth,
                        R.drawable.zhanwei_juxing);

                String apply_student_num_text;
                // Picks the viewer-count suffix and status icon; any status other than 0 or 1
                // falls to the last branch, not only 2. E.g. p_number 12 with status 1 shows "12"
                // followed by the playing suffix string.
                int status = liveBean.getStatus_id();
                if (status == 1) {
                    apply_student_num_text = apply_student_num + context.getString(R.string
                            .basetxt_playing_end_tag);
                    // 状态，0预告，1正在上课，2：历史回放
                    holder.statusImage.setImageResource(R.drawable.list_shangkezhong);
                } else if (status == 0) {
                    apply_student_num_text = apply_student_num + context.getString(R.string
                            .basetxt_previewed_end_tag);
                    // 状态，0预告，1正在上课，2：历史回放
                    holder.statusImage.setImageResource(R.drawable.list_yugao);
                } else {
                    apply_student_num_text = apply_student_num + context.getString(R.string
                            .basetxt_played_end_tag);
                    // 状态，0预告，1正在上课，2：历史回放
                    holder.statusImage.setImageResource(R.drawable.list_huifang);
                }
                holder.lookNumText.setText(apply_student_num_text);

                String school_name = liveBean.getSchool_name();// 机构名称
                school_name = TextUtils.isEmpty(school_name) ? "" : school_name;
                holder.schoolText.setText(school_name);
                holder.titleText.setText(title);

                // Price label: live_type 5 always shows live_type1 with no VIP tag. Otherwise
                // vip_charge 0 picks live_type2 (no_vip_charge −1, VIP tag shown), live_type3 (1)
                // or live_type4 (anything else), and a non-zero vip_charge picks live_type5 (−1,
                // VIP tag shown) or live_type6. E.g. live_type 3, vip_charge 0, no_vip_charge 1
                // shows live_type3 with the tag hidden. Every branch sets both views, so recycled
                // cards are reset.
                int live_type = liveBean.getLive_type();
                int vip_charge = liveBean.getVip_charge();
                int no_vip_charge = liveBean.getNo_vip_charge();
                if (live_type == 5) {
                    holder.vipTagImage.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(context.getString(R.string.live_type1));
                } else {
                    if (vip_charge == 0) {
                        if (no_vip_charge == -1) {
                            holder.vipTagImage.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setText(context.getString(R.string.live_type2));
                        } else if (no_vip_charge == 1) {
                            holder.vipTagImage.setVisibility(View.GONE);
                            holder.vipPriceText.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setText(context.getString(R.string.live_type3));
                        } else {
                            holder.vipTagImage.setVisibility(View.GONE);
                            holder.vipPriceText.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setText(context.getString(R.string.live_type4));
                        }
                    } else {
                        if (no_vip_charge == -1) {
                            holder.vipTagImage.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setText(context.getString(R.string.live_type5));
                        } else {
                            holder.vipTagImage.setVisibility(View.GONE);
                            holder.vipPriceText.setVisibility(View.VISIBLE);
                            holder.vipPriceText.setText(context.getString(R.string.live_type6));
                        }
                    }
                }

                // A new listener is attached on each bind so the click reports this position's
                // bean; the adapter's listener is read when clicked, so setting it after binding
                // still takes effect.
                holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(liveBean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps the given list itself, so later changes to it appear only after another notify call;
     * passing null empties the grid.
     */
    public void setLiveList(List<MainFragLiveDataModel.DataBean.LiveListBean> list) {
        this.liveList = list;
        notifyDataSetChanged();
    }

    /**
     * Sizes the cover area and anchor-name overlay once per holder, so these stay fixed across
     * rebinds.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout liveIconLayout;
        private ImageView coverImage, statusImage;
        private TextView lookNumText;
        private TextView schoolText, titleText, normalPriceText;
        private ImageView vipTagImage, liveTypeImage, lockImage;
        private TextView vipPriceText;
        private TextView anchorNameText;

        public LiveViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            liveIconLayout = itemView.findViewById(R.id.rl_live_icon);
            coverImage = itemView.findViewById(R.id.iv_live_icon);
            statusImage = itemView.findViewById(R.id.iv_live_status);
            lookNumText = itemView.findViewById(R.id.tv_look_num);
            schoolText = itemView.findViewById(R.id.tv_live_school);
            anchorNameText = itemView.findViewById(R.id.tvLiveAnchorName);
            titleText = itemView.findViewById(R.id.tv_live_title);
            normalPriceText = itemView.findViewById(R.id.tv_normal_price);
            vipTagImage = itemView.findViewById(R.id.iv_vip_tag);
            vipPriceText = itemView.findViewById(R.id.tv_vip_price);
            liveTypeImage = itemView.findViewById(R.id.iv_live_type);
            lockImage = itemView.findViewById(R.id.ivLiveSuo);

            // 封面
            coverHeight = (int) (itemWidth * BANNER_RATIO);
            // Sizes the cover container to itemWidth × coverHeight, using the coverHeight just
            // stored in the adapter field.
            AppUtils.setLinearSize(liveIconLayout, itemWidth, coverHeight);

            // Anchor text size and top offset scale with the cover height; for a 275 px cover the
            // text is about 21.6 px and the top margin is (int)(275 × 0.48595506) = 133 px.
            anchorNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, coverHeight * 0.07865169f);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) (coverHeight * 0.48595506f);
            titleParams.leftMargin = itemMargin;
            titleParams.rightMargin = itemMargin;
            // Start/end margins exist only from API 17; older versions use the left/right margins
            // set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleParams.setMarginEnd(itemMargin);
                titleParams.setMarginStart(itemMargin);
            }
            anchorNameText.setLayoutParams(titleParams);
            // These two views are hidden here and never touched in onBindViewHolder, so they stay
            // hidden on every card.
            normalPriceText.setVisibility(View.GONE);
            liveTypeImage.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MainFragLiveDataModel.DataBean.LiveListBean model);
    }

    /**
     * Null until setListener is called; clicks are ignored until then.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
