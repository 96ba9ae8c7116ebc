/*
 * Feeds a RecyclerView with LibTeachAList entries, one item_teach_a_list row per entry showing
 * title, category name and a cover image. The hosting screen hands over data through setItems and
 * receives taps through a TeachAListItemClickListener, which is given only the entry's id.
 * onCreateViewHolder inflates a row, the holder looks up its views once, and bindItem fills them
 * for each position.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachAList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class TeachAListAdapter extends RecyclerView.Adapter<TeachAListAdapter.TeachAListViewHolder> {
    
    private Context context;
    /**
     * Held by reference from setItems; null means an empty list, and getItemCount reports 0 for
     * it.
     */
    private List<LibTeachAList.DataBean.ListBean> items;
    /**
     * Read when a tap happens, not when a row is bound, so a listener set after rows are bound
     * still gets their clicks; while null, taps do nothing.
     */
    private TeachAListItemClickListener itemClickListener;
    
    public TeachAListAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public TeachAListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeachAListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teach_a_list, parent, false));
    }
    
    @Override
    public void onBindViewHolder(TeachAListViewHolder holder, int position) {
        bindItem(holder, position);
    }
    
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    private void bindItem(TeachAListViewHolder holder, final int position) {
        // With a null or empty list nothing is written and the row keeps whatever it showed
        // before.
        if (items != null && items.size() > 0) {
            final LibTeachAList.DataBean.ListBean item = items.get(position);
            
            // 课程名称
            String courseName = item.getTitle();
            // A null or empty title is shown as "", and because the text is set on every bind it
            // also replaces what a recycled row displayed.
            courseName = TextUtils.isEmpty(courseName) ? "" : courseName;
            holder.tvName.setText(courseName);

            // 课程风格
            String style = item.getCategory_name();
            style = TextUtils.isEmpty(style) ? "" : style;
            holder.tvStyle.setText(style);

            // 封面图片
            String cover = item.getList_cover();
            // With a cover URL the image goes through ImageLoader2 with the placeholder and the
            // cover view's width as measured at bind time; with none the placeholder is set
            // directly, so a recycled row never keeps another entry's picture.
            if (!TextUtils.isEmpty(cover)) {
                ImageLoader2.loadUrlImageNoCache(context, holder.ivCover, cover,
                        holder.ivCover.getWidth(), R.drawable.zhanwei_juxing);
            } else {
                holder.ivCover.setImageResource(R.drawable.zhanwei_juxing);
            }

            // 整体点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // item is captured per bind, so the id reported is that of the entry most
                        // recently bound to this row.
                        itemClickListener.onItemClick(item.getId());
                    }
                }
            });
        }
    }
    
    /**
     * Keeps the caller's list reference and rebinds every row; passing null empties the list.
     */
    public void setItems(List<LibTeachAList.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    // Item点击接口
    public interface TeachAListItemClickListener {
        void onItemClick(int id);
    }
    
    public void setOnItemClickListener(TeachAListItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    // ViewHolder
    class TeachAListViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private ImageView ivStatus;
        private TextView tvName;
        private TextView tvStudyNum;
        private TextView tvStyle;
        private TextView tvGrade;
        private TextView tvPeriod;
        
        public TeachAListViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_courses_icon);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status_tag);
            tvName = (TextView) itemView.findViewById(R.id.tv_courses_name);
            tvStudyNum = (TextView) itemView.findViewById(R.id.tv_study_num);
            tvStyle = (TextView) itemView.findViewById(R.id.tv_courses_style);
            tvGrade = (TextView) itemView.findViewById(R.id.tv_courses_grade);
            tvPeriod = (TextView) itemView.findViewById(R.id.tv_lesson_period);
        }
    }
}
