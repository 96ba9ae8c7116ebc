/*
 * Holds one record of address, region, contact, count and flag fields as the single DataBean
 * payload that BaseNetModel is parameterized with. DataBean computes nothing: every field has a
 * getter that returns it as stored and a setter that overwrites it without checks. Whatever a
 * caller writes is exactly what later readers see. Both classes implement Serializable, so a whole
 * instance can be written and read back.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * The type argument is a single DataBean rather than a List, so one instance carries exactly one
 * record, unlike LibCampusTeacherList, which wraps a list.
 */
public class LibCampusDetail extends BaseNetModel<LibCampusDetail.DataBean> implements Serializable {

    /**
     * Static, so it can be built and serialized without an enclosing instance. No serialVersionUID
     * is declared, so Java derives one from the field layout. Adding, removing or retyping a field
     * makes data written under the old layout fail to read back.
     */
    public static class DataBean implements Serializable {
        private String address;
        /**
         * Held as float, so fractions survive, but only to about seven significant digits. For
         * example, 1234567.8 is stored as 1234567.75.
         */
        private float area;
        private String city;
        /**
         * city_ids is one String, and nothing here splits or parses it into separate ids.
         */
        private String city_ids;
        private String create_date;
        private int created_at;
        private int id;
        /**
         * is_delete and is_show are plain ints with no constant set or range check, so any int is
         * accepted and an unset one reads 0.
         */
        private int is_delete;
        private int is_show;
        /**
         * liability_id is a String while user_id and mechanism_id are int, so comparing an id
         * across them needs an explicit conversion.
         */
        private String liability_id;
        private String liability_name;
        private String liability_phone;
        private int mechanism_id;
        private String name;
        private String province;
        private String qr_code_url;
        private String region;
        private String remark;
        private int status_id;
        private int teacher_num;
        private int type_id;
        private int updated_at;
        private int user_id;

        /**
         * Getters return fields unchanged: an unset String reads null, an unset int reads 0 and an
         * unset area reads 0.0.
         */
        public String getAddress() {
            return address;
        }

        public float getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getCity_ids() {
            return city_ids;
        }

        public String getCreate_date() {
            return create_date;
        }

        public int getCreated_at() {
            return created_at;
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

        public String getLiability_id() {
            return liability_id;
        }

        public String getLiability_name() {
            return liability_name;
        }

        public String getLiability_phone() {
            return liability_phone;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        public String getRegion() {
            return region;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getTeacher_num() {
            return teacher_num;
        }

        public int getType_id() {
            return type_id;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        /**
         * Setters assign without validation, so null Strings and zero or negative numbers are
         * stored as given.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(float area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_ids(String city_ids) {
            this.city_ids = city_ids;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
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

        public void setLiability_id(String liability_id) {
            this.liability_id = liability_id;
        }

        public void setLiability_name(String liability_name) {
            this.liability_name = liability_name;
        }

        public void setLiability_phone(String liability_phone) {
            this.liability_phone = liability_phone;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public void setTeacher_num(int teacher_num) {
            this.teacher_num = teacher_num;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
