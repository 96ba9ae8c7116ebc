/*
 * Holds a response whose payload is a list of DataBean entries, each with a cover, an id, a name
 * and a nested list of SubBean children that carry their own id and name. The two levels form a
 * tree two deep, read only through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachTextBookSubList extends BaseNetModel<List<LibTeachTextBookSubList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        private int id;
        private String name;
        private List<LibTeachTextBookSubList.DataBean.SubBean> sub;

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the stored child list itself; it is null, not empty, when the field was never
         * assigned, so callers should check before iterating.
         */
        public List<LibTeachTextBookSubList.DataBean.SubBean> getSub() {
            return sub;
        }

        public static class SubBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
