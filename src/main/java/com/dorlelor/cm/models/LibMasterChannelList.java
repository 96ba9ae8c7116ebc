/*
 * Response model whose data is a List of DataBean, each with an int id and cover_url, description
 * and name strings.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibMasterChannelList extends BaseNetModel<List<LibMasterChannelList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        private String description;
        private int id;
        private String name;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        /**
         * id is an int, so a bean whose id was never set reads 0.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
