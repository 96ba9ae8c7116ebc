/*
 * Holds a response whose payload is one DataBean with content, content_type, an image address and
 * an int is_show, all read-only through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class MainMineAdModel extends BaseNetModel<MainMineAdModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String content;
        private String content_type;
        private String img_address;
        /**
         * An int, not a boolean; it reads 0 when unassigned.
         */
        private int is_show;

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getImg_address() {
            return img_address;
        }

        public int getIs_show() {
            return is_show;
        }
    }
}
