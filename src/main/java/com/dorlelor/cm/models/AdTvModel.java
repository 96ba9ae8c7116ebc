package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class AdTvModel extends BaseNetModel<AdTvModel.DataBean> {


    /**
     * Plain holder: getters return fields unchanged and setters assign without checks, so unset
     * fields read as null, or as 0 for is_show.
     */
    public static class DataBean implements Serializable {

        private String img_address;
        private String img_type;
        private String content;
        private String content_type;
        private String copyright_type;
        /**
         * Kept as a String, not a number, so code that needs a time value must parse it and handle
         * null or non-numeric text itself.
         */
        private String duration;
        private String update_date;
        private String ios_online_version;
        /**
         * The bean's only int field; it reads 0 when never set, which callers cannot tell apart
         * from an explicit 0.
         */
        private int is_show;
        private String copyright_content;

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getCopyright_content() {
            return copyright_content;
        }

        public String getCopyright_type() {
            return copyright_type;
        }

        public String getDuration() {
            return duration;
        }

        public String getImg_address() {
            return img_address;
        }

        public String getImg_type() {
            return img_type;
        }

        public String getIos_online_version() {
            return ios_online_version;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setCopyright_content(String copyright_content) {
            this.copyright_content = copyright_content;
        }

        public void setCopyright_type(String copyright_type) {
            this.copyright_type = copyright_type;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setImg_address(String img_address) {
            this.img_address = img_address;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }

        public void setIos_online_version(String ios_online_version) {
            this.ios_online_version = ios_online_version;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }


        /**
         * Builds a one-line text of the bean's fields in declaration order, wrapping the String
         * values in quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "img_address='" + img_address + '\'' +
                    ", img_type='" + img_type + '\'' +
                    ", content='" + content + '\'' +
                    ", content_type='" + content_type + '\'' +
                    ", copyright_type='" + copyright_type + '\'' +
                    ", duration='" + duration + '\'' +
                    ", update_date='" + update_date + '\'' +
                    ", ios_online_version='" + ios_online_version + '\'' +
                    ", is_show=" + is_show +
                    '}';
        }
    }
}
