/*
 * Shows coin packages three to a row, each with a name and a price, and keeps a single selection
 * by setting the checked flag on the data beans themselves. Row sizes are computed once from the
 * screen width in the constructor and applied to every row in getView. A tap on a row checks only
 * that bean, redraws every row so the selected state follows the flags, then hands the tapped bean
 * to the registered OnCoinSelectListener. The list given to setCoins is held by reference, so the
 * flags written here are visible to whoever supplied it.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.cm.models.LibCoinGoods;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ScreenUtils;
import com.dorlelor.device.DensityUtils;
import com.talvalio.R;

import java.text.DecimalFormat;
import java.util.List;

public class CoinGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<LibCoinGoods.DataBean.CDataBean> coins;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;

    private OnCoinSelectListener listener;

    public CoinGoodsAdapter(Context context) {
        this.context = context;

        screenWidth = ScreenUtils.screenWidth;
        // three items per row, height in a fixed ratio to width
        itemWidth = (screenWidth - DensityUtils.dpToPx(context, 60.0F)) / 3;
        // Worked example, assuming a 1080 px screen where 60 dp is 180 px: itemWidth is (1080 -
        // 180) / 3 = 300, and itemHeight is (int) (300 * 0.6286) = 188, because the cast drops the
        // fraction.
        itemHeight = (int) (itemWidth * 0.6286);
    }

    private void bindItem(final int position, CoinViewHolder coinViewHolder) {
        if (coins != null && coins.size() > 0) {
            final LibCoinGoods.DataBean.CDataBean cDataBean = coins.get(position);
            // Both branches set all three views explicitly because rows are recycled; otherwise a
            // reused view would keep the selected state of the item it showed before.
            if (cDataBean.isChecked()) {
                coinViewHolder.layoutCoin.setSelected(true);
                coinViewHolder.coinView.setSelected(true);
                coinViewHolder.priceView.setSelected(true);
            } else {
                coinViewHolder.layoutCoin.setSelected(false);
                coinViewHolder.coinView.setSelected(false);
                coinViewHolder.priceView.setSelected(false);
            }
            //显示数据
            String m =  cDataBean.getName();

            SpannableStringBuilder coinssb = AppUtils.createRelativeSizeSpan(m,0.8f,m.length(),m.length());

            coinViewHolder. coinView.setText( coinssb);

            float p = cDataBean.getPrice();
            DecimalFormat decimalFormat = new DecimalFormat(".00");


            // Values below 1 go through String.valueOf because the ".00" pattern requires no
            // integer digit, so 0.5 would format as ".50". From 1 up, the pattern fixes two
            // decimals, so 6 shows as "6.00" and 12.5 as "12.50".
            String priceText = p < 1 ? AppConfig.context.getResources().getString(R.string.basetxt_rmb33) + String.valueOf(p) :
                    AppConfig.context.getResources().getString(R.string.basetxt_rmb33) + decimalFormat.format(p);

            SpannableStringBuilder padlingssb = AppUtils.createRelativeSizeSpan(priceText,0.8f,0,1);
            coinViewHolder.priceView.setText( padlingssb);

            // The listener is set again on each bind so that it captures this row's position and
            // bean, not those of the item the recycled view last held.
            coinViewHolder.layoutCoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the callback, so the listener already sees this
                    // bean checked and every other bean cleared.
                    selectItem(position);
                    if (listener != null) {
                        listener.onCoinSelected(cDataBean);
                    }
                }
            });
        }
    }

    /**
     * Checks only the item at position and clears all others, so at most one bean is checked; a
     * position outside the list clears every flag. notifyDataSetChanged then rebinds every visible
     * row.
     */
    private void selectItem(int position) {
        if (coins != null && coins.size() > 0) {
            for (int i = 0; i < coins.size(); i++) {
                final LibCoinGoods.DataBean.CDataBean cDataBean = coins.get(i);
                if (position == i) {
                    cDataBean.setChecked(true);
                } else {
                    cDataBean.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setCoins(List<LibCoinGoods.DataBean.CDataBean> coins) {
        this.coins = coins;
        notifyDataSetChanged();
    }

    public interface OnCoinSelectListener {
        void onCoinSelected(LibCoinGoods.DataBean.CDataBean cDataBean);
    }

    public void setOnCoinSelectListener(OnCoinSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return coins == null ? 0 : coins.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class CoinViewHolder {
        LinearLayout layoutCoin;
        TextView coinView;
        TextView priceView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CoinViewHolder coinViewHolder;
        if (convertView == null) {
            coinViewHolder = new CoinViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_list, null);
            coinViewHolder.layoutCoin = convertView.findViewById(R.id.ll_c);
            coinViewHolder.coinView = convertView.findViewById(R.id.tv_coin);
            coinViewHolder.priceView = convertView.findViewById(R.id.tv_price);

            convertView.setTag(coinViewHolder);
        } else {
            coinViewHolder = (CoinViewHolder) convertView.getTag();
        }

        // Runs for both freshly inflated and reused rows, so every row gets the height computed in
        // the constructor.
        AppUtils.setRelativeSize(coinViewHolder.layoutCoin, -1, itemHeight);

        //显示数据
        bindItem(position, coinViewHolder);
        return convertView;
    }
}
