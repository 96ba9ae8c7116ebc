/*
 * Holds one payload made of a cp_url string and a list of CDataBean items, each with a name,
 * price, number, type and iapID. BaseNetModel is parameterized with that single DataBean, which in
 * turn owns the list. Both levels override toString, so the whole payload prints as one string:
 * concatenating c_data calls List.toString, which calls each item's toString.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibCoinGoods extends BaseNetModel<LibCoinGoods.DataBean> implements Serializable {

    public static class DataBean implements Serializable{

        private String cp_url;
        /**
         * Null until setC_data runs. The list is held by reference, so a caller that changes the
         * list returned by getC_data changes this bean too.
         */
        private List<CDataBean> c_data;

        public List<CDataBean> getC_data() {
            return c_data;
        }

        public String getCp_url() {
            return cp_url;
        }

        public void setC_data(List<CDataBean> c_data) {
            this.c_data = c_data;
        }

        public void setCp_url(String cp_url) {
            this.cp_url = cp_url;
        }

        @Override
        public String toString() {
            // String concatenation turns null into the text null, so a bean with nothing set
            // prints DataBean{cp_url='null', c_data=null}.
            return "DataBean{" +
                    "cp_url='" + cp_url + '\'' +
                    ", c_data=" + c_data +
                    '}';
        }

        /**
         * Nested in DataBean and itself Serializable, which Java serialization requires of every
         * element in c_data when the outer bean is written.
         */
        public static class CDataBean implements Serializable{
            private int created_at;
            private String iapID;
            private int id;
            private int is_delete;
            private int is_show;
            private int mechanism_id;
            private String name;
            private int number;
            private float price;
            private int school_id;
            private int type;
            private int updated_at;

            /**
             * isChecked defaults to false and is read through isChecked and written through
             * setChecked. toString leaves it out, so two items that differ only here print
             * identically.
             */
            private boolean isChecked;

            public int getCreated_at() {
                return created_at;
            }

            public String getIapID() {
                return iapID;
            }

            public int getId() {
                return id;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getIs_show() {
                return is_show;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public String getName() {
                return name;
            }

            public int getNumber() {
                return number;
            }

            public float getPrice() {
                return price;
            }

            public int getSchool_id() {
                return school_id;
            }

            public int getType() {
                return type;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setIapID(String iapID) {
                this.iapID = iapID;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            @Override
            public String toString() {
                // Lists every field except isChecked. For example, id 3, name Gold and price 6.0
                // with the rest unset print CDataBean{id=3, mechanism_id=0, school_id=0,
                // name='Gold', price=6.0, number=0, type=0, iapID='null', is_show=0, is_delete=0,
                // created_at=0, updated_at=0}.
                return "CDataBean{" +
                        "id=" + id +
                        ", mechanism_id=" + mechanism_id +
                        ", school_id=" + school_id +
                        ", name='" + name + '\'' +
                        ", price=" + price +
                        ", number=" + number +
                        ", type=" + type +
                        ", iapID='" + iapID + '\'' +
                        ", is_show=" + is_show +
                        ", is_delete=" + is_delete +
                        ", created_at=" + created_at +
                        ", updated_at=" + updated_at +
                        '}';
            }
        }
    }
}
