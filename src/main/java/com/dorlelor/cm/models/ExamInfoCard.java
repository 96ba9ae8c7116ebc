/*
 * Holds one DataBean payload, bound as the BaseNetModel type argument, with personal, exam and
 * venue fields for a single person's entry. Every field is a String except sex, so ids, dates and
 * times all come in and go out as text with no parsing. Data moves only through the getters and
 * setters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class ExamInfoCard extends BaseNetModel<ExamInfoCard.DataBean> implements Serializable {

    public static class DataBean implements Serializable{

        /**
         * sex is the only int field and reads 0 when unset; the bean attaches no meaning to its
         * values.
         */
        private int sex;
        /**
         * Field names mix camelCase such as photoUrl and idCard with snake_case, and the accessors
         * follow each name as written, so renaming a field also renames its getter and setter and
         * changes the name Java serialization matches on.
         */
        private String photoUrl;
        private String exam_date;
        /**
         * exam_id and user_id are Strings here, whereas other models in this package keep user_id
         * as an int, so values passed between them need conversion.
         */
        private String exam_id;
        private String name;
        private String idCard;
        private String user_id;
        /**
         * exam_date and exam_time are separate Strings, and nothing here joins or checks them.
         */
        private String exam_time;
        private String exam_name;
        private String exam_addr;
        private String topic_name;
        private String birthday;
        /**
         * exam_card_number is a String, so any leading zeros are kept as given.
         */
        private String exam_card_number;
        private String room_name;
        private String school_name;
        /**
         * signIn_time is stored as given text and is null until set.
         */
        private String signIn_time;

        public String getBirthday() {
            return birthday;
        }

        public String getExam_addr() {
            return exam_addr;
        }

        public String getExam_card_number() {
            return exam_card_number;
        }

        public String getExam_date() {
            return exam_date;
        }

        public String getExam_id() {
            return exam_id;
        }

        public String getExam_name() {
            return exam_name;
        }

        public String getExam_time() {
            return exam_time;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getSex() {
            return sex;
        }

        public String getSignIn_time() {
            return signIn_time;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setExam_addr(String exam_addr) {
            this.exam_addr = exam_addr;
        }

        public void setExam_card_number(String exam_card_number) {
            this.exam_card_number = exam_card_number;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        public void setExam_time(String exam_time) {
            this.exam_time = exam_time;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSignIn_time(String signIn_time) {
            this.signIn_time = signIn_time;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
