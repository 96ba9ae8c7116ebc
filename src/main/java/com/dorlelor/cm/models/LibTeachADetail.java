/*
 * Response model whose data is one DataBean with four strings: category_name, share_url,
 * teaching_cover and title.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibTeachADetail extends BaseNetModel<LibTeachADetail.DataBean> implements Serializable {
    /**
     * Every field is private with a getter and no setter, so nothing in this class changes them
     * once they are filled.
     */
    public static class DataBean implements Serializable {
        private String category_name;
        private String share_url;
        private String teaching_cover;
        private String title;

        public String getCategory_name() {
            return category_name;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getTeaching_cover() {
            return teaching_cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
