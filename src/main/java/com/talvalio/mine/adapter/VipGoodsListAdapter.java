/*
 * Lists VIP packages with a title, a whole-number price and a buy button, and passes the package
 * whose button was tapped to the registered OnBuyClickListener. The button label depends on the
 * signed-in user's remaining VIP days, read from UserInfoUtil each time a row is bound. setGoods
 * holds the given list by reference and redraws everything; a null list shows no rows.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibVIPGoods;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;
import com.valtarex.UserInfoUtil;

import java.util.List;

public class VipGoodsListAdapter extends RecyclerView.Adapter<VipGoodsListAdapter.VipGoodsViewHolder> {
    private Context context;
    private List<LibVIPGoods.DataBean.CDataBean> goods;
    private VipGoodsListAdapter.OnBuyClickListener listener;

    public VipGoodsListAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(final VipGoodsViewHolder viewHolder, int position) {
        if (goods != null && goods.size() > 0) {
            final LibVIPGoods.DataBean.CDataBean cDataBean = goods.get(position);
            String t = cDataBean.getName();
            t = TextUtils.isEmpty(t) ? "" : t;
            viewHolder.titleView.setText(t);

            int p = cDataBean.getPrice();
            // The price is an int, so it is appended without decimals; for example, 30 becomes the
            // currency prefix followed by "30".
            String priceText = context.getString(R.string.basetxt_rmb33) + String.valueOf(p);
            // Called with a 0.8 scale over the range 0 to 1, which is the first character of the
            // price text.
            SpannableStringBuilder padlingssb = AppUtils.createRelativeSizeSpan(priceText, 0.8f, 0, 1);
            viewHolder.priceView.setText(padlingssb);
            int  jpvipday =  UserInfoUtil.Companion.getInstanceLazy().getJpVipSurplus();
            String buyTxt;
            // Remaining days choose the label. More than 30 days (e.g. 45) or none at all (0 or
            // less) shows the buy text, while 1 to 30 days (e.g. 15) shows the renew text.
            if (jpvipday > 0) {
                if ( jpvipday > 30) {
                    buyTxt = context.getString(R.string.buy);
                } else {
                    buyTxt = context.getString(R.string.vip_renew);
                }
            } else {
                buyTxt = context.getString(R.string.buy);
            }

            viewHolder.buyView.setText(buyTxt);

            //立即购买；
            viewHolder.buyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBuyClick(cDataBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VipGoodsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public VipGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the item layout's own size parameters are
        // resolved against the RecyclerView.
        View root = LayoutInflater.from(context).inflate(R.layout.item_vip_goods_list, parent, false);
        return new VipGoodsViewHolder(root);
    }

    public void setGoods(List<LibVIPGoods.DataBean.CDataBean> list) {
        this.goods = list;
        notifyDataSetChanged();
    }

    public interface OnBuyClickListener {
        void onBuyClick(LibVIPGoods.DataBean.CDataBean cDataBean);
    }

    public void setOnBuyClickListener(OnBuyClickListener listener) {
        this.listener = listener;
    }

    class VipGoodsViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutBuy;
        private TextView titleView;
        private TextView descView;
        private TextView priceView;
        private TextView buyView;

        public VipGoodsViewHolder(View itemView) {
            super(itemView);

            layoutBuy = itemView.findViewById(R.id.rl_buy_info);
            titleView = itemView.findViewById(R.id.tv_vip_title);
            descView = itemView.findViewById(R.id.tv_vip_desc);
            priceView = itemView.findViewById(R.id.tv_price);
            buyView = itemView.findViewById(R.id.tv_buy_member);
        }
    }
}
