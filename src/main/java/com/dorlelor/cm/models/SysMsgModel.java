/*
 * Lists messages as the BaseNetModel payload; each DataBean has a creation time, a head image, a
 * jump url, a name, and the notice's content and subtitle, all as Strings.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class SysMsgModel extends BaseNetModel<List<SysMsgModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * created_at stays a String, so ordering by it compares text unless the caller parses it.
         */
        private String created_at;
        private String head_image;
        private String jump_url;
        private String name;
        private String notice_content;
        private String notice_subtitle;

        public String getCreated_at() {
            return created_at;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getName() {
            return name;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public String getNotice_subtitle() {
            return notice_subtitle;
        }
    }
}
