/*
 * Describes a list of sub-category entries: the payload type is a List of DataBean, so one model
 * wraps many entries rather than one. Each DataBean holds ids, ordering, flag, timestamp and cover
 * fields plus a selection flag, and only id and name take part in toString. Accessors read and
 * write fields directly with no checks.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;


public class LibVideoSubCategoryList extends BaseNetModel<List<LibVideoSubCategoryList.DataBean>> implements Serializable{



    public static class DataBean implements Serializable {


        private int id;
        private String name;
        private int category_id;
        private int mechanism_id;
        private int sort;
        /**
         * is_delete and is_show are ints, not booleans, so any value the setter gets is stored
         * as-is; a test against 1 and a test against non-zero can disagree for a value such as 2.
         */
        private int is_delete;
        /**
         * created_at and updated_at are long, which holds values past the int limit of 2147483647
         * without overflow; nothing here states their unit.
         */
        private long created_at;
        private long updated_at;
        private int pid;
        private int content_type_id;
        private int is_show;
        private String cover_url;

        /**
         * Selection flag defaults to false, is set only through setSelect and does not appear in
         * toString.
         */
        private boolean isSelect;

        public int getCategory_id() {
            return category_id;
        }

        public int getContent_type_id() {
            return content_type_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public int getSort() {
            return sort;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setContent_type_id(int content_type_id) {
            this.content_type_id = content_type_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        @Override
        public String toString() {
            // Prints only id and name; for id 3 and name "Art" it gives DataBean{id=3,
            // name='Art'}, and a null name prints as name='null'.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
