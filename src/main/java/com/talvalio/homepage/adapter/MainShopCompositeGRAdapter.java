/*
 * Shows products in a grid where each position's view type comes from itemTypes. Type 11 becomes a
 * product card bound from dataList at the same position; any other type gets a no-data holder.
 * When the list uses a GridLayoutManager, product cards take one span and other rows take three.
 * Binding picks the price texts from the limit-buy and VIP flags, loads rounded images sized by
 * itemSize and cornerRadius, and passes taps to clickListener with the bound bean.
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
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;
import com.talvalio.homepage.viewholder.NoDataViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页商品分组列表适配器
 *
 */

public class MainShopCompositeGRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Pixel size used as each card's width, as both sides of its icon and as the size argument of
     * the icon load; ShopViewHolder reads it in its constructor, so it must hold its final value
     * before holders are created.
     */
    private int itemSize;
    /**
     * Corner radius passed to both image loads: all four corners of the product icon, and only the
     * top-right corner of the special-offer tag.
     */
    private int cornerRadius;

    /**
     * Read by adapter position, so a type-11 row at position p shows dataList.get(p); this list
     * and itemTypes must stay aligned, or binding reads the wrong bean or goes out of range.
     */
    private List<MainShopContentListModel.DataBean> dataList;
    /**
     * View type for each position, which also sets the item count: 11 is a product card and 12 a
     * white no-data row; any other value gets a no-data holder that is left unbound.
     */
    private List<Integer> itemTypes;

    private ItemClickListener clickListener;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // 商品条目占1格，其他条目占满一行（3格）
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // The lookup is installed only for a GridLayoutManager; other layout managers keep their
        // own sizing.
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // Product cards take one span and every other type takes three, so with a span
                    // count of three a no-data row fills a line and three cards share one.
                    return viewType != 11 ? 3 : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 11) {
            holder = new ShopViewHolder(inflater.inflate(R.layout.item_main_shop_composite_gr, parent, false));
        } else {
            holder = new NoDataViewHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 11:
                bindShopItem(holder, position);
                break;
            case 12:
                // The cast holds because onCreateViewHolder builds a NoDataViewHolder for every
                // type other than 11.
                NoDataViewHolder nodataVH = (NoDataViewHolder) holder;
                nodataVH.setRootBackgroundColor(Color.WHITE);
                break;
        }
    }

    private void bindShopItem(RecyclerView.ViewHolder holder, int position) {

        ShopViewHolder vh = (ShopViewHolder) holder;

        // With a null or empty dataList nothing is reset, so the holder keeps whatever it showed
        // before.
        if (dataList != null && dataList.size() > 0) {

            final MainShopContentListModel.DataBean bean = dataList.get(position);

            // 展示什么价格
            String currency = bean.getUnit();
            int limit = bean.getIs_limit_buy();

            String mainPrice = "";
            String subPrice = "";
            String priceVip = "";

            // 特惠
            vh.tehuiPrice.setVisibility(limit == 0 ? View.GONE : View.VISIBLE);
            // The tag uses INVISIBLE rather than GONE so it keeps its space in the card, while the
            // struck-through price collapses with GONE.
            vh.tehuiTag.setVisibility(limit == 0 ? View.INVISIBLE : View.VISIBLE);
            String origPrice = bean.getPrice();
            String vipPrice = bean.getVip_price();

            // 非特惠
            if (limit == 0) {

                // Example: unit "¥", price "10", is_vip_buy 1 and vip_price "8" give a main price
                // of "¥10", a VIP line of "¥8" and an empty struck-through price.
                mainPrice = currency + origPrice;

                boolean vipFlag = bean.getIs_vip_buy() == 1;
                if (vipFlag) {
                    vh.vipPriceLayout.setVisibility(View.VISIBLE);
                    priceVip = currency + vipPrice;
                } else {
                    vh.vipPriceLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                // 特惠价格
                vh.vipPriceLayout.setVisibility(View.INVISIBLE);

                String limitPrice = bean.getIs_limit_buy_price();
                // Example: limit price "6" and price "10" with unit "¥" show "¥6" as the main
                // price and "¥10" in the struck-through field, with the VIP line hidden.
                mainPrice = currency + limitPrice;
                subPrice = currency + origPrice;

                // 特惠标签
                ImageLoader2.loadRoundedResourceImage(context, vh.tehuiTag, R.drawable.shop_tehui, cornerRadius, RoundedCornersTransformation.CornerType.TOP_RIGHT, R.drawable.shop_tehui);
            }
            // 价格
            vh.normalPrice.setText(mainPrice);
            // All three price texts are set on every bind, empty strings included, so a recycled
            // card never keeps a price from its previous bean.
            vh.tehuiPrice.setText(subPrice);
            vh.vipPrice.setText(priceVip);

            // 名称
            String shopName = bean.getName();
            // A null or empty name is shown as an empty string.
            if (!TextUtils.isEmpty(shopName)) {
            } else {
                shopName = "";
            }
            vh.shopName.setText(shopName);

            // 商品图片
            String shopIcon = bean.getImg_url();
            ImageLoader2.loadCenterCropRoundedImage(context, vh.shopIcon, shopIcon, cornerRadius, RoundedCornersTransformation.CornerType.ALL, itemSize, R.drawable.zhanwei_fang);

            // A new listener is set on every bind, replacing the one from the holder's previous
            // position, so a tap reports the bean now shown; with a null clickListener taps do
            // nothing.
            vh.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // itemTypes must be non-null before the list asks for types.
        return itemTypes.get(position);
    }

    @Override
    public int getItemCount() {
        // A null itemTypes gives zero rows, so getItemViewType is not asked for any position
        // before the list exists.
        return itemTypes == null ? 0 : itemTypes.size();
    }

    /**
     * Inner rather than static, so its constructor can read the adapter's itemSize.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView shopIcon;
        private ImageView tehuiTag;
        private TextView shopName;
        LinearLayout priceLayout;
        private TextView tehuiPrice;
        private TextView normalPrice;
        private LinearLayout vipPriceLayout;
        private TextView vipPrice;

        public ShopViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            shopIcon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
            tehuiTag = (ImageView) itemView.findViewById(R.id.iv_tehui_tag);
            shopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.ll_price);
            normalPrice = (TextView) itemView.findViewById(R.id.tv_normal_price);
            tehuiPrice = (TextView) itemView.findViewById(R.id.tv_tehui_price);
            vipPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_vip_price);
            vipPrice = (TextView) itemView.findViewById(R.id.tv_vip_price);

            TextPaint tp = tehuiPrice.getPaint();
            // setFlags replaces the whole flag set with strike-through alone, clearing
            // anti-aliasing, which the next line turns back on.
            tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tp.setAntiAlias(true);

            // 条目宽度
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
            // The cast to RecyclerView.LayoutParams holds only while rl_root is the inflated
            // layout's root, whose params come from the RecyclerView parent.
            lp.width = itemSize;
            rootLayout.setLayoutParams(lp);

            // The icon is made square, itemSize by itemSize.
            AppUtils.setRelativeSize(shopIcon, itemSize, itemSize);
        }
    }

    /**
     * Receives the bean of a tapped product card.
     */
    public interface ItemClickListener {
        void onItemClick(MainShopContentListModel.DataBean dataBean);
    }
}
