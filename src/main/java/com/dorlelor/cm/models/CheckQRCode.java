/*
 * Response model whose data is a single DataBean with a content string and a title string, both
 * exposed only through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class CheckQRCode extends BaseNetModel<CheckQRCode.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
