/*
 * Holds one DataBean payload, bound as the BaseNetModel type argument, with a person id, a face id
 * and a double score.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class ExamSearchFaceModel extends BaseNetModel<ExamSearchFaceModel.DataBean> implements Serializable {


    public static class DataBean implements Serializable{

        /**
         * Field names start with a capital, and the setters assign them without this, which works
         * only because the lower-case parameter names differ from the fields in case.
         */
        private String PersonId;
        private String FaceId;
        private double Score;

        public String getFaceId() {
            return FaceId;
        }

        public String getPersonId() {
            return PersonId;
        }

        public double getScore() {
            return Score;
        }

        public void setFaceId(String faceId) {
            FaceId = faceId;
        }

        public void setPersonId(String personId) {
            PersonId = personId;
        }

        public void setScore(double score) {
            Score = score;
        }
    }
}
