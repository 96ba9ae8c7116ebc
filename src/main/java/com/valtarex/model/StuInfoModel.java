/*
 * Holds one student record. DataBean carries identifiers, names, a star total with its update
 * stamp, a list of per-type star counts, and a nested UserBean with the account's personal
 * details. The outer class fixes BaseNetModel's type argument to DataBean, and every nested class
 * implements Serializable so the whole object graph can go through Java serialization. Getters
 * return stored references and setters overwrite them without checks, so a value set to null reads
 * back as null.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class StuInfoModel extends BaseNetModel<StuInfoModel.DataBean> implements Serializable {

    /**
     * No class here declares serialVersionUID, so the JVM derives one from the class shape;
     * adding, removing or retyping a field makes earlier serialized copies fail to read back.
     */
    public static final class DataBean implements Serializable {
        /**
         * String fields start as empty strings, so reads return "" rather than null until a setter
         * stores null.
         */
        private String Id = "";
        private String Remark = "";
        private String SchoolId = "";
        private String UserId = "";
        private String UserName = "";
        /**
         * Boxed Integer defaulting to 0; if null is stored, unboxing it to int throws
         * NullPointerException.
         */
        private Integer Status = 0;
        private String SchoolName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        private String Appt = "";
        /**
         * Changes only through setStarUpdateAt; setting StarNumberArr or StarNumberTotal does not
         * touch it.
         */
        private Long StarUpdateAt = 0L;
        /**
         * Kept apart from StarNumberArr, and no method sums the list. For example, a list with
         * Number values 2 and 3 can sit beside a total other than 5 if the setters were given
         * that.
         */
        private Integer StarNumberTotal = 0;

        /**
         * Null by default, unlike the string fields, so callers must check it before iterating.
         * For serialization to succeed, the stored List implementation must itself be
         * serializable, as ArrayList is.
         */
        private List<StarNumberArrBean> StarNumberArr;
        /**
         * Null until setUser runs; check it before reading any UserBean field.
         */
        private UserBean User;

        public final String getAppt() {
            return Appt;
        }

        public final String getId() {
            return Id;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final String getMechanismName() {
            return MechanismName;
        }

        public final String getMechanismNickName() {
            return MechanismNickName;
        }

        public final String getRemark() {
            return Remark;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getSchoolName() {
            return SchoolName;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public final List<StarNumberArrBean> getStarNumberArr() {
            return StarNumberArr;
        }

        public final Integer getStarNumberTotal() {
            return StarNumberTotal;
        }

        public final Long getStarUpdateAt() {
            return StarUpdateAt;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final UserBean getUser() {
            return User;
        }

        public final String getUserId() {
            return UserId;
        }

        public final String getUserName() {
            return UserName;
        }

        public final void setAppt(String x) {
            this.Appt = x;
        }

        public final void setId(String x) {
            this.Id = x;
        }

        public final void setMechanismId(String x) {
            this.MechanismId = x;
        }

        public final void setMechanismName(String x) {
            this.MechanismName = x;
        }

        public final void setMechanismNickName(String x) {
            this.MechanismNickName = x;
        }

        public final void setRemark(String x) {
            this.Remark = x;
        }

        public final void setSchoolId(String x) {
            this.SchoolId = x;
        }

        public final void setSchoolName(String x) {
            this.SchoolName = x;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public final void setStarNumberArr(List<StarNumberArrBean> x) {
            this.StarNumberArr = x;
        }

        public final void setStarNumberTotal(Integer x) {
            this.StarNumberTotal = x;
        }

        public final void setStarUpdateAt(Long x) {
            this.StarUpdateAt = x;
        }

        public final void setStatus(Integer x) {
            this.Status = x;
        }

        public final void setUser(UserBean x) {
            this.User = x;
        }

        public final void setUserId(String x) {
            this.UserId = x;
        }

        public final void setUserName(String x) {
            this.UserName = x;
        }


        /**
         * One star entry: a TypeId, a Name and a count in Number, each defaulting to empty or 0.
         */
        public static final class StarNumberArrBean implements Serializable {
            private String TypeId = "";
            private String Name = "";
            /**
             * Boxed Integer; a stored null throws NullPointerException when unboxed.
             */
            private Integer Number = 0;

            public final String getName() {
                return Name;
            }

            public final Integer getNumber() {
                return Number;
            }

            public final String getTypeId() {
                return TypeId;
            }

            public final void setName(String x) {
                this.Name = x;
            }

            public final void setNumber(Integer x) {
                this.Number = x;
            }

            public final void setTypeId(String x) {
                this.TypeId = x;
            }
        }

        /**
         * Shares the field names Appt, Id and Status with DataBean, but the two copies are
         * independent: setUser does not change DataBean's fields, and no setter copies between
         * them.
         */
        public static final class UserBean implements Serializable {
            private Integer Age = 0;
            private String Appt = "";
            /**
             * Stored as text with no parsing here, and Age is a separate field that nothing
             * recomputes from it.
             */
            private String Birthday = "";
            private String HeaderImage = "";
            private String Id = "";
            /**
             * An Integer, unlike the String Id above, so the two are not interchangeable.
             */
            private Integer JpUserId = 0;
            private String Name = "";
            private String Phone = "";
            private String Sex = "";
            private Integer Status = 0;
            /**
             * VipDay and VipEndTime are stored separately, and nothing here derives one from the
             * other.
             */
            private Integer VipDay = 0;
            private String VipEndTime = "";

            public final Integer getAge() {
                return Age;
            }

            public final String getAppt() {
                return Appt;
            }

            public final String getBirthday() {
                return Birthday;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final String getId() {
                return Id;
            }

            public final Integer getJpUserId() {
                return JpUserId;
            }

            public final String getName() {
                return Name;
            }

            public final String getPhone() {
                return Phone;
            }

            public final String getSex() {
                return Sex;
            }

            public final Integer getStatus() {
                return Status;
            }

            public final Integer getVipDay() {
                return VipDay;
            }

            public final String getVipEndTime() {
                return VipEndTime;
            }

            public final void setAge(Integer x) {
                this.Age = x;
            }

            public final void setAppt(String x) {
                this.Appt = x;
            }

            public final void setBirthday(String x) {
                this.Birthday = x;
            }

            public final void setHeaderImage(String x) {
                this.HeaderImage = x;
            }

            public final void setId(String x) {
                this.Id = x;
            }

            public final void setJpUserId(Integer x) {
                this.JpUserId = x;
            }

            public final void setName(String x) {
                this.Name = x;
            }

            public final void setPhone(String x) {
                this.Phone = x;
            }

            public final void setSex(String x) {
                this.Sex = x;
            }

            public final void setStatus(Integer x) {
                this.Status = x;
            }

            public final void setVipDay(Integer x) {
                this.VipDay = x;
            }

            public final void setVipEndTime(String x) {
                // Stores the value as given with no format check, like every setter in this class.
                this.VipEndTime = x;
            }
        }
    }
}
