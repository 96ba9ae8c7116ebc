/*
 * Holds a response whose payload is a list of DataBean courses. Each course has a category name, a
 * class hour count, coin and vip_coin prices, an id, a cover, a name, a learning level and the int
 * fields is_buy, is_vip, is_vip_sub and unlock, all read-only through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibVideoCourseList extends BaseNetModel<List<LibVideoCourseList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String category_name;
        private int class_hour;
        /**
         * An int here, unlike the float coin in LibVideoCourseDetail.
         */
        private int coin;
        private int id;
        /**
         * An int here, unlike the String is_buy in LibVideoCourseDetail; every int field reads 0
         * if it was never assigned.
         */
        private int is_buy;
        private int is_vip;
        private int is_vip_sub;
        private int learning_level;
        private String list_cover_url;
        private String name;
        private int unlock;
        private int vip_coin;

        public String getCategory_name() {
            return category_name;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public int getCoin() {
            return coin;
        }

        public int getId() {
            return id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getIs_vip_sub() {
            return is_vip_sub;
        }

        public int getLearning_level() {
            return learning_level;
        }

        public String getList_cover_url() {
            return list_cover_url;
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
    }
}
