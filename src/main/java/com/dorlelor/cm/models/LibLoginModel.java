/*
 * Login response model: the BaseNetModel type argument binds its payload to the nested DataBean,
 * which holds the account's profile fields and a list of SchoolBean entries. Every member is a
 * plain field with a getter and setter and no validation, so values stay exactly as last set.
 * Ints, longs and the float read 0, and the strings and the list read null, until assigned. The
 * one derived value is getVip_surplus, which rounds the stored float up to an int. DataBean and
 * SchoolBean are static and Serializable, so they can be built without an outer instance and
 * serialized along with the model.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 登录类
 */
public class LibLoginModel extends BaseNetModel<LibLoginModel.DataBean> implements Serializable{


    /**
     * Static nested payload whose fields are serialized with the model; this also requires the
     * runtime List held in school to be serializable.
     */
    public static class DataBean implements Serializable{
        /**
         * Numeric user id; it reads 0 both when unset and when the value really is 0, since an int
         * has no null.
         */
        private int id;
        private String user_account;
        private int mechanism_id;
        private String phone;
        /**
         * Not printed by toString below, unlike most of the other profile strings.
         */
        private String password;
        private String nick_name;
        /**
         * Gender as an int code; this class gives no meaning to the values, and 0 is also the
         * unset default.
         */
        private int gender;
        private String birthday;
        /**
         * Int flag rather than a boolean, so any non-zero value passes through unchanged; callers
         * decide what counts as on.
         */
        private int is_birthday_display;
        private String bg_image;
        /**
         * Int type code, 0 when unset; this class attaches no meaning to any particular value.
         */
        private int user_type_id;
        private String name;
        private String cert_number;
        private String cert_images;
        private String graduated;
        private String join_date;
        private String head_image;
        private String city;
        private String description;
        private String remark;
        /**
         * created_at and updated_at are longs with no unit fixed here, and toString leaves both
         * out.
         */
        private long created_at;
        private long updated_at;
        /**
         * is_show and is_delete are int flags that default to 0; toString omits both.
         */
        private int is_show;
        private int is_delete;
        /**
         * Coin count as an int, so it holds at most 2147483647 and can never be absent, only 0.
         */
        private int coin;
        private String openid;
        private String wx_name;
        private String wx_headUrl;
        private int wx_sex;
        private String cert_image_back;
        /**
         * All school ids as one String, kept apart from the school list below; nothing here keeps
         * the two in step, so updating one leaves the other unchanged.
         */
        private String school_ids;
        /**
         * Raw float value that no getter returns as is; getVip_surplus gives it rounded up, while
         * toString prints the raw float, so a log can show 2.5 while the getter gives 3.
         */
        private float vip_surplus;
        /**
         * Expiry kept as a String that is never parsed or compared here; toString omits it.
         */
        private String expiry_time;
        private String hold_cert_image;

        /**
         * Null until setSchool is called, so callers that iterate over it must check for null
         * first.
         */
        private List<SchoolBean> school;

        public String getBg_image() {
            return bg_image;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCert_image_back() {
            return cert_image_back;
        }

        public String getCert_images() {
            return cert_images;
        }

        public String getCert_number() {
            return cert_number;
        }

        public String getCity() {
            return city;
        }

        public int getCoin() {
            return coin;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getDescription() {
            return description;
        }

        public String getExpiry_time() {
            return expiry_time;
        }

        public int getGender() {
            return gender;
        }

        public String getGraduated() {
            return graduated;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getHold_cert_image() {
            return hold_cert_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_birthday_display() {
            return is_birthday_display;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getJoin_date() {
            return join_date;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getOpenid() {
            return openid;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean.
         */
        public List<SchoolBean> getSchool() {
            return school;
        }

        public String getSchool_ids() {
            return school_ids;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public String getUser_account() {
            return user_account;
        }

        public int getUser_type_id() {
            return user_type_id;
        }

        /**
         * Rounds the float up with Math.ceil and then casts it to int: 2.1 gives 3, 3.0 gives 3,
         * and -0.4 gives -0.0, which casts to 0. Under Java's narrowing rules NaN casts to 0, and
         * anything above Integer.MAX_VALUE clamps to 2147483647. The getter returns an int while
         * the setter takes a float, so a getter-then-setter round trip turns 2.1 into 3.0.
         */
        public int getVip_surplus() {
            return (int) Math.ceil(vip_surplus);
        }

        public String getWx_headUrl() {
            return wx_headUrl;
        }

        public String getWx_name() {
            return wx_name;
        }

        public int getWx_sex() {
            return wx_sex;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCert_image_back(String cert_image_back) {
            this.cert_image_back = cert_image_back;
        }

        public void setCert_images(String cert_images) {
            this.cert_images = cert_images;
        }

        public void setCert_number(String cert_number) {
            this.cert_number = cert_number;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGraduated(String graduated) {
            this.graduated = graduated;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setHold_cert_image(String hold_cert_image) {
            this.hold_cert_image = hold_cert_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_birthday_display(int is_birthday_display) {
            this.is_birthday_display = is_birthday_display;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setJoin_date(String join_date) {
            this.join_date = join_date;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Keeps the caller's list reference as is, so later edits to that list are visible through
         * getSchool.
         */
        public void setSchool(List<SchoolBean> school) {
            this.school = school;
        }

        public void setSchool_ids(String school_ids) {
            this.school_ids = school_ids;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setUser_type_id(int user_type_id) {
            this.user_type_id = user_type_id;
        }

        /**
         * Accepts any float, including negatives and NaN; rounding happens only when
         * getVip_surplus reads the value.
         */
        public void setVip_surplus(float vip_surplus) {
            this.vip_surplus = vip_surplus;
        }

        public void setWx_headUrl(String wx_headUrl) {
            this.wx_headUrl = wx_headUrl;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public void setWx_sex(int wx_sex) {
            this.wx_sex = wx_sex;
        }

        @Override
        public String toString() {
            // Prints only some of the fields: password, created_at, updated_at, is_show,
            // is_delete, cert_image_back, school_ids, expiry_time and hold_cert_image are left
            // out, and vip_surplus appears as the raw float. The school list is added through the
            // list's own toString, which for standard lists prints each SchoolBean through its
            // toString below; an unset list prints as null.
            return "DataBean{" +
                    "id=" + id +
                    ", user_account='" + user_account + '\'' +
                    ", mechanism_id=" + mechanism_id +
                    ", phone='" + phone + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", gender=" + gender +
                    ", birthday='" + birthday + '\'' +
                    ", is_birthday_display=" + is_birthday_display +
                    ", bg_image='" + bg_image + '\'' +
                    ", user_type_id=" + user_type_id +
                    ", name='" + name + '\'' +
                    ", cert_number='" + cert_number + '\'' +
                    ", cert_images='" + cert_images + '\'' +
                    ", graduated='" + graduated + '\'' +
                    ", join_date='" + join_date + '\'' +
                    ", head_image='" + head_image + '\'' +
                    ", city='" + city + '\'' +
                    ", description='" + description + '\'' +
                    ", remark='" + remark + '\'' +
                    ", coin=" + coin +
                    ", vip_surplus=" + vip_surplus +
                    ", school=" + school +
                    ", openid='" + openid + '\'' +
                    ", wx_name='" + wx_name + '\'' +
                    ", wx_headUrl='" + wx_headUrl + '\'' +
                    ", wx_sex=" + wx_sex +
                    '}';
        }

        /**
         * One entry of the school list; it is static and Serializable, so it can be created
         * without an outer DataBean and serialized inside it.
         */
        public static class SchoolBean implements Serializable{
            /**
             * Int id here, whereas DataBean holds school_ids as a single String, so matching the
             * two needs an explicit conversion.
             */
            private int school_id;
            private String name;
            private String province;
            private String city;
            private String region;
            private String address;
            private String create_date;
            /**
             * Status as an int code with no meaning assigned in this class; 0 when unset.
             */
            private int status_id;
            private String liability_name;

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getLiability_name() {
                return liability_name;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }

            public String getRegion() {
                return region;
            }

            public int getSchool_id() {
                return school_id;
            }

            public int getStatus_id() {
                return status_id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setLiability_name(String liability_name) {
                this.liability_name = liability_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
            }

            @Override
            public String toString() {
                // Prints all nine fields with strings quoted, so an unset name shows as
                // name='null'.
                return "SchoolBean{" +
                        "school_id=" + school_id +
                        ", name='" + name + '\'' +
                        ", province='" + province + '\'' +
                        ", city='" + city + '\'' +
                        ", region='" + region + '\'' +
                        ", address='" + address + '\'' +
                        ", create_date='" + create_date + '\'' +
                        ", status_id=" + status_id +
                        ", liability_name='" + liability_name + '\'' +
                        '}';
            }
        }
    }
}
