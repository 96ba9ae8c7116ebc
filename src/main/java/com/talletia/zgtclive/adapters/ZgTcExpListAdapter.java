/*
 * Shows a list of expression images, each in a LinearLayout built in code that holds one ImageView
 * sized through ParamsUtil. A tap dispatches event 3142 through EventDispatcher, with the item's
 * id as the string argument and the item in a Bundle under exp_key. It then passes the bound
 * position to an optional OnExpClickListener. The list given to the constructor is kept by
 * reference.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.utils.ParamsUtil;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;

import java.util.List;

public class ZgTcExpListAdapter extends RecyclerView.Adapter<ZgTcExpListAdapter.ExpViewHolder> {
    private Context context;
    private List<ZgTcExpressionListBean.DataBean> expressionList;
    private int padding;
    private OnExpClickListener clickListener;

    public ZgTcExpListAdapter(Context context, List<ZgTcExpressionListBean.DataBean> expressionList) {
        this.context = context;
        this.expressionList = expressionList;
        padding = DensityUtils.dp2px(context, 5.0F);
    }

    private void bindItemView(ExpViewHolder holder, final int position) {
        if (expressionList == null || expressionList.size() <= 0) {
            return;
        }
        final ZgTcExpressionListBean.DataBean item = expressionList.get(position);
        // Null entries are cleared, so a recycled holder shows no image and takes no clicks.
        if (null == item) {
            holder.imageView.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Loaded without the cache; the width comes from the view itself, which is 0 on a holder
        // that has not been laid out yet.
        ImageLoader2.loadUrlImageNoCache(context, holder.imageView, item.getUrl(), holder.imageView.getWidth(), 0);
        // Built into a string with "" + id, so a null id is sent as "null".
        final String id = item.getId();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("exp_key", item);
                // Dispatched before the listener runs, and whether or not a listener is set.
                EventDispatcher.getInstance().dispatch(3142, "" + id, bundle);
                if (clickListener != null) {
                    // position is the adapter position at the time of binding.
                    clickListener.onExpClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return expressionList == null ? 0 : expressionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ExpViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @NonNull
    @Override
    public ExpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No XML layout is used; the root is an empty LinearLayout, and the holder adds the image
        // to it.
        return new ExpViewHolder(new LinearLayout(context));
    }

    public void setOnItemClickListener(OnExpClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnExpClickListener {
        void onExpClick(int position);
    }

    class ExpViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ExpViewHolder(LinearLayout rootView) {
            super(rootView);
            ParamsUtil paramsUtil = ParamsUtil.Companion.getInstance14();
            imageView = new ImageView(context);
            // The image is square, with side length scaled from 74, and gets the same scaled
            // margin of 20 on all four sides.
            int imgSize = paramsUtil.getScaledHeight(74.0F);
            int margin = paramsUtil.getScaledHeight(20.0F);
            paramsUtil.applyLinearLayoutParams(imageView, imgSize, imgSize, margin, margin, margin, margin);
            rootView.addView(imageView);
        }
    }
}
