/*
 * Lists video lessons, one row per lesson, with its name and period text, and hides the divider of
 * the last row. setLessons replaces the list by reference, and appendLessons adds to that same
 * list; both refresh every row. A row click gives the listener the lesson id and its video course
 * id, read from the model captured when the row was bound.
 */
package com.talvalio.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.CurrentLearnVideoCourse;
import com.talvalio.R;

import java.util.List;

public class LearnCLessonAdapter extends RecyclerView.Adapter<LearnCLessonAdapter.LessonHolder> {

    private Context context;
    private List<CurrentLearnVideoCourse.DataBean> lessons;
    private OnLessonClickListener listener;

    private void bindItem(LessonHolder holder, final int position){

        // The check uses the current count, so after an append the full refresh makes the old last
        // row show its divider again. For example, with 4 lessons, position 3 is hidden; after 2
        // more are appended, it becomes visible.
        if(position==getItemCount()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        if(lessons!=null&&lessons.size()>0){
            final CurrentLearnVideoCourse.DataBean model = lessons.get(position);
            String name = model.getName();
            // A null or empty name becomes "", so a recycled row never keeps an earlier lesson's
            // text.
            String nameStr = TextUtils.isEmpty(name) ? "" : name;

            holder.nameText.setText(nameStr);

            // The period string is shown as it is in the completion view, with null turned into
            // "".
            String completion = model.getPeriod();
            String completionStr = TextUtils.isEmpty(completion) ? "" : completion;
            holder.completionText.setText(completionStr);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(model.getId(), model.getVideo_course_id());
                    }
                }
            });
        }
    }

    public interface OnLessonClickListener{
        void onItemClick(int lessonId, int courseId);
    }

    /**
     * The list is kept without copying, and appendLessons later adds to it.
     */
    public void setLessons(List<CurrentLearnVideoCourse.DataBean> lessons){
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    /**
     * setLessons must first have supplied a non-null, modifiable list, because addAll changes it
     * in place. A null or empty argument leaves the list and the rows unchanged.
     */
    public void appendLessons(List<CurrentLearnVideoCourse.DataBean> lessons){
        if(lessons!=null&&lessons.size()>0){
            this.lessons.addAll(lessons);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnLessonClickListener listener){
        this.listener = listener;
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_learnc_lesson, viewGroup, false);
        return new LessonHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LessonHolder lessonHolder, int position) {
        bindItem(lessonHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        int count = (lessons==null ? 0 : lessons.size());
        return count;
    }

    class LessonHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private TextView completionText;
        private View divider;

        public LessonHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_lesson_name);
            completionText = itemView.findViewById(R.id.tv_completion);
            divider = itemView.findViewById(R.id.v_bml);
        }
    }

    /**
     * Lessons stay null until setLessons is called.
     */
    public LearnCLessonAdapter(Context context){
        this.context = context;
    }
}
