/*
 * Backs one address list: each row is a horizontal layout built in code with a name text and a
 * check icon, bound from a list of NetAddressModel.DataBean. The owner supplies data through
 * setAddresses, and a tab index plus listener through setOnAddressSelectListener. A row tap
 * reports that tab index with the bean's name, id and position. setItemSelected flips a bean's
 * select flag and redraws only that row, which recolours its name in bindItem.
 */
package com.valtarex.views.net_address;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.R;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.DensityUtils;

import java.util.List;

public class NetAddressAdapter extends RecyclerView.Adapter<NetAddressAdapter.AddressViewHolder> {
    private Context context;
    private List<NetAddressModel.DataBean> addresses;
    private OnAddressSelectListener listener;
    /**
     * Tab this list belongs to; it is passed back unchanged in every selection callback.
     */
    private int tabIndex;
    /**
     * 15dp converted to pixels; it sets the row's side margins and the icon size.
     */
    private int margin;
    /**
     * Fixed row height, 44dp in pixels.
     */
    private int itemHeight;

    NetAddressAdapter(Context context) {
        this.context = context;
        itemHeight = DensityUtils.dpToPx(context, 44.0F);
        margin = DensityUtils.dpToPx(context, 15.0F);
    }

    //绑定数据
    private void bindItem(@NonNull AddressViewHolder holder, int position) {
        DebugLog.info("address:" + addresses);
        // Empty or null data leaves the row unbound.
        if (addresses != null && addresses.size() > 0) {
            NetAddressModel.DataBean bean = addresses.get(position);
            holder.nameView.setText(bean.getName());
            // Selected rows show the name in blue (0xFF287AF2) and others in grey (0xFF333333).
            // The colour is set again on every bind because holders are recycled.
            if (bean.isSelect()) {
                holder.nameView.setTextColor(0xFF287AF2);
                holder.checkView.setVisibility(View.INVISIBLE);
            } else {
                holder.nameView.setTextColor(0xFF333333);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            // The position captured here is the one at bind time, and it is what the listener
            // receives.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(bean, position, v);
            });
        }
    }

    private void onItemClick(NetAddressModel.DataBean bean, int position, View v) {
        // Taps before a listener is set are ignored.
        if (listener != null) {
            listener.onAddressSelected(tabIndex, bean.getName(), bean.getId(), position);
        }
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is a full-width LinearLayout of the fixed item height, with its children centred
        // vertically.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER_VERTICAL);

        TextView nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTextColor(0xFF333333);
        // The name takes the remaining width (weight 1), with a 15dp start margin and a third of
        // that, 5dp, at the end. On API 17+ the start and end variants are also set, so the
        // margins follow layout direction.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params1.leftMargin = margin;
        params1.rightMargin = margin / 3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params1.setMarginStart(margin);
            params1.setMarginEnd(margin / 3);
        }
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setLayoutParams(params1);

        ImageView iconView = new ImageView(context);
        // The icon is a square twice the margin, about 30dp, with a 15dp end margin.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(margin * 2, margin * 2);
        params2.rightMargin = margin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params2.setMarginEnd(margin);
        }
        params2.gravity = Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(params2);
        iconView.setImageResource(R.drawable.duigou_lan);

        // Child order matters: AddressViewHolder reads the name at index 0 and the icon at index
        // 1.
        view.addView(nameView, 0);
        view.addView(iconView);

        AddressViewHolder holder = new AddressViewHolder(view);
        return holder;
    }

    public void setOnAddressSelectListener(int tabIndex, OnAddressSelectListener listener) {
        this.tabIndex = tabIndex;
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself and rebinds all rows.
     */
    public void setAddresses(List<NetAddressModel.DataBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setItemSelected(int position, boolean selected) {
        // Position must lie within the list. Only the flag changes here; the colour follows on the
        // rebind that notifyItemChanged triggers.
        if (addresses != null && addresses.size() > 0) {
            NetAddressModel.DataBean dataBean = addresses.get(position);
            dataBean.setSelect(selected);
            notifyItemChanged(position);
        }
    }
    /**
     * 内部类
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkView;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout layout = (LinearLayout) itemView;
            // Relies on the child order fixed in onCreateViewHolder.
            nameView = (TextView) layout.getChildAt(0);
            checkView = (ImageView) layout.getChildAt(1);
        }
    }

    /**
     * 条目点击监听器
     */
    public interface OnAddressSelectListener {
        /**
         * prefix carries the tapped bean's name, selectedId its id and dataSelectPosition its row
         * index.
         */
        void onAddressSelected(int curTab, String prefix, int selectedId, int dataSelectPosition);
    }
}
