/*
 * Shows shop products as two-column grid cards, or one full-width no-data row when the list is
 * null or empty. setData rebuilds a parallel list of view types (21 for a product, 22 for no
 * data), which drives the count, type and span of every position. Product binding chooses which of
 * the main, struck-through original and VIP prices to show from the limited-time and VIP flags,
 * then loads a square image and wires clicks to the listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MainShopContentListModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.talvalio.homepage.viewholder.NoDataViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainShopCommonChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MainShopContentListModel.DataBean> items;
    /**
     * One entry per displayed row; this list alone drives getItemCount and getItemViewType.
     */
    private List<Integer> viewTypes = new ArrayList<>();
    /**
     * E.g. a 1080 px screen at density 3 gives (1080 − 90) / 2 = 495 px per card.
     */
    private int itemWidth;

    public MainShopCommonChildAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // two columns separated by three equal 10dp gaps
        itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 10.0F) * 3) / 2;
    }

    public void setData(List<MainShopContentListModel.DataBean> items) {
        // Kept by reference; edits to the caller's list after this call are not reflected in
        // viewTypes, so call setData again instead.
        this.items = items;
        // One type-21 row per item, or a single no-data row (22) for a null or empty list.
        viewTypes.clear();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                viewTypes.add(21);
            }
        } else {
            viewTypes.add(22);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count comes from viewTypes, not items; it is 0 until setData is called.
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if the RecyclerView already has a GridLayoutManager
        // when the adapter is attached; with the manager set later, the no-data row does not span.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    // The no-data row takes 2 spans, a whole row of a two-column grid, while each
                    // product takes 1.
                    return (getItemViewType(position) != 21) ? 2 : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 21 gets the no-data holder.
        if (viewType == 21) {
            return new ShopItemViewHolder(inflater.inflate(R.layout.item_main_shop_common_child, parent, false));
        } else {
            return new NoDataViewHolder(context,
                    inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 21) {
            bindShopItem(holder, position);
        } else if (viewType == 22) {
            NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
            noDataViewHolder.setRootBackgroundColor(Color.WHITE);
        }
    }

    private void bindShopItem(RecyclerView.ViewHolder holder, final int position) {
        ShopItemViewHolder shopHolder = (ShopItemViewHolder) holder;
        if (items != null && items.size() > 0) {
            // Positions index items directly, because setData made exactly one type-21 row per
            // item.
            final MainShopContentListModel.DataBean bean = items.get(position);
            String price_unit = bean.getUnit();
            // 是否限时购买：0，否，1，是
            int is_limit_buy = bean.getIs_limit_buy();
            int isLimit = is_limit_buy;
            // When not limited, the tag is INVISIBLE, so it still takes layout space, while the
            // original-price text is GONE; any non-zero flag shows both.
            if (isLimit == 0) {
                shopHolder.tehuiTag.setVisibility(View.INVISIBLE);
                shopHolder.tehuiPriceText.setVisibility(View.GONE);
            } else {
                shopHolder.tehuiTag.setVisibility(View.VISIBLE);
                shopHolder.tehuiPriceText.setVisibility(View.VISIBLE);
            }
            // The strings start empty, so texts a branch leaves unset are cleared on recycled
            // cards.
            String priceStr = "";
            String price = bean.getPrice();
            String vipPriceStr = "";
            String vip_price = bean.getVip_price();

            String tehuiPriceText = "";
            // Limited-time items show the limit price as the main price and the regular price
            // struck through; e.g. unit "$", price "99", limit price "59" gives "$59" and a struck
            // "$99". Other items show unit + price, plus the VIP row only when is_vip_buy is 1.
            // Joining with + turns a null unit or price into the text "null".
            if (isLimit == 0) {
                priceStr = price_unit + price;
                if (bean.getIs_vip_buy() == 1) {
                    // vip price
                    shopHolder.vipPriceLayout.setVisibility(View.VISIBLE);
                    vipPriceStr = price_unit + vip_price;
                } else {
                    shopHolder.vipPriceLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                // 特惠
                shopHolder.vipPriceLayout.setVisibility(View.INVISIBLE);
                priceStr = price_unit + bean.getIs_limit_buy_price();
                tehuiPriceText = price_unit + price;
                // The tag image is set only in the limited branch; in the other branch the tag is
                // invisible anyway.
                shopHolder.tehuiTag.setImageResource(R.drawable.shop_tehui);
            }
            shopHolder.normalPriceText.setText(priceStr);
            shopHolder.tehuiPriceText.setText(tehuiPriceText);
            shopHolder.vipPriceText.setText(vipPriceStr);

            String shop_name = bean.getName();
            shop_name = TextUtils.isEmpty(shop_name) ? "" : shop_name;
            shopHolder.shopNameText.setText(shop_name);

            String shop_img = bean.getImg_url();
            // Loads the product image at the card width, with a square placeholder.
            ImageLoader2.loadImage(context,
                    shopHolder.shopIcon,
                    shop_img,
                    itemWidth,
                    R.drawable.zhanwei_fang);

            // Re-attached on each bind so the click reports this position's bean.
            shopHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
        }
    }

    class ShopItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        LinearLayout priceLayout;
        private ImageView shopIcon;
        private ImageView tehuiTag;
        private TextView shopNameText;
        private TextView normalPriceText, tehuiPriceText;

        private LinearLayout vipPriceLayout;
        private TextView vipPriceText;

        public ShopItemViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            shopIcon = itemView.findViewById(R.id.iv_shop_icon);
            tehuiTag = itemView.findViewById(R.id.iv_tehui_tag);
            shopNameText = itemView.findViewById(R.id.tv_shop_name);
            priceLayout = itemView.findViewById(R.id.ll_price);
            normalPriceText = itemView.findViewById(R.id.tv_normal_price);
            tehuiPriceText = itemView.findViewById(R.id.tv_tehui_price);
            vipPriceLayout = itemView.findViewById(R.id.ll_vip_price);
            vipPriceText = itemView.findViewById(R.id.tv_vip_price);

            // setFlags replaces all paint flags, including anti-aliasing, so anti-aliasing is
            // switched back on right after; this is done once per holder because the paint belongs
            // to this text view.
            TextPaint paint = tehuiPriceText.getPaint();
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            paint.setAntiAlias(true);//抗锯齿

            // The cast holds because rootLayout is the inflated item root, whose params come from
            // the RecyclerView parent; this pins the card width to itemWidth.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            rootLayout.setLayoutParams(layoutParams);

            // Makes the product image a square as wide as the card.
            AppUtils.setRelativeSize(shopIcon, itemWidth, itemWidth);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MainShopContentListModel.DataBean model);
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored until then.
     */
    private OnItemClickListener listener;
}
