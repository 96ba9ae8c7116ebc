/*
 * Builds brand chips in code, without a layout file. Each row is an AppCompatTextView with
 * wrap-content width and a fixed height, styled in the VH constructor and given the brand name on
 * bind. setData replaces the list and redraws everything, and clicks report the bound brand to the
 * listener set through setOnItemClickListener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.MainShopBrandModel;
import com.dorlelor.device.DensityUtils;
import com.zalrabex.bl.utils.CommonUtils;

import java.util.List;

public class MainShopBrandAdapter extends RecyclerView.Adapter<MainShopBrandAdapter.VH> {
    private Context context;
    private List<MainShopBrandModel.DataBean> brands;

    /**
     * These pixel sizes are computed once in the constructor, before any VH can read them.
     */
    private int itemHeight;
    private int cornerRadius;
    private int textSize;
    private int horizontalPadding;

    public MainShopBrandAdapter(Context context) {
        this.context = context;
        // 30dp chips with 12dp text; horizontalPadding also rounds the ends and cornerRadius is
        // the border width the background is drawn with
        itemHeight = DensityUtils.dipToPx(context, 30);
        textSize = DensityUtils.dipToPx(context, 12);
        horizontalPadding = DensityUtils.dipToPx(context, 15);
        cornerRadius = DensityUtils.dipToPx(context, 1);
    }

    public void setData(List<MainShopBrandModel.DataBean> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return brands == null || brands.isEmpty() ? 0 : brands.size();
    }

    @NonNull
    @Override
    public MainShopBrandAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Styling happens inside VH, so every holder created here is fully set up before its first
        // bind.
        return new VH(new AppCompatTextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (brands != null && !brands.isEmpty()) {
            final MainShopBrandModel.DataBean bean = brands.get(position);
            String name = bean.getName();
            // A null or empty name shows as empty text.
            name = TextUtils.isEmpty(name) ? "" : name;
            ((AppCompatTextView) holder.itemView).setText(name);
            // Re-attached on each bind so the click reports this position's bean; while no
            // listener is set, clicks do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
        }
    }

    /**
     * An inner (non-static) class, so it can read the adapter's size fields set in the
     * constructor.
     */
    public class VH extends RecyclerView.ViewHolder {

        public VH(AppCompatTextView item) {
            super(item);
            // Width wraps the text; only the height is fixed, at itemHeight.
            item.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            item.setTextColor(0xff868fbf);
            // These three calls keep the label on exactly one line, so long names do not grow the
            // chip past its fixed height.
            item.setSingleLine(true);
            item.setMaxLines(1);
            item.setLines(1);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            // On API 17+ relative padding repeats the same values, so start/end padding agrees
            // with left/right in both layout directions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                item.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
            }
            item.setBackground(CommonUtils.createPressedDrawableWithStroke(0xfff5f5fa,
                    0xfff5f5f5, horizontalPadding, cornerRadius, 0xff868fbf, 0xff868faa));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MainShopBrandModel.DataBean model);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;
}
