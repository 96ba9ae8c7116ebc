/*
 * Detail response model: the BaseNetModel type argument binds its payload to the nested DataBean.
 * That bean describes one entry (profile, media URLs, sharing texts, ranking, good_count) and
 * carries a list of ListBean entries with mostly the same fields. Both beans are plain field
 * holders with getters and setters, no validation and no toString, so printing one shows only
 * Object's default class-name-and-hash form. Unset ints and longs read 0, and strings and the list
 * read null. ListBean's created_at and updated_at are ints, not longs, and it has no title or
 * sharing fields.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 皇家赛车详情
 */
public class LibRoyalMatchDetail extends BaseNetModel<LibRoyalMatchDetail.DataBean> implements Serializable {


    /**
     * Static and Serializable, so it can be built without an outer instance; serializing it also
     * requires the runtime List held in list to be serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int mechanism_id;
        /**
         * User id held as a String while id and mechanism_id are ints; keep each in its own type
         * when comparing.
         */
        private String user_id;
        /**
         * img_url and video_url are plain Strings, and no URL format is checked.
         */
        private String img_url;
        private String video_url;
        /**
         * shared_title, shared_url and shared_notice exist only on this outer bean; ListBean has
         * no sharing fields.
         */
        private String shared_title;
        private String shared_url;
        private String shared_notice;
        /**
         * Status as free text; no set of allowed values is enforced here.
         */
        private String status;
        /**
         * created_at and updated_at are longs here but ints in ListBean, so copying them from this
         * bean into a ListBean needs a narrowing cast that wraps any value above 2147483647.
         */
        private long created_at;
        private long updated_at;
        /**
         * is_show and is_delete are int flags that default to 0; no values are rejected.
         */
        private int is_show;
        private int is_delete;
        private String name;
        /**
         * age and sex are ints that default to 0, so an unset age reads as age 0.
         */
        private int age;
        private int sex;
        /**
         * The mechanism String sits beside the int mechanism_id; the two are stored separately and
         * nothing here keeps them consistent.
         */
        private String mechanism;
        private String area;
        private String city;
        private String province;
        /**
         * Ranking as an int with no ordering or bounds enforced; 0 when unset.
         */
        private int ranking;
        private String phone;
        private String email;
        private String address;
        /**
         * Birthday is stored as an int, not a date type, and its encoding is not defined in this
         * class.
         */
        private int birthday;
        private String title;
        /**
         * Count held as a long, so it can go beyond the int range that most other numeric fields
         * use.
         */
        private long good_count;
        private String remark;

        /**
         * Null until setList is called, so iterate over it only after a null check.
         */
        private List<ListBean> list;

        public String getAddress() {
            return address;
        }

        public int getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public int getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getEmail() {
            return email;
        }

        public long getGood_count() {
            return good_count;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public String getMechanism() {
            return mechanism;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public int getRanking() {
            return ranking;
        }

        public String getRemark() {
            return remark;
        }

        public int getSex() {
            return sex;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBirthday(int birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGood_count(long good_count) {
            this.good_count = good_count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMechanism(String mechanism) {
            this.mechanism = mechanism;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setShared_notice(String shared_notice) {
            this.shared_notice = shared_notice;
        }

        public void setShared_title(String shared_title) {
            this.shared_title = shared_title;
        }

        public void setShared_url(String shared_url) {
            this.shared_url = shared_url;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        /**
         * Static element type of list; it mirrors most of the outer fields but has no list of its
         * own, so nesting stops at one level.
         */
        public static class ListBean implements Serializable {
            private int id;
            private int mechanism_id;
            private String user_id;
            private String img_url;
            private String video_url;
            /**
             * created_at and updated_at are ints here, so they hold at most 2147483647, while the
             * outer bean's are longs.
             */
            private int created_at;
            private int updated_at;
            private int is_show;
            private int is_delete;
            private String name;
            /**
             * age and sex default to 0, as in the outer bean.
             */
            private int age;
            private int sex;
            private String area;
            private String city;
            private String province;
            /**
             * mechanism again sits beside an int mechanism_id, and each is set independently.
             */
            private String mechanism;
            /**
             * Int ranking as in the outer bean; this class enforces no ordering among list
             * entries.
             */
            private int ranking;
            private String phone;
            private String email;
            private String address;
            /**
             * Int birthday like the outer bean's; no date parsing happens here.
             */
            private int birthday;
            private String remark;
            /**
             * Status as free text, matching the outer String status field.
             */
            private String status;

            /**
             * A long like the outer good_count, so copying it between the beans needs no cast.
             */
            private long good_count;

            public String getAddress() {
                return address;
            }

            public int getAge() {
                return age;
            }

            public String getArea() {
                return area;
            }

            public int getBirthday() {
                return birthday;
            }

            public String getCity() {
                return city;
            }

            /**
             * Returns the int field; widening it to a long to compare with the outer created_at is
             * implicit and loses nothing.
             */
            public int getCreated_at() {
                return created_at;
            }

            public String getEmail() {
                return email;
            }

            public long getGood_count() {
                return good_count;
            }

            public int getId() {
                return id;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public int getIs_show() {
                return is_show;
            }

            public String getMechanism() {
                return mechanism;
            }

            public int getMechanism_id() {
                return mechanism_id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public int getRanking() {
                return ranking;
            }

            public String getRemark() {
                return remark;
            }

            public int getSex() {
                return sex;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Returns an int, so callers that expect the outer bean's long getUpdated_at must
             * widen it.
             */
            public int getUpdated_at() {
                return updated_at;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setBirthday(int birthday) {
                this.birthday = birthday;
            }

            public void setCity(String city) {
                this.city = city;
            }

            /**
             * Takes an int, so passing the outer bean's long created_at needs an explicit cast
             * that keeps only the low 32 bits; 4294967297 would become 1.
             */
            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setGood_count(long good_count) {
                this.good_count = good_count;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_show(int is_show) {
                this.is_show = is_show;
            }

            public void setMechanism(String mechanism) {
                this.mechanism = mechanism;
            }

            public void setMechanism_id(int mechanism_id) {
                this.mechanism_id = mechanism_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Like setCreated_at, it takes an int, so a long value needs an explicit narrowing
             * cast.
             */
            public void setUpdated_at(int updated_at) {
                this.updated_at = updated_at;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
