package com.valtarex.views.net_address;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 地址选择的一级数据：每项为一个地区的id与名称
 */
public class NetAddressModel extends BaseNetModel<List<NetAddressModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public String toString() {
            return id + ":" + name;
        }
    }
}
