/*
 * Response model whose data is a List of DataBean, one per comment. Each holds content,
 * head_image, id, time and user_name, plus two ints, is_support and support_number.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibHomeWorkComment extends BaseNetModel<List<LibHomeWorkComment.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String content;
        private String head_image;
        private int id;
        /**
         * is_support and support_number are the only fields with setters, so these two can be
         * changed in place on a bean that is already in the list.
         */
        private int is_support;
        private int support_number;
        private String time;
        private String user_name;

        public String getContent() {
            return content;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_support() {
            return is_support;
        }

        public int getSupport_number() {
            return support_number;
        }

        public String getTime() {
            return time;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * Sets only is_support; support_number is left as it was unless setSupport_number is also
         * called.
         */
        public void setIs_support(int is_support) {
            this.is_support = is_support;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }
    }
}
