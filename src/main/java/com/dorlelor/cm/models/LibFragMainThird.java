/*
 * Response model whose data is one DataBean of two lists, cycle and limit_sale, made of its own
 * NewHomeworkBean rows.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibFragMainThird extends BaseNetModel<LibFragMainThird.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private List<LibFragMainThird.DataBean.NewHomeworkBean> cycle;
        private List<LibFragMainThird.DataBean.NewHomeworkBean> limit_sale;

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<LibFragMainThird.DataBean.NewHomeworkBean> getCycle() {
            return cycle;
        }

        /**
         * Works the same as getCycle, for limit_sale.
         */
        public List<LibFragMainThird.DataBean.NewHomeworkBean> getLimit_sale() {
            return limit_sale;
        }

        /**
         * This is its own row type, separate from LibFragMainOne's class of the same name: it has
         * only content, content_type, cover_url and title, with no subtitles and no setter.
         */
        public static class NewHomeworkBean implements Serializable {
            private String content;
            private String content_type;
            private String cover_url;
            private String title;

            public String getContent() {
                return content;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
