/*
 * Binds recommended live entries to cards. Each card shows a top-cropped, rounded cover, the
 * viewer count with a live or ended suffix, the title, the school name and a price label chosen
 * from the live type and charge flags. The constructor derives the card width from the screen
 * width. Each view holder then derives the shared image height from that width and sizes the cover
 * container, and binding reuses both values to load the image. A card click hands its bound entry
 * to the listener given through setOnItemClickListener, and setData swaps the list and redraws
 * every row.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.NoticeRecommendLiveModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 直播预告页面的推荐直播适配器
 */
public class NoticeDetailRecommendAdapter extends RecyclerView.Adapter<NoticeDetailRecommendAdapter.NoticeViewHolder> {
    private Context context;
    private List<NoticeRecommendLiveModel.DataBean> dataList;
    private int screenWidth;//屏幕宽度
    private int spacing;//左右和中间的间距
    private int itemWidth;//item自身的宽度
    /**
     * Not set by the constructor: each view holder assigns it when created, so it holds the right
     * value by the time any row is bound.
     */
    private int imageHeight;//图片的高度
    private int cornerRadius;//圆角的大小

    private OnItemClickListener listener;

    public NoticeDetailRecommendAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spacing = DensityUtils.dp2px(context, 10f);
        cornerRadius = DensityUtils.dp2px(context, 4f);
        // Two cards plus three gaps (left, middle, right) fill the screen width. For example, a
        // 1080px screen with 30px spacing gives (1080 - 90) / 2 = 495px per card.
        itemWidth = (screenWidth - 3 * spacing) / 2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setData is called.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final NoticeViewHolder holder, int position) {
        if (dataList != null && dataList.size() > 0) {
            //设置数据显示
            final NoticeRecommendLiveModel.DataBean dataBean = dataList.get(position);
            String title = dataBean.getLive_title();//标题显示
            String coverUrl = dataBean.getCover_url();//显示图片路径
            int pNumber = dataBean.getP_number();//观看人数
            dataBean.getPrice();
            dataBean.getVip_price();
            // Loads the cover at itemWidth × imageHeight, cropped from its top and rounded on all
            // corners by cornerRadius, with a placeholder drawable shown until it arrives.
            ImageLoader2.loadCroppedRoundImage(context, holder.liveIcon, itemWidth,
                    imageHeight, CropTransformation.CropType.TOP,coverUrl,cornerRadius,
                    RoundedCornersTransformation.CornerType.ALL, itemWidth, R.drawable.zhanwei_juxing);//显示图片
            String peopleNum;
            // Only status 1 gets the playing suffix; any other status gets the ended suffix. For
            // example, 120 viewers with status 1 shows "120" followed by the playing text.
            if (dataBean.getStatus_id() == 1) {
                //正在直播
                peopleNum = pNumber + context.getString(R.string.basetxt_playing_end_tag);
            } else {
                //已播结束
                peopleNum = pNumber + context.getString(R.string.basetxt_played_end_tag);
            }
            holder.subNumText.setText(peopleNum);//观看人数显示
            holder.titleText.setText(title);//显示标题
            String schoolName = dataBean.getSchool_name();
            // Null or empty names become "", so a recycled row's previous school text is always
            // overwritten.
            if(TextUtils.isEmpty(schoolName)){
                schoolName="";
            }
            holder.schoolText.setText(schoolName);//显示学校名字
            int vipCharge = dataBean.getVip_charge();
            int noVipCharge = dataBean.getNo_vip_charge();
            int liveType = dataBean.getLive_type();
            // Live type 5 takes precedence over both charge flags. Otherwise vipCharge 0 versus
            // nonzero picks the branch, and noVipCharge -1 turns on the vip tag icon. Every branch
            // sets both views' visibility because holders are recycled.
            if (liveType == 5) {
                holder.vipTagIcon.setVisibility(View.GONE);
                holder.vipPriceText.setVisibility(View.VISIBLE);
                holder.vipPriceText.setText(context.getString(R.string.live_type1));
            } else if (vipCharge == 0) {
                //如果非会员费用为-1
                if (noVipCharge == -1) {
                    //显示会员图标
                    holder.vipTagIcon.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(context.getString(R.string.live_type2));
                } else if (noVipCharge == 1) {
                    holder.vipTagIcon.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(context.getString(R.string.live_type3));
                } else {
                    holder.vipTagIcon.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(context.getString(R.string.live_type4));
                }
            } else {
                if (noVipCharge == -1) {
                    //显示会员图标
                    holder.vipTagIcon.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(context.getString(R.string.live_type5));
                } else {
                    //不显示会员图标
                    holder.vipTagIcon.setVisibility(View.GONE);
                    holder.vipPriceText.setVisibility(View.VISIBLE);
                    holder.vipPriceText.setText(context.getString(R.string.live_type6));
                }
            }
            //跳转详情界面
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks; dataBean is captured per bind, so the click reports the entry shown
                    // in that row.
                    if (listener != null) {
                        listener.onItemClick(dataBean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_detail_recommend, parent, false);
        return new NoticeViewHolder(view);
    }

    public void setData(List<NoticeRecommendLiveModel.DataBean> dataList) {
        // Keeps the caller's list itself, so later changes to it show only after another notify
        // call.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     *
     * @param listener listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * 点击监听
         */
        void onItemClick(NoticeRecommendLiveModel.DataBean dataBean);
    }

    /**
     * Inner (non-static) so the constructor can write the adapter's imageHeight field.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private RelativeLayout liveIconLayout;
        private ImageView liveIcon;
        private TextView subNumText;
        private TextView schoolText;
        private TextView titleText;
        private TextView normalPriceText;
        private ImageView vipTagIcon;
        private TextView vipPriceText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            //初始化控件
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            liveIconLayout = (RelativeLayout) itemView.findViewById(R.id.rl_live_icon);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_icon);
            subNumText = (TextView) itemView.findViewById(R.id.tv_sub_num);
            schoolText = (TextView) itemView.findViewById(R.id.tv_live_school);
            titleText = (TextView) itemView.findViewById(R.id.tv_live_title);
            normalPriceText = (TextView) itemView.findViewById(R.id.tv_normal_price);
            vipTagIcon = (ImageView) itemView.findViewById(R.id.iv_vip_tag);
            vipPriceText = (TextView) itemView.findViewById(R.id.tv_vip_price);
            //设置图片的宽高
            imageHeight = (int) (itemWidth * 0.55625f);
            AppUtils.setLinearSize(liveIconLayout, itemWidth, imageHeight);
            //隐藏普通价格
            normalPriceText.setVisibility(View.GONE);
        }
    }
}
