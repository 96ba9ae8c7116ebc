/*
 * Serializable holder of two strings, Id and Name, and two ints, Score and MaxScore, read and
 * written only through plain getters and setters. No code relates the ints, so Score may exceed
 * MaxScore or be negative. The strings start non-null, but a setter given null stores null.
 */
package com.melnodex.model_main.models;

import java.io.Serializable;

public final class ClassroomPerformanceModel implements Serializable {


    private String Id = "";
    private int MaxScore;
    private String Name = "";
    private int Score;

    public final String getId() {
        return Id;
    }

    public final int getMaxScore() {
        return MaxScore;
    }

    public final String getName() {
        return Name;
    }

    public final int getScore() {
        return Score;
    }

    public final void setId(String id) {
        this.Id = id;
    }

    public final void setMaxScore(int maxScore) {
        this.MaxScore = maxScore;
    }

    public final void setName(String name) {
        this.Name = name;
    }

    public final void setScore(int score) {
        this.Score = score;
    }


}
