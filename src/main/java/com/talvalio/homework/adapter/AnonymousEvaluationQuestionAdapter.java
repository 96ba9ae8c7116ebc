/*
 * Shows a numbered list of yes/no questions and records each tap. setQuestions installs the list
 * and redraws. Each bind fills the number label and question text, restores the highlight from the
 * answers map and wires both options. A tap stores the answer in the map, flips the two highlights
 * through updateSelection, then reports the choice, index and bean to the listener if one is set.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.AnonymousEvaluationQuestionModel;
import com.talvalio.R;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class AnonymousEvaluationQuestionAdapter extends RecyclerView.Adapter<AnonymousEvaluationQuestionAdapter.EvaluationViewHolder> {
    private Context context;
    private List<AnonymousEvaluationQuestionModel.DataBean> questions;
    /**
     * Keyed by bean identity, not equals(), so an answer sticks to the exact object that was
     * bound. A new list of fresh beans shows no highlights, and entries for replaced beans stay in
     * the map.
     */
    private final Map<AnonymousEvaluationQuestionModel.DataBean, Boolean> answers = new IdentityHashMap<>();

    public AnonymousEvaluationQuestionAdapter(Context context) {
        this.context = context;
    }

    public void setQuestions(List<AnonymousEvaluationQuestionModel.DataBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, whether setQuestions was never called or was called
        // with null.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationViewHolder holder, int position) {
        bindQuestion(holder, position);
    }

    @NonNull
    @Override
    public EvaluationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new EvaluationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_anonymous_evaluation, viewGroup, false));
    }

    private void bindQuestion(EvaluationViewHolder holder, final int position) {
        if (questions != null && questions.size() > 0) {
            final AnonymousEvaluationQuestionModel.DataBean questionBean = questions.get(position);
            // The label is the first string resource, then the one-based number, then the second
            // resource; position 0 shows the number 1.
            String quetionName = context.getString(R.string.basetxt_problem76) + (position + 1) + context.getString(R.string.basetxt_03);
            holder.numText.setText(quetionName);
            String question = questionBean.getContent();
            holder.questionText.setText(question);
            // null means unanswered and leaves both options unselected; true selects only yes, and
            // false selects only no.
            Boolean answer = answers.get(questionBean);
            holder.yesText.setSelected(answer != null && answer);
            holder.noText.setSelected(answer != null && !answer);

            // The chosen answer is kept inside the adapter for the highlight only, so the caller
            // learns the chosen answer through the listener alone.
            holder.yesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is written before the highlight, so a later rebind of this row after
                    // scrolling shows the same choice.
                    answers.put(questionBean, true);
                    updateSelection(true, holder);
                    if (listener != null) {
                        listener.onAnswer(true, position, questionBean);
                    }
                }
            });

            holder.noText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answers.put(questionBean, false);
                    updateSelection(false, holder);
                    if (listener != null) {
                        listener.onAnswer(false, position, questionBean);
                    }
                }
            });
        }
    }

    /**
     * Always selects exactly one of the two options, the same state a rebind derives from the map.
     */
    private void updateSelection(boolean isYes, EvaluationViewHolder holder) {
        holder.yesText.setSelected(isYes);
        holder.noText.setSelected(!isYes);
    }

    class EvaluationViewHolder extends RecyclerView.ViewHolder {
        private TextView numText;
        TextView questionText;
        LinearLayout rootLayout;
        private TextView yesText;
        private TextView noText;

        public EvaluationViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.ll_item_root);
            numText = itemView.findViewById(R.id.tv_ques_num);
            questionText = itemView.findViewById(R.id.tv_question);
            yesText = itemView.findViewById(R.id.tv_yes);
            noText = itemView.findViewById(R.id.tv_no);
        }
    }

    public interface OnAnswerListener {
        void onAnswer(boolean isYes, int position, AnonymousEvaluationQuestionModel.DataBean questionBean);
    }

    /**
     * Read at tap time, so a listener set after binding still gets calls; with none, taps only
     * update the highlight.
     */
    private OnAnswerListener listener;

    public void setListener(OnAnswerListener listener) {
        this.listener = listener;
    }
}
