/*
 * Shows a student's classes. setData builds itemTypes with one 411 entry per class, or a single
 * 413 placeholder, and that list drives the row count, each view type and the holder chosen. Class
 * rows show the class name, the course, a line joining teacher, campus and schedule, and the first
 * upcoming start time; a tap passes the bean to the listener. The placeholder row gets a white
 * background and a bottom margin of bottomSpacing.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibStuClassList;
import com.talvalio.R;
import com.talvalio.homepage.viewholder.NoDataViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-学生-班级适配器
 *
 */

public class MineStuClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty, so the list shows no rows, not even the placeholder, until setData runs.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    private List<LibStuClassList.DataBean> classes;

    private OnClassClickListener listener;

    /**
     * Bottom margin in pixels for the no-data row; as an int field it starts at 0.
     */
    private int bottomSpacing;

    public MineStuClassAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<LibStuClassList.DataBean> classes) {
        this.classes = classes;
        // One type-411 row per class, or a single no-data row (413) for a null or empty list.
        itemTypes.clear();
        if (classes != null && classes.size() > 0) {
            for (int i = 0; i < classes.size(); i++) {
                itemTypes.add(411);
            }
        } else {
            itemTypes.add(413);
        }
        notifyDataSetChanged();
    }

    public void setOnClassClickListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == 411) {
            holder = new ClassViewHolder(inflater.inflate(R.layout.item_mine_stu_class_vh, parent, false));
        } else {
            holder = new NoDataViewHolder(context, inflater.inflate(R.layout.layout_no_data_new, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == 411) {
            bindClassItem(holder, position);
        } else if (viewType == 413) {
            // The cast holds because every type other than 411 gets a NoDataViewHolder.
            NoDataViewHolder vh = (NoDataViewHolder) holder;
            vh.setRootBackgroundColor(Color.WHITE);

            LinearLayout layout = vh.getRootLayout();
            // The cast assumes the root layout is the item view itself, whose params the
            // RecyclerView supplies.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layout.getLayoutParams();
            lp.bottomMargin = bottomSpacing;
            layout.setLayoutParams(lp);
        }
    }

    private void bindClassItem(RecyclerView.ViewHolder holder, int position) {

        ClassViewHolder vh = (ClassViewHolder) holder;

        if (this.classes != null && this.classes.size() > 0) {
            // position indexes classes directly, which matches because itemTypes holds exactly one
            // 411 per class.
            final LibStuClassList.DataBean bean = this.classes.get(position);

            // 班级名
            String className = bean.getClass_name();
            vh.className.setText(className);

            // 课程名
            String classCurrent = bean.getClass_course_name();
            vh.classCurrent.setText(classCurrent);

            // 描述 老师名、校区名、课程安排
            String teacherName = bean.getTeacher_name();
            String campus = bean.getSchool_name();
            String classStatus = bean.getSchedule();

            String desc = teacherName + " \ufe33" + campus + " \ufe33" + classStatus;
            vh.classDesc.setText(desc);

            // 下次上课时间
            List<LibStuClassList.DataBean.ClassStartTimeBean> times = bean.getClass_start_time();
            // Only the first start time is shown; a null or empty list hides the line with
            // INVISIBLE so the row keeps its height.
            if (times != null && times.size() > 0) {
                vh.nextTime.setVisibility(View.VISIBLE);
                LibStuClassList.DataBean.ClassStartTimeBean timeBean = times.get(0);
                String start = timeBean.getStart_time();
                String week = timeBean.getWeek_id();
                // The label, week id and start time are joined with no separator.
                String nextTime = context.getString(R.string.next_course_time) + week + start;
                vh.nextTime.setText(nextTime);
            } else {
                vh.nextTime.setVisibility(View.INVISIBLE);
            }

            // Taps on the content area report this row's bean; the listener is reset on every bind
            // so recycled rows report the right class.
            vh.contentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClassClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public int getItemCount() {
        // Counts types rather than classes, so after setData an empty list still yields one
        // placeholder row.
        return itemTypes.size();
    }

    public interface OnClassClickListener {
        void onClassClick(LibStuClassList.DataBean bean);
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {

        private TextView className;
        private RelativeLayout contentRoot;
        private TextView classCurrent;
        private TextView classDesc;
        private TextView nextTime;

        public ClassViewHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.tv_class_name);
            contentRoot = (RelativeLayout) itemView.findViewById(R.id.rl_content_root);
            classCurrent = (TextView) itemView.findViewById(R.id.tv_class_cur);
            classDesc = (TextView) itemView.findViewById(R.id.tv_class_desc);
            nextTime = (TextView) itemView.findViewById(R.id.tv_next_time);
        }
    }
}
