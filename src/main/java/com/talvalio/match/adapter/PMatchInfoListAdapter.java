/*
 * Binds a list of player match entries into fixed-size cards, each showing a number label, name,
 * image and like count, and reports the tapped entry's user id through ItemClickListener. The card
 * size is computed once in the constructor from the screen width, and every view holder reuses it,
 * so all cards share one width-derived height. Data enters only through setData, which replaces
 * the list reference and redraws everything; a null list yields zero items. A click listener set
 * after binding still takes effect, because each card's handler reads the field at click time.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.talvalio.match.model.PlayerMatchInfoModel;

import java.util.List;

public class PMatchInfoListAdapter extends RecyclerView.Adapter<PMatchInfoListAdapter.PMatchInfoViewHolder> {

    private Context context;
    private List<PlayerMatchInfoModel.DataBean> dataList;
    private ItemClickListener itemClickListener;
    private int screenWidth;
    private int horizontalMarginPx, spacingPx; // 水平间距，中间距
    private int itemWidth, itemHeight; // 每个item的宽高

    /**
     * The card width is half the screen width after a 30dp margin, and the height is that width
     * scaled by a fixed factor. Example: on a 720px screen where 30dp is 60px, the width is
     * (720-60)/2 = 330 and the height is (int)(330 * 1.1043478) = 364, since the int cast
     * truncates.
     */
    public PMatchInfoListAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        horizontalMarginPx = DensityUtils.dp2px(context, 30.0F);
        spacingPx = DensityUtils.dp2px(context, 4.0F);
        // 每个item的宽高
        itemWidth = (screenWidth - horizontalMarginPx)/ 2;
        itemHeight =(int)(itemWidth * 1.1043478);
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
    public void onBindViewHolder(PMatchInfoViewHolder holder, int position) {
        // With a null or empty list getItemCount is already 0, so this guard only protects the get
        // call below.
        if(dataList != null && dataList.size() > 0) {
            final PlayerMatchInfoModel.DataBean dataBean = dataList.get(position);
            String url = dataBean.getImg_url();
            final int playerNumber = dataBean.getId();
            // The shown number is a localized prefix from resources followed by the entry's
            // numeric id.
            String numberStr = context.getString(R.string.basetxt_number69) + String.valueOf(playerNumber);
            holder.numberText.setText(numberStr); // 编号

            String playerName = dataBean.getName();
            // A null or empty name is displayed as an empty string.
            if (TextUtils.isEmpty(playerName)) {
                playerName = "";
            }
            holder.nameText.setText(playerName); // 姓名

            // 加载图片
            ImageLoader2.loadUrlImageNoCache(context, holder.icon, url, screenWidth/2, 0);

            int zanNum = dataBean.getGood_count();
            holder.zanText.setText(String.valueOf(zanNum));

            // 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(dataBean.getUser_id());
                    }
                }
            });
        }
    }

    @Override
    public PMatchInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PMatchInfoViewHolder holder = new PMatchInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pmatchinfo_list, parent, false));
        return holder;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every card, so later edits
     * to that list appear only after another notify.
     */
    public void setData(List<PlayerMatchInfoModel.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Inner class so it can read the adapter's itemHeight; the top area and image are sized once
     * when the holder is created, and binding never resizes them.
     */
    class PMatchInfoViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private LinearLayout contentLayout;
        private RelativeLayout topLayout;
        private ImageView icon;
        private TextView nameText, numberText, zanText;

        public PMatchInfoViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cv_root);
            contentLayout = itemView.findViewById(R.id.ll_c);
            topLayout = itemView.findViewById(R.id.rl_top);
            icon = itemView.findViewById(R.id.iv_icon);
            nameText = itemView.findViewById(R.id.tv_player_name);
            numberText = itemView.findViewById(R.id.tv_player_num);
            zanText = itemView.findViewById(R.id.tv_zan_num);

            AppUtils.setLinearSize(topLayout, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            AppUtils.setRelativeSize(icon, RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        }
    }

    /**
     * item 点击
     */
    public interface ItemClickListener {
        void onItemClick(String userId);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
