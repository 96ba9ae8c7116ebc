/*
 * Lists textbooks from LibTeachTextBookThirdList in the item_type_books layout, showing cover,
 * name and description. A tag icon is chosen from is_lock and is_unlock, and the divider is hidden
 * under the last row. Nothing is written back to the beans; the flags only choose which icon is
 * shown. A row click forwards a flag and the book's id, name, description and cover URL to
 * OnTypeBookClickListener. Items arrive through setItems and are held by reference.
 */
package com.talvalio.book.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachTextBookThirdList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class TypeBooksAdapter extends RecyclerView.Adapter<TypeBooksAdapter.TypeBookViewHolder> {
    private Context context;
    private List<LibTeachTextBookThirdList.DataBean> items;

    public TypeBooksAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TypeBooksAdapter.TypeBookViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public TypeBooksAdapter.TypeBookViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        TypeBooksAdapter.TypeBookViewHolder holder = new TypeBooksAdapter.TypeBookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type_books, viewGroup, false));
        return holder;
    }



    private void bindItem(@NonNull TypeBookViewHolder holder, int position) {
        if (null != items && items.size() > 0) {
            // Only the final row hides its divider. Every row is rebound after setItems, so a row
            // that is no longer last shows its divider again.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            final LibTeachTextBookThirdList.DataBean data = items.get(position);
            int is_ock = data.getIs_lock();
            int is_unlock = data.getIs_unlock();
            // is_lock 1 with is_unlock 1 shows yijiesuo, is_lock 1 with any other is_unlock shows
            // weijiesuo, and any other is_lock shows mianfei. Example: is_lock 0 gives mianfei
            // whatever is_unlock holds.
            if (is_ock == 1) {
                if (is_unlock == 1) {
                    holder.tagView.setImageResource(R.drawable.yijiesuo);
                } else {
                    holder.tagView.setImageResource(R.drawable.weijiesuo);
                }
            } else {
                holder.tagView.setImageResource(R.drawable.mianfei);
            }

            String name = data.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameView.setText(name);
            String desc = data.getDescription();
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            holder.descView.setText(desc);
            String icon = data.getCover_url();
            // Loads the cover only for a non-empty URL, passing the view's current width and
            // zhanwei_juxingv as the placeholder.
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader2.loadUrlImageNoCache(context, holder.iconView, icon, holder.iconView.getWidth(), R.drawable.zhanwei_juxingv);
            } else {
                holder.iconView.setImageResource(R.drawable.zhanwei_juxingv);
            }

            // The first argument is always true here, whatever the lock flags are; those flags
            // only choose the tag icon.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != clickListener){
                        boolean isUnlock = true;
                        clickListener.onTypeBookClick(isUnlock,data.getId(),data.getName(),data.getDescription(),data.getCover_url());
                    }
                }
            });
        }
    }


    /**
     * Looks up its views once at creation, so bindItem only sets their content and visibility.
     */
    class TypeBookViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView descView;
        private ImageView tagView;
        private View divider;

        public TypeBookViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_b_icon);
            nameView = itemView.findViewById(R.id.tv_b_name);
            descView = itemView.findViewById(R.id.tv_b_desc);
            tagView = itemView.findViewById(R.id.iv_do_tag);
            divider = itemView.findViewById(R.id.v_line);
        }
    }


    /**
     * Replaces the list reference and redraws every row; null empties the list.
     */
    public void setItems(List<LibTeachTextBookThirdList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private OnTypeBookClickListener clickListener;
    public void setOnItemClickListener(OnTypeBookClickListener l){
        clickListener = l;
    }

    public interface OnTypeBookClickListener {
        /**
         * The Boolean passed as isUnlock is always true from this adapter, followed by the book's
         * id, name, description and cover URL.
         */
        void onTypeBookClick(Boolean isUnlock, int id, String name, String apiDesc, String url);
    }


}
