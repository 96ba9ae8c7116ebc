/*
 * Holds a response whose payload is one DataBean with a String cp_url and a list of CDataBean
 * entries, each with an int id, a name and an int price.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibVIPGoods extends BaseNetModel<LibVIPGoods.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private List<LibVIPGoods.DataBean.CDataBean> c_data;
        private String cp_url;

        public List<LibVIPGoods.DataBean.CDataBean> getC_data() {
            return c_data;
        }

        public String getCp_url() {
            return cp_url;
        }

        public static class CDataBean implements Serializable {
            private int id;
            private String name;
            /**
             * An int, so a fractional amount cannot be held here, unlike the String price fields
             * in MainShopContentListModel.
             */
            private int price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
