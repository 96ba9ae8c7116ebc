/*
 * Holds one course record and its list of playable entries as the payload type of a BaseNetModel.
 * DataBean carries the course fields and a res_url list of ResUrlBean items, each with a name,
 * subtitle_url and video_url strings, an _index string and a selection flag. Every accessor just
 * reads or replaces a field, so callers share the same list and item objects, and nothing is
 * checked or copied on the way.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;


public class LibVideoCourseResource extends BaseNetModel<LibVideoCourseResource.DataBean> implements Serializable{


    /**
     * Course payload; it and ResUrlBean both implement Serializable so the whole graph, including
     * the entries in res_url, can go through Java serialization, and a nested type without it
     * would make writeObject throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String description;
        private int id;
        private String name;
        /**
         * Stays null until setRes_url is called, so getRes_url can return null as well as an empty
         * list, and callers iterating it must handle both.
         */
        private List<ResUrlBean> res_url;

        public String getShared_notice() {
            return shared_notice;
        }

        public void setShared_notice(String shared_notice) {
            this.shared_notice = shared_notice;
        }

        /**
         * The three shared_ fields are declared next to their accessors rather than with the other
         * fields; declaration order does not change how they are read or written.
         */
        private String shared_notice;

        public String getShared_title() {
            return shared_title;
        }

        public void setShared_title(String shared_title) {
            this.shared_title = shared_title;
        }

        private String shared_title;

        public String getShared_url() {
            return shared_url;
        }

        public void setShared_url(String shared_url) {
            this.shared_url = shared_url;
        }

        private String shared_url;
        /**
         * Unset int fields read as 0, so a sort, count or id of 0 cannot be told apart from one
         * that was never set.
         */
        private int sort;
        private int video_count;
        private int video_course_id;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public List<ResUrlBean> getRes_url() {
            return res_url;
        }

        public int getSort() {
            return sort;
        }

        public int getVideo_count() {
            return video_count;
        }

        public int getVideo_course_id() {
            return video_course_id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRes_url(List<ResUrlBean> res_url) {
            this.res_url = res_url;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setVideo_count(int video_count) {
            this.video_count = video_count;
        }

        public void setVideo_course_id(int video_course_id) {
            this.video_course_id = video_course_id;
        }

        public static class ResUrlBean implements Serializable {

            private String name;
            private String subtitle_url;
            private String video_url;
            private String _index;
            /**
             * Defaults to false and is changed only through setSelect; no other member reads or
             * writes it.
             */
            private boolean isSelect;

            public String getName() {
                return name;
            }

            public String getSubtitle_url() {
                return subtitle_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String get_index() {
                return _index;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setSubtitle_url(String subtitle_url) {
                this.subtitle_url = subtitle_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            /**
             * Stores the argument, here named rightText, as _index without parsing it, so the
             * value stays a String.
             */
            public void set_index(String rightText) {
                this._index = rightText;
            }
        }
    }
}
