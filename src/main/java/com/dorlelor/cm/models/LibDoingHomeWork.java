/*
 * Holds one record as the single DataBean payload of BaseNetModel. The DataBean carries content
 * text and teacher fields plus two child lists. urls holds UrlsBean entries, each pairing a name
 * with a url. textbook_resource holds TextbookResourceBean entries, each with train, resource,
 * json, title and cover fields. All types are mutable Serializable beans with direct accessors,
 * and only TextbookResourceBean overrides toString.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload is one DataBean rather than a list, so one instance describes one record.
 */
public class LibDoingHomeWork extends BaseNetModel<LibDoingHomeWork.DataBean> implements Serializable {


    public static class DataBean implements Serializable {

        private String class_name;
        private String content;
        /**
         * created_at is long, like LibColumnDetail and unlike the int used in LibCampusDetail.
         */
        private long created_at;
        /**
         * is_read is an int with no check. Unset it reads 0, and nothing in this class changes it
         * when the bean is read.
         */
        private int is_read;
        /**
         * msg_id is a String, as in LibClassNoticeNoRead. Calling equals on a null msg_id throws
         * NullPointerException, so use Objects.equals when either side may be unset.
         */
        private String msg_id;
        private String teacher_headimg;
        private int teacher_id;
        private String teacher_name;
        /**
         * Both child lists are null until set and are held by reference. Their element types must
         * stay Serializable, or writing this bean fails with NotSerializableException.
         */
        private List<TextbookResourceBean> textbook_resource;
        private String type;
        private List<UrlsBean> urls;

        public String getClass_name() {
            return class_name;
        }

        public String getContent() {
            return content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public List<TextbookResourceBean> getTextbook_resource() {
            return textbook_resource;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public List<UrlsBean> getUrls() {
            return urls;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setTeacher_headimg(String teacher_headimg) {
            this.teacher_headimg = teacher_headimg;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setTextbook_resource(List<TextbookResourceBean> textbook_resource) {
            this.textbook_resource = textbook_resource;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrls(List<UrlsBean> urls) {
            this.urls = urls;
        }

        /**
         * Has no toString override, so printing an entry shows Object's default text of class name
         * and hash code, not its name or url.
         */
        public static class UrlsBean implements Serializable {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Keeps class_number and category as Strings; train_id is its only int field.
         */
        public static class TextbookResourceBean implements Serializable {

            private String category;
            private String class_number;
            private String json_url;
            private String res_url;
            private String textbook_cover;
            private String textbook_title;
            private int train_id;
            private String train_name;

            public String getCategory() {
                return category;
            }

            public String getClass_number() {
                return class_number;
            }

            public String getJson_url() {
                return json_url;
            }

            public String getRes_url() {
                return res_url;
            }

            public String getTextbook_cover() {
                return textbook_cover;
            }

            public String getTextbook_title() {
                return textbook_title;
            }

            public int getTrain_id() {
                return train_id;
            }

            public String getTrain_name() {
                return train_name;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setClass_number(String class_number) {
                this.class_number = class_number;
            }

            public void setJson_url(String json_url) {
                this.json_url = json_url;
            }

            public void setRes_url(String res_url) {
                this.res_url = res_url;
            }

            public void setTextbook_cover(String textbook_cover) {
                this.textbook_cover = textbook_cover;
            }

            public void setTextbook_title(String textbook_title) {
                this.textbook_title = textbook_title;
            }

            public void setTrain_id(int train_id) {
                this.train_id = train_id;
            }

            public void setTrain_name(String train_name) {
                this.train_name = train_name;
            }

            @Override
            public String toString() {
                // Field order here differs from declaration order. For example, train_id 7 and
                // train_name Unit1 with the rest unset print TextbookResourceBean{train_id=7,
                // train_name='Unit1', res_url='null', json_url='null', category='null',
                // textbook_title='null', textbook_cover='null', class_number='null'}.
                return "TextbookResourceBean{" +
                        "train_id=" + train_id +
                        ", train_name='" + train_name + '\'' +
                        ", res_url='" + res_url + '\'' +
                        ", json_url='" + json_url + '\'' +
                        ", category='" + category + '\'' +
                        ", textbook_title='" + textbook_title + '\'' +
                        ", textbook_cover='" + textbook_cover + '\'' +
                        ", class_number='" + class_number + '\'' +
                        '}';
            }
        }
    }
}
