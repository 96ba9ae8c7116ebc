/*
 * Describes a response whose payload is a list of DataBean records, each linking identifiers, a
 * school and a mechanism to a status int, an optional AccountBean and an optional
 * NextClassTimeBean. AccountBean in turn carries counters and a list of ClassBean entries. Reading
 * a class name therefore walks DataBean to AccountBean to ClassList to ClassBean, with a null
 * check at each object or list step. None of the nested types has logic: getters return stored
 * values or references unchanged and setters overwrite them. Only the object and list fields start
 * out null.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard makes the payload readable as DataBean items but lets nothing except null be added
 * through this type. Since DataBean is final, elements are DataBean instances or null.
 */
public final class StuCourseListInfoModel extends BaseNetModel<List<? extends StuCourseListInfoModel.DataBean>> implements Serializable {


    /**
     * Account and NextClassTime are the only fields without initializers, so getAccount and
     * getNextClassTime can return null. Every string field here starts non-null until a setter
     * stores null.
     */
    public static final class DataBean implements Serializable {
        private AccountBean Account;
        private String Appt = "";
        private String Id = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        private NextClassTimeBean NextClassTime;
        private String Remark = "";
        private String SchoolId = "";
        private String SchoolName = "";
        /**
         * Status is a primitive int, so an unset value reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int Status;
        private String UserId = "";

        /**
         * Returns the stored AccountBean itself, not a copy, so edits made through it change this
         * record.
         */
        public final AccountBean getAccount() {
            return Account;
        }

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

        public final NextClassTimeBean getNextClassTime() {
            return NextClassTime;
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

        public final int getStatus() {
            return Status;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setAccount(AccountBean account) {
            this.Account = account;
        }

        public final void setAppt(String appt) {
            this.Appt = appt;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public final void setMechanismName(String mechanismName) {
            this.MechanismName = mechanismName;
        }

        public final void setMechanismNickName(String mechanismNickName) {
            this.MechanismNickName = mechanismNickName;
        }

        /**
         * Stores the given reference as is; passing null removes the next-class data, and readers
         * of getNextClassTime must handle that.
         */
        public final void setNextClassTime(NextClassTimeBean nextClassTime) {
            this.NextClassTime = nextClassTime;
        }

        public final void setRemark(String remark) {
            this.Remark = remark;
        }

        public final void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        public final void setSchoolName(String schoolName) {
            this.SchoolName = schoolName;
        }

        public final void setStatus(int status) {
            this.Status = status;
        }

        public final void setUserId(String userId) {
            this.UserId = userId;
        }

        /**
         * Time-like fields come in three shapes: Date and Week are strings, StartTime and EndTime
         * are longs, and StartClassTime is an int. Moving one of the long values into
         * StartClassTime therefore needs an explicit cast, which can truncate large values.
         */
        public static final class NextClassTimeBean implements Serializable {

            private String ClassRoomName = "";
            private String ClassTableId = "";
            private String Date = "";
            private long EndTime;
            /**
             * IsCoursePrepare is an int while IsStartClass is a String, so the two are tested
             * differently: one numerically, the other by string comparison. Unset, the first reads
             * 0 and the second is non-null.
             */
            private int IsCoursePrepare;
            private String IsStartClass = "";
            private String PackId = "";
            /**
             * PackNumber is primitive here, so it reads 0 when unset. The field of the same name
             * in StudyProgressModel's ClassPackStructBean is an Integer and can be null.
             */
            private int PackNumber;
            private String PackName = "";
            private int StartClassTime;
            private long StartTime;
            private String Text = "";
            private String Week = "";

            /**
             * ClassHour is declared apart from the other fields but behaves the same way: a
             * primitive int that defaults to 0, with its accessors placed first.
             */
            private int ClassHour;

            public final int getClassHour() {
                return ClassHour;
            }

            public final void setClassHour(int classHour) {
                this.ClassHour = classHour;
            }

            public final String getClassRoomName() {
                return ClassRoomName;
            }

            public final String getClassTableId() {
                return ClassTableId;
            }

            public final String getDate() {
                return Date;
            }

            public final long getEndTime() {
                return EndTime;
            }

            public final int getIsCoursePrepare() {
                return IsCoursePrepare;
            }

            public final String getIsStartClass() {
                return IsStartClass;
            }

            public final String getPackId() {
                return PackId;
            }

            public final String getPackName() {
                return PackName;
            }

            public final int getPackNumber() {
                return PackNumber;
            }

            public final int getStartClassTime() {
                return StartClassTime;
            }

            public final long getStartTime() {
                return StartTime;
            }

            public final String getText() {
                return Text;
            }

            public final String getWeek() {
                return Week;
            }

            public final void setClassRoomName(String classRoomName) {
                this.ClassRoomName = classRoomName;
            }

            public final void setClassTableId(String classTableId) {
                this.ClassTableId = classTableId;
            }

            public final void setDate(String date) {
                this.Date = date;
            }

            public final void setEndTime(long endTime) {
                this.EndTime = endTime;
            }

            public final void setIsCoursePrepare(int isCoursePrepare) {
                this.IsCoursePrepare = isCoursePrepare;
            }

            public final void setIsStartClass(String isStartClass) {
                this.IsStartClass = isStartClass;
            }

            public final void setPackId(String packId) {
                this.PackId = packId;
            }

            public final void setPackName(String packName) {
                this.PackName = packName;
            }

            public final void setPackNumber(int packNumber) {
                this.PackNumber = packNumber;
            }

            public final void setStartClassTime(int startClassTime) {
                this.StartClassTime = startClassTime;
            }

            public final void setStartTime(long startTime) {
                this.StartTime = startTime;
            }

            public final void setText(String text) {
                this.Text = text;
            }

            public final void setWeek(String week) {
                this.Week = week;
            }


        }

        /**
         * Groups course and usage data for a record. It holds the only list in this file,
         * ClassList, whose elements are ClassBean. ClassBean is a sibling nested type, reachable
         * by simple name because both are members of DataBean.
         */
        public static final class AccountBean implements Serializable {
            private String AccountId = "";
            private String Category = "";
            /**
             * ClassList has no initializer, so it is null until setClassList runs; iterating it
             * without a null check throws NullPointerException.
             */
            private List<ClassBean> ClassList;
            private String CourseId = "";
            private String CourseName = "";
            private String CourseType = "";
            /**
             * LeaveNum, PayStatus, TotalNumber and UsedNumber are independent ints with no checks
             * between them. For example, setting TotalNumber to 10 and UsedNumber to 12 is
             * accepted, so any remainder a caller computes from them can be negative.
             */
            private int LeaveNum;
            private int PayStatus;
            private int TotalNumber;
            private int UsedNumber;

            public final String getAccountId() {
                return AccountId;
            }

            public final String getCategory() {
                return Category;
            }

            /**
             * Returns the stored list itself, so adding or removing entries through it changes
             * this AccountBean.
             */
            public final List<ClassBean> getClassList() {
                return ClassList;
            }

            public final String getCourseId() {
                return CourseId;
            }

            public final String getCourseName() {
                return CourseName;
            }

            public final String getCourseType() {
                return CourseType;
            }

            public final int getLeaveNum() {
                return LeaveNum;
            }

            public final int getPayStatus() {
                return PayStatus;
            }

            public final int getTotalNumber() {
                return TotalNumber;
            }

            public final int getUsedNumber() {
                return UsedNumber;
            }

            public final void setAccountId(String accountId) {
                this.AccountId = accountId;
            }

            public final void setCategory(String category) {
                this.Category = category;
            }

            /**
             * Stores the given reference without copying, so later changes the caller makes to
             * that list show up here, and passing null clears it.
             */
            public final void setClassList(List<ClassBean> classList) {
                this.ClassList = classList;
            }

            public final void setCourseId(String courseId) {
                this.CourseId = courseId;
            }

            public final void setCourseName(String courseName) {
                this.CourseName = courseName;
            }

            public final void setCourseType(String courseType) {
                this.CourseType = courseType;
            }

            public final void setLeaveNum(int leaveNum) {
                this.LeaveNum = leaveNum;
            }

            public final void setPayStatus(int payStatus) {
                this.PayStatus = payStatus;
            }

            public final void setTotalNumber(int totalNumber) {
                this.TotalNumber = totalNumber;
            }

            public final void setUsedNumber(int usedNumber) {
                this.UsedNumber = usedNumber;
            }


        }

        /**
         * Innermost entry of the tree: an id string and a name string, both non-null until a
         * setter stores null.
         */
        public static final class ClassBean implements Serializable {

            private String ClassId = "";
            private String ClassName = "";


            public final String getClassId() {
                return ClassId;
            }

            public final String getClassName() {
                return ClassName;
            }

            public final void setClassId(String classId) {
                this.ClassId = classId;
            }

            public final void setClassName(String className) {
                this.ClassName = className;
            }


        }

    }
}
