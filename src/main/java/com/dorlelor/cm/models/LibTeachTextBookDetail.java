/*
 * Holds a response whose payload is one DataBean for a single textbook: cover URL, description,
 * name, a related goods id and two int fields, is_lock and unlock, all read-only through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibTeachTextBookDetail extends BaseNetModel<LibTeachTextBookDetail.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        private String description;
        /**
         * is_lock here and unlock below are separate ints that both default to 0 when unassigned;
         * nothing in this class ties one to the other.
         */
        private int is_lock;
        private String name;
        private int relation_goods_id;
        private int unlock;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public String getName() {
            return name;
        }

        public int getRelation_goods_id() {
            return relation_goods_id;
        }

        public int getUnlock() {
            return unlock;
        }
    }
}
