/*
 * Carries a response whose data is a list of question records, each a DataBean with an id, text
 * content, flag and ordering numbers, timestamp strings and category links. The beans only store
 * values, and this class does no sorting, filtering or parsing.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * T is List<DataBean>, so getData() returns the whole list, which is null if it was never set;
 * check for that before iterating.
 */
public class AnonymousEvaluationQuestionModel extends BaseNetModel<List<AnonymousEvaluationQuestionModel.DataBean>> implements Serializable {


    public static class DataBean implements Serializable {

        private int id;
        private String content;
        private int yes_or_no_satisfied;
        /**
         * This field and weight are plain ints stored as given; nothing here orders the list by
         * them, so callers must do any ordering.
         */
        private int sort;
        /**
         * This flag, is_show and yes_or_no_satisfied are ints that read 0 when unset; any
         * filtering on them is left to callers.
         */
        private int is_delete;
        private int is_show;
        private String created_at;
        private String updated_at;
        private int weight;
        /**
         * A single String rather than a list; splitting it into separate ids is left to callers.
         */
        private String education_category_ids;
        private int category_id;
        private int mechanism_id;

        public int getCategory_id() {
            return category_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEducation_category_ids() {
            return education_category_ids;
        }

        public int getId() {
            return id;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public int getSort() {
            return sort;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getWeight() {
            return weight;
        }

        public int getYes_or_no_satisfied() {
            return yes_or_no_satisfied;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setEducation_category_ids(String education_category_ids) {
            this.education_category_ids = education_category_ids;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setYes_or_no_satisfied(int yes_or_no_satisfied) {
            this.yes_or_no_satisfied = yes_or_no_satisfied;
        }
    }
}
