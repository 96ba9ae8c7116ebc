/*
 * Holds a response whose payload is one DataBean for a shop item: image URL, name, unit, three
 * prices and the int fields is_limit_buy and is_vip_buy. Despite the class name, the payload is a
 * single object, not a list.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class MainShopContentListModel extends BaseNetModel<MainShopContentListModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String img_url;
        private int is_limit_buy;
        private String is_limit_buy_price;
        private int is_vip_buy;
        private String name;
        /**
         * price, vip_price and is_limit_buy_price are Strings, so arithmetic on them needs parsing
         * first and can fail on a malformed value.
         */
        private String price;
        private String unit;
        private String vip_price;

        public String getImg_url() {
            return img_url;
        }

        public int getIs_limit_buy() {
            return is_limit_buy;
        }

        public String getIs_limit_buy_price() {
            return is_limit_buy_price;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getVip_price() {
            return vip_price;
        }
    }
}
