/*
 * Describes a list of grouped items, the payload being a List of DataBean. Each DataBean carries
 * an item_type code and two lists, liveList of LiveListBean and labelList of LabelListBean.
 * Nothing in the class ties item_type to which list is filled, so callers must check each list for
 * null. LiveListBean holds live entry fields including two float prices, and all three types
 * override toString, with DataBean's output nesting the list contents.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MainFragLiveDataModel extends BaseNetModel<List<MainFragLiveDataModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable{


        /**
         * int code with no constants or checks here; reads as 0 when unset.
         */
        private int item_type;
        private List<LiveListBean> liveList;
        private List<LabelListBean> labelList;

        public int getItem_type() {
            return item_type;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        public void setLiveList(List<LiveListBean> liveList) {
            this.liveList = liveList;
        }

        @Override
        public String toString() {
            // String concatenation calls toString on each list; for the usual List implementations
            // that prints each element through LiveListBean or LabelListBean toString inside
            // brackets, and a null list prints as null.
            return "DataBean{" +
                    "item_type=" + item_type +
                    ", liveList=" + liveList +
                    ", labelList=" + labelList +
                    '}';
        }

        /**
         * A label of an int id and a String name; for id 5 and name "News" toString gives
         * LabelListBean{label_id=5, label_name='News'}.
         */
        public static class LabelListBean implements Serializable{

            private int label_id;
            private String label_name;

            public int getLabel_id() {
                return label_id;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_id(int label_id) {
                this.label_id = label_id;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }

            @Override
            public String toString() {
                return "LabelListBean{" +
                        "label_id=" + label_id +
                        ", label_name='" + label_name + '\'' +
                        '}';
            }
        }

        /**
         * One live entry; type, live_type and status_id are separate int codes, and vip_charge and
         * no_vip_charge sit beside the float prices vip_price and price, with no method here
         * deriving one from another.
         */
        public static class LiveListBean implements Serializable{

            private int type;
            private String name;
            private int live_id;
            private int status_id;
            private int p_number;
            private String cover_url;
            private String school_name;
            /**
             * Kept exactly as given and left out of toString.
             */
            private String live_password;
            private int live_type;
            private int vip_charge;
            private int no_vip_charge;
            /**
             * Float prices are not exact decimals; 19.9f prints as 19.9 but adding many of them
             * can drift, and an unset price reads as 0.0.
             */
            private float vip_price;
            private float price;
            /**
             * A String separate from name; both read as null until set.
             */
            private String live_user_name;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public int getLive_id() {
                return live_id;
            }

            public int getStatus_id() {
                return status_id;
            }

            public int getP_number() {
                return p_number;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getLive_password() {
                return live_password;
            }

            public int getLive_type() {
                return live_type;
            }

            public int getVip_charge() {
                return vip_charge;
            }

            public int getNo_vip_charge() {
                return no_vip_charge;
            }

            public float getVip_price() {
                return vip_price;
            }

            public float getPrice() {
                return price;
            }

            public String getLive_user_name() {
                return live_user_name;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
            }

            public void setP_number(int p_number) {
                this.p_number = p_number;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public void setLive_password(String live_password) {
                this.live_password = live_password;
            }

            public void setLive_type(int live_type) {
                this.live_type = live_type;
            }

            public void setVip_charge(int vip_charge) {
                this.vip_charge = vip_charge;
            }

            public void setNo_vip_charge(int no_vip_charge) {
                this.no_vip_charge = no_vip_charge;
            }

            public void setVip_price(float vip_price) {
                this.vip_price = vip_price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setLive_user_name(String live_user_name) {
                this.live_user_name = live_user_name;
            }

            @Override
            public String toString() {
                // Prints nine of the fourteen fields; school_name, live_password, vip_charge,
                // no_vip_charge and live_user_name do not appear, so output from it cannot show
                // them. With price 19.9f and vip_price 9.9f the text contains price=19.9,
                // vip_price=9.9.
                return "LiveListBean{" +
                        "type=" + type +
                        ", name='" + name + '\'' +
                        ", live_id=" + live_id +
                        ", status_id=" + status_id +
                        ", p_number=" + p_number +
                        ", cover_url='" + cover_url + '\'' +
                        ", price=" + price +
                        ", vip_price=" + vip_price +
                        ", live_type=" + live_type +
                        '}';
            }
        }
    }
}
