/*
 * Holds a response whose payload is one DataBean describing a single video course: counts and
 * levels, coin prices, cover, description, share URL, name and a list of ItemsBean sections. Each
 * section has an id, an int is_vip, a name and a video_count, plus a select flag that is its only
 * field with a setter. All other values are read-only through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibVideoCourseDetail extends BaseNetModel<LibVideoCourseDetail.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int average_study_day;
        private String category_name;
        private int class_hour;
        /**
         * Held as a float here, while LibVideoCourseList keeps coin as an int, so code copying
         * between the two must convert; a float also cannot hold every decimal value exactly.
         */
        private float coin;
        private String cover_url;
        private String description;
        private int id;
        /**
         * A String here but an int in LibVideoCourseList, so the two cannot be compared without
         * conversion.
         */
        private String is_buy;
        private int is_vip;
        private List<LibVideoCourseDetail.DataBean.ItemsBean> items;
        private int learning_level;
        private String lesson_shared_url;
        private String name;
        private int unlock;
        private int vip_coin;

        public int getAverage_study_day() {
            return average_study_day;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public float getCoin() {
            return coin;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public int getIs_vip() {
            return is_vip;
        }

        /**
         * Returns the stored list itself, so calling setSelect on its items changes this bean's
         * state; it is null when unassigned.
         */
        public List<LibVideoCourseDetail.DataBean.ItemsBean> getItems() {
            return items;
        }

        public int getLearning_level() {
            return learning_level;
        }

        public String getLesson_shared_url() {
            return lesson_shared_url;
        }

        public String getName() {
            return name;
        }

        public int getUnlock() {
            return unlock;
        }

        public int getVip_coin() {
            return vip_coin;
        }

        public static class ItemsBean implements Serializable {
            private int id;
            private int is_vip;
            private String name;
            private int video_count;
            /**
             * Defaults to false. Nothing in this class clears the flag on other items when one
             * item is set, so a rule that allows only one selected item must be kept by the
             * caller.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public String getName() {
                return name;
            }

            public int getVideo_count() {
                return video_count;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
