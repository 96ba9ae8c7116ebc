/*
 * Pairs a question id with a chosen answer in one serializable value; unlike the response models
 * here it extends nothing and is filled through its two-argument constructor.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

public class CommitAEQuestionModel implements Serializable {

    private int question_id;
    private int answer;

    /**
     * This is the only constructor, so every instance starts with both values given.
     */
    public CommitAEQuestionModel(int question_id, int answer) {
        this.question_id = question_id;
        this.answer = answer;
    }

    public int getAnswer() {
        return answer;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }
}
