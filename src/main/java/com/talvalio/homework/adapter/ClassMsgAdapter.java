/*
 * Lists classes with a cover image, a name, a category-and-school line and an unread marker, and
 * reports taps on them. setClasses swaps the list and redraws. onBindViewHolder sets the divider
 * for the row's place in the list, then bindClass fills the row and sets a click handler that
 * passes the class name and id to the listener if one is set. HWNotificationAdapter embeds this
 * adapter as its header list.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.HomeWorkNoticeModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

public class ClassMsgAdapter extends RecyclerView.Adapter<ClassMsgAdapter.ClassViewHolder> {
    private Context context;
    private List<HomeWorkNoticeModel.DataBean.ClassListBean> classes;

    public ClassMsgAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so getItemCount is 0 before setClasses is called.
        classes = new ArrayList<>();
    }

    public void setClasses(List<HomeWorkNoticeModel.DataBean.ClassListBean> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return classes != null ? classes.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        // With 3 classes, only position 2 gets an INVISIBLE divider, which still keeps its space
        // in the layout. Every other row sets it VISIBLE again because holders are reused.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        bindClass(holder, position);
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classmsg, viewGroup, false));
    }

    private void bindClass(ClassViewHolder holder, int position) {
        if (classes != null) {
            final HomeWorkNoticeModel.DataBean.ClassListBean classBean = classes.get(position);
            if (classBean != null) {
                String classCategory = classBean.getClass_category();
                String classCover = classBean.getClass_cover();
                ImageLoader2.loadUrlImageNoCache(context, holder.iconView, classCover, holder.iconView.getWidth(), R.drawable.zhanwei_fang);
                // Joins category and school name with the "丨" separator; Java string concatenation
                // writes a null part as the text "null".
                String address = classCategory + "丨" + classBean.getSchool_name();
                holder.addressView.setText(address);
                String className = classBean.getClass_name();
                holder.nameView.setText(className);
                // Only a no_read value of exactly 1 shows the marker, and it gets empty text, so
                // it signals unread without a count. Any other value removes it from the layout
                // with GONE.
                if (classBean.getNo_read() == 1) {
                    holder.msgCountView.setVisibility(View.VISIBLE);
                    holder.msgCountView.setText("");
                } else {
                    holder.msgCountView.setVisibility(View.GONE);
                    holder.msgCountView.setText("");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reads the fields from the bean captured at bind time, so the
                            // callback gets the class shown in this row.
                            listener.onClassClicked(classBean.getClass_name(), classBean.getClass_id());
                        }
                    }
                });
            }
        }
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView addressView;
        private CircleNumBgNTextView msgCountView;
        private View divider;

        public ClassViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_class_icon);
            msgCountView = itemView.findViewById(R.id.tv_msg_num);
            nameView = itemView.findViewById(R.id.tv_class_name);
            addressView = itemView.findViewById(R.id.tv_class_address);
            divider = itemView.findViewById(R.id.v_bml);
        }
    }

    /**
     * Implemented by the header holder in HWNotificationAdapter, which relays these taps to its
     * own listener.
     */
    public interface OnClassClickListener {
        void onClassClicked(String className, String classId);
    }

    private OnClassClickListener listener;

    public void setListener(OnClassClickListener listener) {
        this.listener = listener;
    }
}
