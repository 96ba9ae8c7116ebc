/*
 * Holds a response whose payload is one DataBean describing a single audio entry: ids, lesson and
 * title strings, a resource URL, a sort value and a nested TextbookBean. All fields are read-only
 * through getters, so values must be placed in the objects from outside this class. A bean that
 * was never filled gives null strings, zero ints and a null textbook.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibTeachTextBookAudioDetail extends BaseNetModel<LibTeachTextBookAudioDetail.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int id;
        private String lesson;
        private String lesson_name;
        private String name;
        private String no;
        private int relation_unit;
        private String res_url;
        /**
         * Held as an int, while the no field above is held as a String.
         */
        private int sort;
        /**
         * Nested bean with its own name and square cover. It sits beside the flat textbook_cover
         * and textbook_title fields, and getTextbook returns null when the field was never set.
         */
        private LibTeachTextBookAudioDetail.DataBean.TextbookBean textbook;
        private String textbook_cover;
        private int textbook_id;
        private String textbook_title;
        private String title;

        public int getId() {
            return id;
        }

        public String getLesson() {
            return lesson;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }

        public int getRelation_unit() {
            return relation_unit;
        }

        public String getRes_url() {
            return res_url;
        }

        public int getSort() {
            return sort;
        }

        public LibTeachTextBookAudioDetail.DataBean.TextbookBean getTextbook() {
            return textbook;
        }

        public String getTextbook_cover() {
            return textbook_cover;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public String getTextbook_title() {
            return textbook_title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Must implement Serializable because a field of the serializable DataBean holds it;
         * otherwise serializing the outer bean would throw NotSerializableException.
         */
        public static class TextbookBean implements Serializable {
            private String name;
            private String square_cover_url;

            public String getName() {
                return name;
            }

            public String getSquare_cover_url() {
                return square_cover_url;
            }
        }
    }
}
