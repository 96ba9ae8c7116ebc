/*
 * Shows a list of gifts whose row sizes derive from the container width, and tracks the chosen
 * gift by id. Binding fills in the name, price and icon, and sets canCarom when a gift has neither
 * h_zip nor v_zip. It also highlights the row whose id equals selectedGiftId. A click stores the
 * old selection in previousGiftId and the new id in selectedGiftId, then dispatches event 3120
 * with the gift and canCarom and rebinds only the clicked row. refreshSelection and
 * setSelectedGift then repaint the rows whose highlight changed.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.util.List;

public class ZgTcLiveGiftListAdapter extends RecyclerView.Adapter<ZgTcLiveGiftListAdapter.GiftViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and adapter positions index straight into it.
     */
    private List<ZgTcNewGiftListBean.DataBean> gifts;

    private int containerWidth;
    private int spacing;

    /**
     * Both fields are gift ids, not adapter positions, and -1 means none. Refreshing a row by them
     * therefore needs a search by id.
     */
    private int selectedGiftId = -1;
    private int previousGiftId = -1;

    public ZgTcLiveGiftListAdapter(Context context,int containerWidth,List<ZgTcNewGiftListBean.DataBean> gifts) {
        this.context = context;
        this.containerWidth = containerWidth;
        this.gifts = gifts;
        // 5dp in pixels. The holder doubles it for the bordered style.
        spacing = DensityUtils.dpToPx(context, 5);
    }

    private void bindGift(final GiftViewHolder holder, final int position) {

                if (gifts != null && gifts.size() > 0) {
                    final ZgTcNewGiftListBean.DataBean model = gifts.get(position);

                    // A null entry returns before any view is touched. The recycled holder keeps
                    // its earlier content and click listener.
                    if (null == model)
                        return;
                    final int id = model.getId();
                    String name = model.getName();
                    final  int price = model.getPrice();
                    String thumbimg = model.getThumbimg();
                    String h_zip = model.getH_zip();
                    String v_zip = model.getV_zip();
                    holder.nameText.setText(name);
                    holder.priceText.setText(price + "");
                    // The icon view's current width is the target size, and it may be 0 before
                    // layout.
                    ImageLoader2.loadUrlImageNoCache(context, holder.giftIcon, thumbimg, holder.giftIcon.getWidth(), 0);

                    // 连中礼物
                    final boolean  canCarom;
                    // canCarom is true only when both h_zip and v_zip are empty, and the send tag
                    // is visible in exactly that case. INVISIBLE keeps the tag's space in the
                    // layout.
                    if (TextUtils.isEmpty(h_zip) && TextUtils.isEmpty(v_zip)) {
                        holder.sendTag.setVisibility(View.VISIBLE);
                        canCarom = true;
                    } else {
                        holder.sendTag.setVisibility(View.INVISIBLE);
                        canCarom = false;
                    }
                    // Each bind sets the background one way or the other, which clears stale
                    // highlights on recycled holders.
                    if (id == selectedGiftId) {
                        holder.contentLayout.setBackgroundResource(R.drawable.zgtc_gift_item_bg);
                    } else {
                        holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);
                    }

                    holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The old selection is kept so refreshSelection can repaint its row,
                            // since only the clicked row is rebound here. For example, selecting
                            // gift 7 and then gift 9 leaves previousGiftId at 7 and selectedGiftId
                            // at 9.
                            previousGiftId = selectedGiftId;
                            selectedGiftId  = id;
                            ZgTcNewGiftListBean.DataBean infoBean = gifts.get(position);
                            Bundle extras  = new Bundle();
                            extras.putBoolean("isCanCarom",canCarom);
                            extras.putSerializable("gift_key", infoBean);
                            // The gift id goes as a string argument. The Bundle carries canCarom
                            // under "isCanCarom" and the gift object under "gift_key".
                            EventDispatcher.getInstance().dispatch(3120,
                                    id + "",
                                    extras);
                            notifyItemChanged(position);
                        }
                    });
                }
    }

    @Override
    public int getItemCount() {
        return null == gifts ? 0 : gifts.size();
    }

    public void setSelectedGift( int selectedGiftId){
        // Sets the selection directly, forgets the previous id and rebinds every row. Any old
        // highlight is cleared without a search by id.
        this.selectedGiftId = selectedGiftId;
        previousGiftId = -1;
        notifyItemRangeChanged(0,getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder giftViewHolder, int position) {
        bindGift(giftViewHolder, position);
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zgtc_item_live_giftlist, viewGroup, false);
        GiftViewHolder giftViewHolder = new GiftViewHolder(view);
        return giftViewHolder;
    }

    /**
     * 若给定礼物仍是选中项则刷新上一个选中项，否则清除选中并刷新原选中项
     */
    public void refreshSelection(int giftId) {
        // Nothing happens when no gift is selected, or when the previous and selected ids are
        // equal, as after clicking the same gift twice.
        int targetId = selectedGiftId;
        if (targetId != -1) {
            int previousId = previousGiftId;
            if (previousId != targetId) {
                // Continuing the 7-then-9 case, refreshSelection(9) rebinds gift 7's row to drop
                // its highlight and keeps 9 selected. refreshSelection(5) instead resets both ids
                // to -1 and rebinds gift 9's row. If giftId is still selected but nothing came
                // before it, there is no row to repaint.
                if (targetId == giftId) {
                    if (previousId == -1) {
                        return;
                    }
                    targetId = previousId;
                } else {
                    selectedGiftId = -1;
                    previousGiftId = -1;
                }
                int size = gifts.size();
                int targetPosition = -1;
                // Linear search for the first position holding targetId. An id that is not in the
                // list refreshes no row.
                for (int index = 0; index < size; index++) {
                    if (gifts.get(index).getId() == targetId) {
                        targetPosition = index;
                        break;
                    }
                }
                if (targetPosition != -1) {
                    notifyItemChanged(targetPosition);
                }
            }
        }
    }

    class GiftViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView giftIcon;
        private TextView sendTag;
        private TextView nameText;
        private LinearLayout priceLayout;
        private TextView priceText;
        private ImageView priceTag;

        private int iconSize;
        private int nameHeight;
        private int priceHeight;
        private int padding;
        private int itemHeight;

        public GiftViewHolder(View itemView){
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.zgtc_gift_list_item_root);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.zgtc_gift_item_content);
            giftIcon = (ImageView) itemView.findViewById(R.id.zgtc_gift_icon);
            sendTag = (TextView) itemView.findViewById(R.id.zgtc_gift_send_tag);
            nameText = (TextView) itemView.findViewById(R.id.zgtc_tv_gift_name);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.zgtc_ll_gift_price);
            priceText = (TextView) itemView.findViewById(R.id.zgtc_tv_gift_price);
            priceTag = (ImageView) itemView.findViewById(R.id.zgtc_gift_price_tag);
            int paddingTop;
            int paddingBottom;
            // The bordered style uses a third of the container width as the row height and 10dp
            // side padding. Otherwise it uses half the width and 5dp.
            if(LevelStyleTable.hasBorder){
                itemHeight = containerWidth/3;
                paddingTop = spacing*2;
                paddingBottom = spacing*2;
            }else{
                itemHeight = containerWidth/2;
                paddingTop = spacing;
                paddingBottom = spacing;
            }
            // paddingTop and paddingBottom are passed as left and right padding. Top and bottom
            // get a fixed 3px.
            rootLayout.setPadding(paddingTop,3,paddingBottom,3);
            rootLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight));
            AppUtils.setRelativeSize(contentLayout,10000,itemHeight);
            // All inner sizes scale with itemHeight. For example, containerWidth 900 with no
            // border gives itemHeight 450 and padding 20. It also gives iconSize 225, nameHeight
            // 72 with 48px text, and priceHeight 61 with about 40.7px text.
            padding = (int)(itemHeight*0.045);
            //图片需底边对齐
            iconSize = (int)(itemHeight*0.5);
            AppUtils.setRelativeSize(giftIcon,iconSize,iconSize);
            AppUtils.setRelativeMargins(giftIcon, 10000,padding,10000,10000);
            //gift name
            nameHeight = (int)(itemHeight*0.16);
            AppUtils.setRelativeSize(nameText,LinearLayout.LayoutParams.MATCH_PARENT,nameHeight);
            AppUtils.setRelativeMargins(nameText, 10000,padding,10000,10000);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,nameHeight*2.0F/3.0F);
            //price
            priceHeight = (int)(itemHeight*0.136);
            AppUtils.setRelativeSize(priceLayout,LinearLayout.LayoutParams.MATCH_PARENT,priceHeight);
            AppUtils.setRelativeMargins(priceLayout,10000,padding,10000,10000);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,priceHeight*2.0F/3.0F);
            // 6.364% of the row height, which is 28px in the example above.
            int gold_width =  (int)(itemHeight*0.06364 );
            AppUtils.setLinearSize(priceTag, LinearLayout.LayoutParams.MATCH_PARENT,gold_width);

        }
    }

}
