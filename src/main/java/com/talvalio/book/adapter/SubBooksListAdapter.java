/*
 * Lists textbooks, each row showing a cover, name, description and a tag icon chosen from two
 * integer flags. The divider is hidden under the last row. While binding, it also works out a
 * needUnlock flag and stores it on each DataBean. The row click later reads that stored flag along
 * with the book's id, name, description and cover URL and passes them to the OnBookClickListener.
 * Items arrive through setItems and are held by reference.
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

import com.dorlelor.cm.models.LibTeachTextBookList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

/**
 * 已解锁 未解锁 免费列表
 */
public class SubBooksListAdapter extends RecyclerView.Adapter<SubBooksListAdapter.SubBookViewHolder> {
    private Context context;
    private List<LibTeachTextBookList.DataBean> items;

    public SubBooksListAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SubBooksListAdapter.SubBookViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public SubBooksListAdapter.SubBookViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SubBooksListAdapter.SubBookViewHolder holder = new SubBooksListAdapter.SubBookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type_books, viewGroup, false));
        return holder;
    }



    private void bindItem(@NonNull SubBookViewHolder holder, int position) {
        if (null != items && items.size() > 0) {
            // Checks against the item count so only the final row hides its divider. Because
            // setItems rebinds every row, a row that used to be last gets its divider back.
            if (position == getItemCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            final LibTeachTextBookList.DataBean data = items.get(position);
            int is_ock = data.getIs_lock();
            int is_unlock = data.getUnlock();
            // There are three cases. is_lock 1 with unlock 1 shows yijiesuo and sets needUnlock
            // false. is_lock 1 with any other unlock value shows weijiesuo and sets needUnlock
            // true. Any is_lock other than 1 shows mianfei and sets needUnlock false. Example:
            // is_lock 1 and unlock 0 gives needUnlock true.
            if (is_ock == 1) {
                if (is_unlock == 1) {
                    data.setNeedUnlock(false);
                    holder.tagView.setImageResource(R.drawable.yijiesuo);
                } else {
                    data.setNeedUnlock(true);
                    holder.tagView.setImageResource(R.drawable.weijiesuo);
                }
            } else {
                data.setNeedUnlock(false);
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

            // needUnlock is read from the bean at click time; the bind above has always set it by
            // then.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != clickListener){
                        clickListener.onBookClick(data.isNeedUnlock(),data.getId(),data.getName(),data.getDescription(),data.getCover_url());
                    }
                }
            });
        }
    }


    class SubBookViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView descView;
        private ImageView tagView;
        private View divider;

        public SubBookViewHolder(@NonNull View itemView) {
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
    public void setItems(List<LibTeachTextBookList.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private OnBookClickListener clickListener;
    public void setOnBookClickListener(OnBookClickListener l){
        clickListener = l;
    }

    public interface OnBookClickListener {
        /**
         * islock receives the stored needUnlock, so true means the book is locked and has not been
         * unlocked.
         */
        void onBookClick(Boolean islock, int id, String name, String desc, String url);
    }


}
