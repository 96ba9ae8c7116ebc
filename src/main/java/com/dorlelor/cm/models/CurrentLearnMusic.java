/*
 * Wraps a list of DataBean entries as the BaseNetModel payload, each an int id with a title and
 * subtitle; toString prints all three fields.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class CurrentLearnMusic extends BaseNetModel<List<CurrentLearnMusic.DataBean>> implements Serializable {


    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String sub_title;

        public int getId() {
            return id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Null strings print as the text null inside quotes, e.g. id=3 with no title gives
         * title='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", sub_title='" + sub_title + '\'' +
                    '}';
        }
    }
}
