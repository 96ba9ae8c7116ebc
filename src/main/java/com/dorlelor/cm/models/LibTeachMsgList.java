/*
 * Holds a response whose payload is a list of DataBean entries. Each entry gives the text, cover,
 * id and time of one work, along with a user name, head image and class name, all readable only
 * through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachMsgList extends BaseNetModel<List<LibTeachMsgList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String class_name;
        private String head_img;
        /**
         * An int flag, not a boolean; it reads 0 on any bean whose field was never assigned.
         */
        private int is_comment;
        private String user_name;
        private String work_content;
        private String work_cover;
        private String work_id;
        /**
         * Stored as a plain String, so any parsing into a date or time is left to the caller.
         */
        private String work_time;

        public String getClass_name() {
            return class_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWork_content() {
            return work_content;
        }

        public String getWork_cover() {
            return work_cover;
        }

        public String getWork_id() {
            return work_id;
        }

        public String getWork_time() {
            return work_time;
        }
    }
}
