/*
 * A RecyclerView adapter that lists the students of an exam. Each row shows a student's name, a
 * labelled ID card number, the exam card number and whether the student has signed in. setStudents
 * swaps in a new list and redraws every row. Empty fields are shown as blank text instead of a
 * label with no value.
 */
package com.talvalio.exam_sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.ExamStudentList;
import com.talvalio.R;

import java.util.List;

public class ExamSignListAdapter extends RecyclerView.Adapter<ExamSignListAdapter.StudentViewHolder> {
    private Context context;
    private List<ExamStudentList.DataBean.ListBean> students;


    public ExamSignListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder studentViewHolder, int position) {
        // Binding is skipped for a null or empty list, or a position past its end.
        if (students != null && students.size() > 0 && position < students.size()) {
            ExamStudentList.DataBean.ListBean student = students.get(position);
            String name = student.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            studentViewHolder.nameView.setText(name);
            String idCard = student.getIdCard();
            if (TextUtils.isEmpty(idCard)) {
                idCard = "";
            } else {
                // Prefixes the localized label and a full-width colon; an empty ID card shows
                // nothing at all, not a bare label.
                idCard = context.getString(R.string.str_id_card) + "：" + idCard;
            }
            studentViewHolder.idCardView.setText(idCard);
            String number = student.getExam_card_number();
            if (TextUtils.isEmpty(number)) {
                number = "";
            } else {
                // Wraps the number in full-width parentheses, e.g. "1024" becomes "（NO.1024）"; an
                // empty number leaves the view blank.
                number = "（NO." + number + "）";
            }
            studentViewHolder.numView.setText(number);
            boolean isSigned = student.isIs_signIn();
            // A signed student shows the sign_complete string, and any other student shows "-".
            if (isSigned) {
                studentViewHolder.statusView.setText(context.getString(R.string.sign_complete));
            } else {
                studentViewHolder.statusView.setText("-");
            }
        }
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new StudentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_sign_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return students == null ? 0 : students.size();
    }

    /**
     * Keeps the caller's list itself and refreshes all rows.
     */
    public void setStudents(List<ExamStudentList.DataBean.ListBean> students) {
        this.students = students;
        notifyDataSetChanged();
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {
        private TextView statusView;
        private TextView nameView;
        private TextView idCardView;
        private TextView numView;

        /**
         * The four view ids must exist in item_exam_sign_list, the layout that onCreateViewHolder
         * inflates.
         */
        public StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.tvSignStatus);
            nameView = itemView.findViewById(R.id.tvName);
            numView = itemView.findViewById(R.id.tvNum);
            idCardView = itemView.findViewById(R.id.tvIdCard);
        }
    }
}
