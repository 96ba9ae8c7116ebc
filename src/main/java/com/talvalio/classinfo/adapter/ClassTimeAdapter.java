/*
 * Lists a class's lesson times, one row per course, each showing the end time with a prefix, the
 * weekday name and the start time. setCourses replaces the whole list and redraws it.
 * onBindViewHolder hides the divider on the last row and then fills in the text through bindTime.
 */
package com.talvalio.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.util.AppUtils;
import com.talvalio.R;

import java.util.List;

/**
 * 上课时间列表适配器
 */

public class ClassTimeAdapter extends RecyclerView.Adapter<ClassTimeAdapter.TimeViewHolder> {

    //条目的集合，用于填充条目视图的数据
    private List<LibTeacherClassDetail.DataBean.CourseBean> courses;
    //上下文对象，用于初始化视图资源
    private Context context;

    public ClassTimeAdapter(Context context) {
        this.context = context;
    }

    private void bindTime(final TimeViewHolder holder, int position) {
        if (courses != null && courses.size() > 0) {
            final LibTeacherClassDetail.DataBean.CourseBean course = courses.get(position);
            // When the end time is empty, the row is left blank instead of showing the prefix
            // string on its own.
            String duration = course.getEnd_time();
            if (TextUtils.isEmpty(duration)) {
                duration = "";
            } else {
                duration = context.getString(R.string.basetxt_class_time1015) + duration;
            }
            holder.durationView.setText(duration);
            // AppUtils turns week_id into the text shown for the weekday.
            String week = AppUtils.weekdayName(course.getWeek_id());
            holder.weekView.setText(week);
            String time = course.getStart_time();
            if (TextUtils.isEmpty(time)) {
                time = "";
            }
            holder.timeView.setText(time);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        // 最后一条目，下划线不可见
        if (position == (getItemCount() - 1)) {
            // Visibility is set in both branches because holders are recycled. With 3 courses,
            // only position 2 hides its divider.
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        bindTime(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list can be shown before setCourses is called.
        return courses == null ? 0 : courses.size();
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_time, parent, false));
    }

    /**
     * 设置课程列表
     *
     * @param courses
     */
    public void setCourses(List<LibTeacherClassDetail.DataBean.CourseBean> courses) {
        // Keeps the caller's list by reference and redraws every row.
        this.courses = courses;
        notifyDataSetChanged();
    }

    /**
     * 老师班级详情， 上课时间列表条目
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView durationView;
        private TextView weekView;
        private TextView timeView;
        private View dividerView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            weekView = (TextView) itemView.findViewById(R.id.tv_week);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            dividerView = itemView.findViewById(R.id.v_bml);
        }
    }
}
