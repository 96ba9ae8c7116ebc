/*
 * Holds a response whose payload is a list of DataBean entries, each with cover, description, int
 * id, name and two int fields, is_lock and is_unlock.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookThirdList extends BaseNetModel<List<LibTeachTextBookThirdList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        private String description;
        private int id;
        private int is_lock;
        /**
         * Named is_unlock here, while the comparable field in LibTeachTextBookList and
         * LibTeachTextBookDetail is unlock, so code shared across these models cannot read both
         * through one getter name.
         */
        private int is_unlock;
        private String name;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public int getIs_unlock() {
            return is_unlock;
        }

        public String getName() {
            return name;
        }
    }
}
