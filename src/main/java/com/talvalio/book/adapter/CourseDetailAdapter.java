/*
 * Shows a numbered list of lesson items followed by one extra fixed row, and can highlight one
 * selected item. setItems stores the list and the selected index together and rebinds everything.
 * For each row, bindItem picks one of three forms: the trailing fixed row, an item in highlight
 * mode, or a plain item that restores the layout's own colours. Row taps go to an
 * OnCourseItemClickListener, except a tap on the row that is already selected.
 */
package com.talvalio.book.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.R;

import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<CourseDetailAdapter.CourseViewHolder>{

    private Context context;
    private List<PrepareLessonsModel.DataBean.ItemsBean> items;
    /**
     * Index of the highlighted item. The start value -1, or any negative value, means no highlight
     * mode, and rows then keep their layout colours.
     */
    private int selectedPosition = -1;
    private OnCourseItemClickListener listener;

    public CourseDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Puts back the colours read from the layout when the holder was created, so a recycled row
     * that was painted red or grey earlier does not keep that colour.
     */
    private void resetColors(CourseViewHolder holder) {
        holder.tvPosition.setTextColor(holder.positionColors);
        holder.tvName.setTextColor(holder.nameColors);
        holder.tvDesc.setTextColor(holder.descColors);
    }

    /**
     * The number shown is position + 1. With three items getItemCount is 4: positions 0 to 2 show
     * items 1 to 3, and position 3 is the fixed row labelled 4 with two fixed resource strings.
     */
    private void bindItem(final CourseViewHolder holder, final int position){
        String tmp="";
        if(getItemCount()>0) {
            // This is checked before the items branch because the last position has no matching
            // entry in items, so items.get(position) would be out of range there.
            if (position == getItemCount() - 1) {
                tmp += (position + 1);
                holder.tvPosition.setText(tmp);
                holder.tvName.setText(context.getString(R.string.basetxt_task46));
                holder.tvDesc.setText(context.getString(R.string.basetxt_homewo_class2018));
                holder.ivMore.setVisibility(View.GONE);
                resetColors(holder);
            } else if (items != null && items.size() > 0) {
                tmp += (position + 1);
                holder.tvPosition.setText(tmp);
                PrepareLessonsModel.DataBean.ItemsBean bean = items.get(position);
                String title = bean.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                holder.tvName.setText(title);
                String desc = bean.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    desc = "";
                }
                holder.tvDesc.setText(desc);
                // In highlight mode each row sets all three colours itself. The selected row gets
                // red_da6666 and the others get black_4a and gray_9b, so no reset is needed.
                if (selectedPosition >= 0) {
                    holder.ivMore.setVisibility(View.GONE);
                    if (selectedPosition == position) {
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.red_da6666));
                        holder.tvDesc.setTextColor(context.getResources().getColor(R.color.red_da6666));
                        holder.tvPosition.setTextColor(context.getResources().getColor(R.color.red_da6666));
                    }else{
                        holder.tvName.setTextColor(context.getResources().getColor(R.color.black_4a));
                        holder.tvDesc.setTextColor(context.getResources().getColor(R.color.gray_9b));
                        holder.tvPosition.setTextColor(context.getResources().getColor(R.color.gray_9b));
                    }
                } else {
                    holder.ivMore.setVisibility(View.GONE);
                    resetColors(holder);
                    holder.ivMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onMoreClick(position);
                        }
                    });
                }
            }
            // Set on every row, including the fixed one. A tap on the row equal to
            // selectedPosition does nothing, so picking the current item again sends no event.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && position != selectedPosition)
                        listener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row, the fixed one. Only a null list gives zero rows.
        return items == null ?0 :  items.size() + 1;
    }

    public List<PrepareLessonsModel.DataBean.ItemsBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        bindItem(holder,position);
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_detail,parent,false));
    }

    /**
     * Both values are stored before the single full rebind, so that rebind sees the new list and
     * the new selection together.
     */
    public void setItems(List<PrepareLessonsModel.DataBean.ItemsBean> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnCourseItemClickListener listener) {
        this.listener = listener;
    }

    // ---- view holder class ----
    class CourseViewHolder extends RecyclerView.ViewHolder{

        private TextView tvPosition,tvName,tvDesc;
        private ImageView ivMore;
        /**
         * Captured once from the freshly inflated layout; resetColors depends on these values.
         */
        private ColorStateList positionColors, nameColors, descColors;

        public CourseViewHolder(View itemView){
            super(itemView);
            tvPosition = (TextView)itemView.findViewById(R.id.tv_pnum);
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView)itemView.findViewById(R.id.tv_desc);
            ivMore = (ImageView)itemView.findViewById(R.id.iv_more);
            positionColors = tvPosition.getTextColors();
            nameColors = tvName.getTextColors();
            descColors = tvDesc.getTextColors();
        }

    }

    public interface OnCourseItemClickListener {
        void onItemClick(int position);
        void onMoreClick(int position);
    }

}
