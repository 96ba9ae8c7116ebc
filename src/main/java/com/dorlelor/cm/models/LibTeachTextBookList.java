/*
 * Holds a response whose payload is a list of DataBean textbooks. Each has getter-only cover,
 * description, id and name, the int fields is_lock and unlock, and a needUnlock flag with a
 * setter.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookList extends BaseNetModel<List<LibTeachTextBookList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        private String description;
        private int id;
        private int is_lock;
        private String name;
        private int unlock;
        /**
         * Defaults to false and is not derived from is_lock or unlock inside this class, so
         * nothing here keeps it in step with them.
         */
        private boolean needUnlock;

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

        public String getName() {
            return name;
        }

        public int getUnlock() {
            return unlock;
        }

        public boolean isNeedUnlock() {
            return needUnlock;
        }

        public void setNeedUnlock(boolean needUnlock) {
            this.needUnlock = needUnlock;
        }
    }
}
