/*
 * Shows the classes a student has joined, each with a cover image, class name, school name and a
 * new-message tag. bindClass hides the divider on the last row, fills the views from the row's
 * data and attaches a click listener that reports the class id and name. The cover is drawn with
 * rounded corners using cornerRadius.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibStuClassList;
import com.dorlelor.util.AppUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 学生版班级列表的条目适配器
 */

public class StuClassListAdapter extends RecyclerView.Adapter<StuClassListAdapter.ClassViewHolder> {


    private List<LibStuClassList.DataBean> classes;  //学生的班级列表
    private OnClassClickListener listener;
    private int cornerRadius;
    private Context context;

    private void bindClass(ClassViewHolder holder, int position) {
        // 最后一条目，分割线不可见
        if (position == (getItemCount() - 1)) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        if (classes != null && classes.size() > 0) {
            LibStuClassList.DataBean data = classes.get(position);
            // 班级名
            String name = data.getClass_name();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameView.setText(name);
            // 是否有新消息
            if (AppUtils.isEqualOrBothEmpty("1", data.getNo_read())) {
                holder.newMsgTagView.setVisibility(View.VISIBLE);
            } else {
                holder.newMsgTagView.setVisibility(View.GONE);
            }
            // 描述
            String desc = data.getSchool_name();
            // The school name is shown as the description line.
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            holder.descView.setText(desc);
            // 班级封面头像
            String coverPath = data.getClass_cover();
            if (!TextUtils.isEmpty(coverPath)) {
                // Rounds all four corners by cornerRadius, with a square placeholder.
                ImageLoader2.loadRoundedUrlImage(context, holder.coverView, coverPath, cornerRadius, RoundedCornersTransformation.CornerType.ALL, holder.coverView.getWidth(), R.drawable.zhanwei_fang);
            } else {
                // Without a cover path, the square placeholder is set directly and the loader is
                // skipped.
                holder.coverView.setImageResource(R.drawable.zhanwei_fang);
            }
            // 点击条目监听
            final LibStuClassList.DataBean mydata = data;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The id is turned into a string. The raw class name is passed, so it can
                        // be null even though the row shows "" in that case.
                        listener.onClassClick(String.valueOf(mydata.getClass_id()), mydata.getClass_name());
                    }
                }
            });
        }
    }



    public interface OnClassClickListener {

        /**
         * classID is the row's class id converted with String.valueOf.
         */
        void onClassClick(String classID, String classNmae);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        bindClass(holder, position);
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_class, parent, false));
    }

    /**
     * 学生已经加入的班级视图
     */
    class ClassViewHolder extends RecyclerView.ViewHolder {

        //班级封面
        private ImageView coverView;
        //是否有新消息
        private ImageView newMsgTagView;
        //班级名
        private TextView nameView;
        //班级描述
        private TextView descView;
        //下划线
        private View lineView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_class_icon);
            newMsgTagView = (ImageView) itemView.findViewById(R.id.iv_new_msg_tag);
            nameView = (TextView) itemView.findViewById(R.id.tv_class_name);
            descView = (TextView) itemView.findViewById(R.id.tv_class_desc);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
