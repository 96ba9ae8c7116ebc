/*
 * Wraps a list of DataBean entries as the BaseNetModel payload; each entry pairs a title, subtitle
 * and cover string with three integer ids, and values only pass through getters and setters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class CurrentLearnTextBook extends BaseNetModel<List<CurrentLearnTextBook.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{

        /**
         * Strings start null and ints zero, so an entry that never had its ids set reports 0 for
         * resource_id, textbook_id and type_id.
         */
        private String cover;
        private int resource_id;
        private String sub_title;
        /**
         * textbook_id and resource_id are separate ints, and the bean does not tie one to the
         * other.
         */
        private int textbook_id;
        private String title;
        private int type_id;

        public String getCover() {
            return cover;
        }

        public int getResource_id() {
            return resource_id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getTextbook_id() {
            return textbook_id;
        }

        public String getTitle() {
            return title;
        }

        public int getType_id() {
            return type_id;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setResource_id(int resource_id) {
            this.resource_id = resource_id;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTextbook_id(int textbook_id) {
            this.textbook_id = textbook_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }
    }
}
