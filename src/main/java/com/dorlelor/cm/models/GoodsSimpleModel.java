/*
 * Wraps a list of DataBean entries as the BaseNetModel payload; each entry holds goods details,
 * sku and skuV strings and two boolean flags, isNoCheck and isEdit. Price-like values stay as
 * Strings, and toString prints every field.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class GoodsSimpleModel extends BaseNetModel<List<GoodsSimpleModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{

        private int id;
        private int category;
        private String name;
        private String img_url;
        /**
         * price, freight and amount are Strings, so totals need parsing first, and a null or
         * non-numeric value fails at that step, not here.
         */
        private String price;
        private String freight;
        private String category_name;
        private String unit;
        private String amount;
        /**
         * Starts true for each instance built through the constructor, while isEdit starts false.
         */
        private boolean isNoCheck=true;
        private boolean isEdit;

        /**
         * sku and skuV are plain Strings, with no link enforced between them.
         */
        private String sku;

        private String skuV;

        public String getAmount() {
            return amount;
        }

        public int getCategory() {
            return category;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getFreight() {
            return freight;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSku() {
            return sku;
        }

        public String getSkuV() {
            return skuV;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * The getter and setter drop the is prefix, so the bean property is edit although the
         * field is isEdit; likewise noCheck for isNoCheck.
         */
        public boolean isEdit() {
            return isEdit;
        }

        public boolean isNoCheck() {
            return isNoCheck;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Passing false here is what clears the true default set on the field.
         */
        public void setNoCheck(boolean noCheck) {
            isNoCheck = noCheck;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setSkuV(String skuV) {
            this.skuV = skuV;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Lists every field, including both flags; e.g. a fresh entry prints isNoCheck=true,
         * isEdit=false and each unset string as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", category=" + category +
                    ", name='" + name + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", price='" + price + '\'' +
                    ", freight='" + freight + '\'' +
                    ", category_name='" + category_name + '\'' +
                    ", unit='" + unit + '\'' +
                    ", amount='" + amount + '\'' +
                    ", isNoCheck=" + isNoCheck +
                    ", isEdit=" + isEdit +
                    ", sku='" + sku + '\'' +
                    ", skuV='" + skuV + '\'' +
                    '}';
        }
    }
}
