/*
 * Models a cart-list response: the base model's payload is a List of DataBean entries, each a flat
 * set of product, price, freight, share and purchase-flag fields, plus nested beans for a
 * performance level and a supplier. All state lives in plain fields behind getters and setters
 * that do no checking, so whatever a setter receives, null included, is stored as is. Most prices,
 * the freights and the amount are strings the caller must parse, while ids and flags mix String
 * and int. Each accessor touches only its own field, so they can be called in any order; isNoCheck
 * is the only field that starts at a non-default value, true.
 */
package mcom.jduo.mall.bean;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Server response whose payload is a list of cart entries. This class and its nested beans
 * implement Serializable so an instance can go into an Intent or Bundle. Every object reachable
 * from it must stay Serializable, or writing it throws NotSerializableException. It extends the
 * BaseNetModel from com.dorlelor.cm.base, not the one ShoppingListBean uses.
 */
public class ShoppingCarList extends BaseNetModel<List<ShoppingCarList.DataBean>> implements Serializable {
    /**
     * Static nested, so an entry holds no hidden reference to a ShoppingCarList; an inner class
     * would carry one and serialize the whole outer response with each entry. Since no
     * serialVersionUID is declared here or in the nested beans, Java derives the stream version
     * from the class shape, so adding, removing or retyping a field makes previously serialized
     * instances fail to read with InvalidClassException.
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * Stored as text exactly as received; nothing here parses or checks it, so code doing
         * arithmetic must parse it first, e.g. Double.parseDouble("12.50") gives 12.5, while null
         * throws NullPointerException and "" throws NumberFormatException.
         */
        private String price;
        private String img_url;
        /**
         * freight, terminal_freight, vip_freight and school_discount_freight are independent
         * fields; no code here picks one of them, so choosing which applies is left to the caller.
         */
        private String freight;
        private String terminal_freight;
        private String vip_freight;
        private String school_discount_freight;
        private String school_discount_price;
        /**
         * A String like the prices, so a count kept here must be parsed before arithmetic, and
         * setAmount accepts any text, including an empty or negative one.
         */
        private String amount;
        private String brand;
        /**
         * skuId, skuV and the later sku are three separate strings with their own accessors;
         * setting one leaves the others unchanged.
         */
        private String skuId;
        private String skuV;
        private String terminal_price;
        private String vip_price;
        private String unit;
        /**
         * An int rather than a boolean, like the other is_ flags below; the class gives no meaning
         * to any value, and until set it reads 0.
         */
        private int is_limit_buy;
        /**
         * The accessors are named isNoCheck and setNoCheck, so bean-style tools see the property
         * as noCheck; a new entry reads true until setNoCheck(false) is called.
         */
        private boolean isNoCheck = true;//是否选中

        //商品分享
        private String shared_title;     //分享标题
        private String shared_notice;    //分享须知
        private String shared_url;        //分享网址
        private String share_image;        //分享图片
        /**
         * share_title and shared_title are distinct fields, as are the other share_ and shared_
         * names; writing one never updates the other, so readers must use the same family the data
         * was stored in.
         */
        private String share_title;        //分享标题
        private String share_subtitle;        //分享副标题

        /**
         * A String, while both nested beans keep their ids as int, so comparing it with a supplier
         * or level id needs a conversion such as String.valueOf(getSupplier().getId()).
         */
        private String id;
        private String message;
        private String category;
        private String category_id;
        /**
         * Despite the is_ prefix this is a String, not an int flag like is_limit_buy.
         */
        private String is_limit_buy_price;
        private String sub_category;
        /**
         * The one price held as an int, unlike the String prices above, so it cannot carry a
         * fractional part.
         */
        private int wholesale_price;
        private int brand_id;
        /**
         * limit_count, minimum_number and school_discount_start_number all read 0 until set, and
         * no method here checks the amount against them.
         */
        private int limit_count;

        /**
         * is_buy, is_vip_buy, is_teacher_buy, is_vip_user_buy and is_school_buy are separate ints;
         * no method here combines them into one answer.
         */
        private int is_buy;
        private int is_vip_buy;
        private int is_teacher_buy;
        private int is_vip_user_buy;
        private int performance_level_id;
        private int minimum_number;
        private int supplier_id;
        /**
         * sub_category_id and sub_category, like category_id with category and brand_id with
         * brand, are set independently; no code here keeps an id in step with its name.
         */
        private int  sub_category_id;
        private int  school_discount_start_number;

        private String sku;

        /**
         * Null until set; performance_level_id is a separate int, and nothing syncs it with this
         * object's getId().
         */
        private PerformanceLevelBean performance_level;
        /**
         * Defaults to false; its accessors are isEdit and setEdit, so bean-style tools expose it
         * as the property edit.
         */
        private boolean isEdit;

        /**
         * Null until set, like performance_level, so callers must check it before calling
         * getSupplier().getName(); supplier_id is kept apart from getSupplier().getId().
         */
        private SupplierBean supplier;

        public int getIs_limit_buy() {
            return is_limit_buy;
        }

        public void setIs_limit_buy(int is_limit_buy) {
            this.is_limit_buy = is_limit_buy;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored text unchanged; nothing derives it from vip_price, terminal_price or
         * school_discount_price.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getTerminal_freight() {
            return terminal_freight;
        }

        public void setTerminal_freight(String terminal_freight) {
            this.terminal_freight = terminal_freight;
        }

        public String getVip_freight() {
            return vip_freight;
        }

        public void setVip_freight(String vip_freight) {
            this.vip_freight = vip_freight;
        }

        public String getSchool_discount_freight() {
            return school_discount_freight;
        }

        public void setSchool_discount_freight(String school_discount_freight) {
            this.school_discount_freight = school_discount_freight;
        }

        public String getSchool_discount_price() {
            return school_discount_price;
        }

        public void setSchool_discount_price(String school_discount_price) {
            this.school_discount_price = school_discount_price;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuV() {
            return skuV;
        }

        public void setSkuV(String skuV) {
            this.skuV = skuV;
        }

        public String getTerminal_price() {
            return terminal_price;
        }

        public void setTerminal_price(String terminal_price) {
            this.terminal_price = terminal_price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public boolean isNoCheck() {
            return isNoCheck;
        }

        public void setNoCheck(boolean noCheck) {
            isNoCheck = noCheck;
        }

        public String getShared_title() {
            return shared_title;
        }

        public void setShared_title(String shared_title) {
            this.shared_title = shared_title;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public void setShared_notice(String shared_notice) {
            this.shared_notice = shared_notice;
        }

        public String getShared_url() {
            return shared_url;
        }

        public void setShared_url(String shared_url) {
            this.shared_url = shared_url;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public String getShare_image() {
            return share_image;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getSub_category_id() {
            return sub_category_id;
        }

        public void setSub_category_id(int sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getIs_limit_buy_price() {
            return is_limit_buy_price;
        }

        public void setIs_limit_buy_price(String is_limit_buy_price) {
            this.is_limit_buy_price = is_limit_buy_price;
        }

        public String getSub_category() {
            return sub_category;
        }

        public void setSub_category(String sub_category) {
            this.sub_category = sub_category;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public int getWholesale_price() {
            return wholesale_price;
        }

        public void setWholesale_price(int wholesale_price) {
            this.wholesale_price = wholesale_price;
        }

        public int getMinimum_number() {
            return minimum_number;
        }

        public void setMinimum_number(int minimum_number) {
            this.minimum_number = minimum_number;
        }

        public int getIs_school_buy() {
            return is_school_buy;
        }

        public void setIs_school_buy(int is_school_buy) {
            this.is_school_buy = is_school_buy;
        }

        public int getIs_teacher_buy() {
            return is_teacher_buy;
        }

        public void setIs_teacher_buy(int is_teacher_buy) {
            this.is_teacher_buy = is_teacher_buy;
        }

        public int getPerformance_level_id() {
            return performance_level_id;
        }

        public void setPerformance_level_id(int performance_level_id) {
            this.performance_level_id = performance_level_id;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public void setIs_vip_buy(int is_vip_buy) {
            this.is_vip_buy = is_vip_buy;
        }

        public int getIs_vip_user_buy() {
            return is_vip_user_buy;
        }

        public void setIs_vip_user_buy(int is_vip_user_buy) {
            this.is_vip_user_buy = is_vip_user_buy;
        }

        public int getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(int supplier_id) {
            this.supplier_id = supplier_id;
        }

        public int getSchool_discount_start_number() {
            return school_discount_start_number;
        }

        public void setSchool_discount_start_number(int school_discount_start_number) {
            this.school_discount_start_number = school_discount_start_number;
        }

        public PerformanceLevelBean getPerformance_level() {
            return performance_level;
        }

        /**
         * Stores the given reference, not a copy, so later changes to the passed bean show through
         * getPerformance_level().
         */
        public void setPerformance_level(PerformanceLevelBean performance_level) {
            this.performance_level = performance_level;
        }

        /**
         * Declared between methods rather than with the other is_ flags; Java field order has no
         * effect on getIs_school_buy and setIs_school_buy above, which already use it.
         */
        private int is_school_buy;

        public SupplierBean getSupplier() {
            return supplier;
        }

        public void setSupplier(SupplierBean supplier) {
            this.supplier = supplier;
        }

        public int getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(int limit_count) {
            this.limit_count = limit_count;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        /**
         * Kept Serializable because DataBean stores one in performance_level; all fields but name
         * are ints, so an unset record reads 0 for each of them and null for name.
         */
        public static class PerformanceLevelBean implements Serializable {
            private int id;
            private String name;
            private int mechanism_id;
            private int is_show;
            /**
             * created_at and updated_at are plain ints; no code here converts or compares them.
             */
            private int created_at;
            private int updated_at;
            private int is_delete;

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

            public int getMechanism_id() {
                return mechanism_id;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public int getCreated_at() {
                return created_at;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }

        /**
         * Same shape as PerformanceLevelBean plus start_date, end_date and image_url; the two
         * classes share no base type, so code handling both must treat them separately.
         */
        public static class SupplierBean  implements Serializable {
            private int id;
            private String name;
            /**
             * start_date and end_date are ints with no ordering enforced, so setEnd_date accepts a
             * value lower than start_date.
             */
            private int start_date;
            private int end_date;
            private int mechanism_id;
            private String image_url;
            private int is_show;
            private int created_at;
            private int updated_at;
            private int is_delete;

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

            public int getStart_date() {
                return start_date;
            }

            public void setStart_date(int start_date) {
                this.start_date = start_date;
            }

            public int getEnd_date() {
                return end_date;
            }

            public void setEnd_date(int end_date) {
                this.end_date = end_date;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public int getIs_show() {
                return is_show;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public int getCreated_at() {
                return created_at;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public int getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }
        }


    }
}
