/*
 * Types a BaseNetModel with a list of DataBean records. Each record holds school and mechanism
 * identifiers and names, status values, a next class time of unfixed shape, and nested account and
 * user beans. All nested types are plain serializable holders with final getter and setter pairs.
 * Strings default to "" and int fields to 0, except SignStatus, which starts at 1.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard List<? extends DataBean> lets the list be read as DataBean elements, but nothing
 * except null can be added through that type.
 */
public final class MsgClassStuListModel extends BaseNetModel<List<? extends MsgClassStuListModel.DataBean>> implements Serializable {
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String Remark = "";
        private String SchoolId = "";
        private String UserId = "";
        private String SchoolName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        private String Appt = "";
        /**
         * Starts at 1 rather than 0, so an entry whose SignStatus is never set reads as 1.
         */
        private int SignStatus = 1;
        /**
         * Primitive ints, unlike the boxed Integer fields in the other models, can never be null
         * and default to 0.
         */
        private int NewFiveStar;
        /**
         * Account and User start null and are only present once set, so getAccount and getUser
         * need null checks.
         */
        private AccountBean Account;
        private int Status;
        /**
         * Typed as Object, so callers must check its runtime type before use. When Gson fills an
         * Object field, it produces a String, Double, Boolean, List or Map, depending on the JSON
         * value. Java serialization of this bean also needs whatever is stored here to be
         * Serializable.
         */
        private Object NextClassTime;
        private UserBean User;

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final String getRemark() {
            return Remark;
        }

        public final void setRemark(String remark) {
            Remark = remark;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        /**
         * UserId is a separate field from User.getId(), and nothing here links the two.
         */
        public final String getUserId() {
            return UserId;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }

        public final String getSchoolName() {
            return SchoolName;
        }

        public final void setSchoolName(String schoolName) {
            SchoolName = schoolName;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final void setMechanismId(String mechanismId) {
            MechanismId = mechanismId;
        }

        public final String getMechanismName() {
            return MechanismName;
        }

        public final void setMechanismName(String mechanismName) {
            MechanismName = mechanismName;
        }

        public final String getMechanismNickName() {
            return MechanismNickName;
        }

        public final void setMechanismNickName(String mechanismNickName) {
            MechanismNickName = mechanismNickName;
        }

        public final String getAppt() {
            return Appt;
        }

        public final void setAppt(String appt) {
            Appt = appt;
        }

        public final int getNewFiveStar() {
            return NewFiveStar;
        }

        /**
         * The parameter shares the field's name, so this. is needed to assign the field rather
         * than the parameter.
         */
        public final void setNewFiveStar(int NewFiveStar) {
            this.NewFiveStar = NewFiveStar;
        }

        public final int getSignStatus() {
            return SignStatus;
        }

        public final void setSignStatus(int signStatus) {
            SignStatus = signStatus;
        }

        public final AccountBean getAccount() {
            return Account;
        }

        public final void setAccount(AccountBean account) {
            Account = account;
        }

        public final int getStatus() {
            return Status;
        }

        public final void setStatus(int status) {
            Status = status;
        }

        public final Object getNextClassTime() {
            return NextClassTime;
        }

        public final void setNextClassTime(Object nextClassTime) {
            NextClassTime = nextClassTime;
        }

        public final UserBean getUser() {
            return User;
        }

        public final void setUser(UserBean user) {
            User = user;
        }

        /**
         * Its ClassId and ClassName are reached through getAccount(), which may return null.
         */
        public static final class AccountBean implements Serializable {
            private String AccountId = "";
            private String Category = "";
            private String CourseType = "";
            private String ClassId = "";
            private String ClassName = "";

            public final String getAccountId() {
                return AccountId;
            }

            public final void setAccountId(String accountId) {
                AccountId = accountId;
            }

            public final String getCategory() {
                return Category;
            }

            public final void setCategory(String category) {
                Category = category;
            }

            public final String getCourseType() {
                return CourseType;
            }

            public final void setCourseType(String courseType) {
                CourseType = courseType;
            }

            public final String getClassId() {
                return ClassId;
            }

            public final void setClassId(String classId) {
                ClassId = classId;
            }

            public final String getClassName() {
                return ClassName;
            }

            public final void setClassName(String className) {
                ClassName = className;
            }
        }

        /**
         * Sex and Age are primitive ints defaulting to 0, while Birthday is a String, so no
         * agreement between Age and Birthday is enforced here.
         */
        public static final class UserBean implements Serializable {
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private int Sex;
            private int Age;
            private String HeaderImage = "";
            private String Birthday = "";

            public final String getId() {
                return Id;
            }

            public final void setId(String id) {
                Id = id;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String name) {
                Name = name;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String phone) {
                Phone = phone;
            }

            /**
             * Returns 0 both when Sex was never set and when it was set to 0, so the two cases
             * cannot be told apart.
             */
            public final int getSex() {
                return Sex;
            }

            public final void setSex(int sex) {
                Sex = sex;
            }

            public final int getAge() {
                return Age;
            }

            public final void setAge(int age) {
                Age = age;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String headerImage) {
                HeaderImage = headerImage;
            }

            public final String getBirthday() {
                return Birthday;
            }

            public final void setBirthday(String birthday) {
                Birthday = birthday;
            }
        }
    }
}
