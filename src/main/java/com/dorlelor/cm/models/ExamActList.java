/*
 * Wraps a list of DataBean entries as the BaseNetModel payload, each with a name, an amount,
 * school and topic details, images, a description, a status and two dates. Every value goes in and
 * out through plain getters and setters without checks.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class ExamActList extends BaseNetModel<List<ExamActList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{

        /**
         * id defaults to 0 when unset.
         */
        private int id;
        private String name;
        /**
         * money is a double, so sums of amounts can carry binary rounding error, e.g. 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double money;
        private String school_name;
        private String head_image;
        /**
         * head_image, share_image and topic_url are stored as given strings, with no URL check.
         */
        private String share_image;
        private String description;
        /**
         * status is a plain int with no meaning attached here, and it is 0 until set.
         */
        private int status;
        /**
         * topic_id is an int while join_school_id is a String, so the two ids need different
         * handling when compared or passed on.
         */
        private int topic_id;
        private String topic_name;
        private String join_school_name;
        /**
         * Because join_school_id is a String, an absent value reads as null, unlike the int ids,
         * which read as 0.
         */
        private String join_school_id;
        private String topic_url;
        /**
         * exam_date and applyEnd_date are Strings with no parsing or format check; the second
         * mixes camelCase with underscores, and its getter and setter repeat that spelling.
         */
        private String exam_date;
        private String applyEnd_date;

        public String getApplyEnd_date() {
            return applyEnd_date;
        }

        public String getDescription() {
            return description;
        }

        public String getExam_date() {
            return exam_date;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public String getJoin_school_id() {
            return join_school_id;
        }

        public String getJoin_school_name() {
            return join_school_name;
        }

        public double getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getShare_image() {
            return share_image;
        }

        public int getStatus() {
            return status;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getTopic_url() {
            return topic_url;
        }

        public void setApplyEnd_date(String applyEnd_date) {
            this.applyEnd_date = applyEnd_date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJoin_school_id(String join_school_id) {
            this.join_school_id = join_school_id;
        }

        public void setJoin_school_name(String join_school_name) {
            this.join_school_name = join_school_name;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setTopic_url(String topic_url) {
            this.topic_url = topic_url;
        }
    }
}
