/*
 * Binds NewHomeworkBean entries into cards, each with an uncached cover image and two text lines,
 * using one layout and one holder type. setData replaces the list and triggers a full refresh, and
 * getItemCount treats a null list as empty, so binding only runs for positions that exist. A tap
 * becomes a NewPageItemClickListener call that carries the entry's content type and content.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;

import java.util.List;

public class NewHomeWorkOFAdpter extends RecyclerView.Adapter<NewHomeWorkOFAdpter.HomeworkViewHolder> {

    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    /**
     * A fixed 174dp in pixels, computed once and passed to the image loader for every cover.
     */
    private int coverHeight;
    private NewPageItemClickListener listener;

    private Context context;

    public NewHomeWorkOFAdpter(Context context) {
        this.context = context;
        coverHeight = DensityUtils.dpToPx(context, 174.0f);
    }

    /**
     * Stores the list by reference and redraws every row; passing null empties the list.
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(NewPageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public HomeworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeworkViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_newhomework, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(HomeworkViewHolder holder, int position) {
        // Entries that are null are skipped without being bound.
        if (items == null || items.size() <= 0) return;

        final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
        if (bean == null) return;

        String cover = bean.getCover_url();
        final String content = bean.getContent();
        String userName = bean.getTitle();
        String className = bean.getSubtitle1();
        final String contentType = bean.getContent_type();
        // The bean's title goes into the user-name view and subtitle1 into the class-name view.
        holder.userNameText.setText(userName);
        holder.classNameText.setText(className);
        // Loads the cover without caching, sized with coverHeight and showing zhanwei_juxing as
        // the placeholder.
        ImageLoader2.loadUrlImageNoCache(context, holder.coverView, cover, coverHeight, R.drawable.zhanwei_juxing);

        // Rebuilt on each bind so it captures this row's content type and content. The listener is
        // looked up when the tap happens and may be null. The third argument is always empty here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemAction(contentType, content, "");
            }
        });
    }

    /**
     * Finds the cover and the two text views once, so binding does no lookups.
     */
    class HomeworkViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView userNameText;
        private TextView classNameText;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            userNameText = itemView.findViewById(R.id.tv_name_user);
            classNameText = itemView.findViewById(R.id.tv_name_class);

        }
    }
}
