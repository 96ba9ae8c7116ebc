/*
 * Shows entries of a royal match detail as cards with a number label, name, image and formatted
 * like count, and hands the whole tapped entry to ItemClickListener. The image area's size is
 * fixed from the screen width when the adapter is built, and each holder applies it at creation.
 * setData swaps in the list and redraws; a null list gives zero items. The ranking part of each
 * card layout is always hidden.
 */
package com.talvalio.match.adapter;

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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibRoyalMatchDetail;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class RoyalMatchMoreAdapter extends RecyclerView.Adapter<RoyalMatchMoreAdapter.RoyalMatchViewHolder> {

    private Context context;
    private List<LibRoyalMatchDetail.DataBean.ListBean> dataList;
    private ItemClickListener itemClickListener;
    private int screenWidth; // 屏幕宽度
    private int itemWidth; // 每个item的宽高

    /**
     * The card is half the screen width after a 30dp margin, and the top area and image use that
     * same value as their height, so the picture area is square. Example: on a 1080px screen where
     * 30dp is 90px, (1080-90)/2 gives 495px both ways.
     */
    public RoyalMatchMoreAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        itemWidth = (screenWidth - DensityUtils.dp2px(context, 30.0F)) / 2;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RoyalMatchViewHolder holder, int position) {
        // getItemCount is 0 for a null or empty list, so this guard only protects the get call
        // below.
        if(dataList != null && dataList.size() > 0) {
            final LibRoyalMatchDetail.DataBean.ListBean dataBean = dataList.get(position);
            int playerNumber = dataBean.getId();
            String numberStr = context.getString(R.string.basetxt_number69) + String.valueOf(playerNumber);
            holder.numberText.setText(numberStr); // 编号

            String playerName = dataBean.getName();
            if (TextUtils.isEmpty(playerName)) {
                playerName = "";
            }
            holder.nameText.setText(playerName); // 姓名
            // 加载图片
            String url = dataBean.getImg_url();
            // The image is loaded only for a non-empty URL, at half the screen width and with a
            // placeholder drawable; an empty URL skips loading entirely.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader2.loadUrlImageNoCache(context, holder.icon, url, screenWidth/2, R.drawable.zhanwei_juxingv);
            }

            // The count goes through AppUtils.formatCount before display; String.valueOf on that
            // String result leaves it unchanged.
            String zanNum = AppUtils.formatCount(dataBean.getGood_count());
            holder.zanText.setText(String.valueOf(zanNum));

            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(dataBean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RoyalMatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoyalMatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_royal_match_info, parent, false));
    }

    /**
     * Keeps the caller's list reference and redraws every card; edits made to that list afterwards
     * need another notify to appear.
     */
    public void setData(List<LibRoyalMatchDetail.DataBean.ListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    class RoyalMatchViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private LinearLayout contentLayout;
        private RelativeLayout topLayout;
        private ImageView icon;
        private TextView nameText, numberText, zanText;
        private RelativeLayout rankingLayout;
        private ImageView rankingIcon;
        private TextView rankingText;

        public RoyalMatchViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_root);
            contentLayout = itemView.findViewById(R.id.ll_c);
            topLayout = itemView.findViewById(R.id.rl_top);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_player_name);
            numberText = itemView.findViewById(R.id.tv_player_num);
            zanText = itemView.findViewById(R.id.tv_zan_num);
            rankingLayout = itemView.findViewById(R.id.rl_ranking);
            rankingIcon = itemView.findViewById(R.id.iv_ranking);
            rankingText = itemView.findViewById(R.id.tv_ranking);

            // 隐藏掉排名布局
            rankingLayout.setVisibility(View.GONE);

            AppUtils.setLinearSize(topLayout, LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
            AppUtils.setRelativeSize(icon, RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth);
        }
    }

    /**
     * item 点击
     */
    public interface ItemClickListener {
        void onItemClick(LibRoyalMatchDetail.DataBean.ListBean itemBean);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
