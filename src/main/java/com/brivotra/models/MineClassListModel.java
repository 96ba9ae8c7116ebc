/*
 * Describes a list of class entries as the payload of BaseNetModel, each entry a DataBean that may
 * hold one nested NextClassTimeBean. Both beans are mutable holders: every getter and setter
 * touches exactly one field, with no validation or derived value. String fields start as an empty
 * string and boxed Integer fields as 0, so a new bean reports those rather than null until a
 * setter stores something else. The NextClassTime reference, by contrast, starts null. The type
 * argument makes the payload a List of DataBean, not a single bean.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object only succeeds if every field reachable from it is
 * serializable; both nested beans implement Serializable, so they can be written when reached from
 * it.
 */
public final class MineClassListModel extends BaseNetModel<List<MineClassListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * Static nested, so an instance holds no hidden reference to a DataBean; it is attached to
         * one only through setNextClassTime.
         */
        public static final class NextClassTimeBean implements Serializable {
            /**
             * PackNumber and ClassHour are boxed Integers starting at 0; their setters accept
             * null, after which a caller unboxing the getter result into an int throws
             * NullPointerException.
             */
            private Integer PackNumber = 0;
            /**
             * IsCoursePrepare is a primitive int, so it starts at 0 and can never hold null,
             * unlike the boxed Integer fields beside it.
             */
            private int IsCoursePrepare;
            /**
             * EndTime, StartClassTime and StartTime are primitive longs starting at 0; no unit or
             * time zone is applied to them anywhere in this class.
             */
            private long EndTime;
            private String ClassTableId = "";
            private long StartClassTime;
            private String Text = "";
            private Integer ClassHour = 0;
            private String ClassRoomName = "";
            private String Date = "";
            private String PackName = "";
            /**
             * IsStartClass is kept as a String starting empty, not as a boolean or int, so any
             * test on it must be a string comparison.
             */
            private String IsStartClass = "";
            private String Week = "";
            private String PackId = "";
            private long StartTime;

            public final Integer getPackNumber() {
                return PackNumber;
            }

            public final void setPackNumber(Integer PackNumber) {
                this.PackNumber = PackNumber;
            }

            public final int getIsCoursePrepare() {
                return IsCoursePrepare;
            }

            public final void setIsCoursePrepare(int IsCoursePrepare) {
                this.IsCoursePrepare = IsCoursePrepare;
            }

            public final long getEndTime() {
                return EndTime;
            }

            public final void setEndTime(long EndTime) {
                this.EndTime = EndTime;
            }

            public final String getClassTableId() {
                return ClassTableId;
            }

            public final void setClassTableId(String ClassTableId) {
                this.ClassTableId = ClassTableId;
            }

            public final long getStartClassTime() {
                return StartClassTime;
            }

            public final void setStartClassTime(long StartClassTime) {
                this.StartClassTime = StartClassTime;
            }

            public final String getText() {
                return Text;
            }

            public final void setText(String Text) {
                this.Text = Text;
            }

            public final Integer getClassHour() {
                return ClassHour;
            }

            public final void setClassHour(Integer ClassHour) {
                this.ClassHour = ClassHour;
            }

            public final String getClassRoomName() {
                return ClassRoomName;
            }

            public final void setClassRoomName(String ClassRoomName) {
                this.ClassRoomName = ClassRoomName;
            }

            public final String getDate() {
                return Date;
            }

            public final void setDate(String Date) {
                this.Date = Date;
            }

            public final String getPackName() {
                return PackName;
            }

            public final void setPackName(String PackName) {
                this.PackName = PackName;
            }

            public final String getIsStartClass() {
                return IsStartClass;
            }

            public final void setIsStartClass(String IsStartClass) {
                this.IsStartClass = IsStartClass;
            }

            public final String getWeek() {
                return Week;
            }

            public final void setWeek(String Week) {
                this.Week = Week;
            }

            public final String getPackId() {
                return PackId;
            }

            public final void setPackId(String PackId) {
                this.PackId = PackId;
            }

            public final long getStartTime() {
                return StartTime;
            }

            public final void setStartTime(long StartTime) {
                this.StartTime = StartTime;
            }
        }

        /**
         * Primitive boolean, so it starts false and an unset value cannot be told apart from an
         * explicit false.
         */
        private boolean IsJp;
        /**
         * NextClassTime has no initializer and stays null until setNextClassTime runs, so callers
         * must null-check getNextClassTime before reading its fields.
         */
        private NextClassTimeBean NextClassTime;
        private String ClassName = "";
        private String HeadImageUrl = "";
        private String Category = "";
        private String CourseType = "";
        private String ClassId = "";
        /**
         * ClassLevel, LeaveNum, UseNumber, PackNumber and ClassHour are boxed Integers starting at
         * 0, as is OriginalLevel declared further down; a null stored through a setter makes
         * unboxing throw.
         */
        private Integer ClassLevel = 0;
        private String ClassCode = "";
        private Integer LeaveNum = 0;
        private Integer UseNumber = 0;
        /**
         * PackId, PackNumber, PackName and ClassHour also exist on NextClassTimeBean; the two sets
         * are separate fields and nothing here keeps them in step.
         */
        private String PackId = "";
        private Integer PackNumber = 0;
        private String PackName = "";
        private Integer ClassHour = 0;

        public final boolean getIsJp() {
            return IsJp;
        }

        public final void setIsJp(boolean IsJp) {
            this.IsJp = IsJp;
        }

        /**
         * Returns the stored reference itself, so changes made through the returned bean are seen
         * by this DataBean.
         */
        public final NextClassTimeBean getNextClassTime() {
            return NextClassTime;
        }

        public final void setNextClassTime(NextClassTimeBean NextClassTime) {
            this.NextClassTime = NextClassTime;
        }

        public final String getClassName() {
            return ClassName;
        }

        public final void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public final String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public final void setHeadImageUrl(String HeadImageUrl) {
            this.HeadImageUrl = HeadImageUrl;
        }

        public final String getCategory() {
            return Category;
        }

        public final void setCategory(String Category) {
            this.Category = Category;
        }

        public final String getCourseType() {
            return CourseType;
        }

        public final void setCourseType(String CourseType) {
            this.CourseType = CourseType;
        }

        /**
         * Reads OriginalLevel, whose declaration sits below; Java lets a method use a field
         * declared later, and its 0 initializer still runs during construction.
         */
        public final Integer getOriginalLevel() {
            return OriginalLevel;
        }

        public final void setOriginalLevel(Integer OriginalLevel) {
            this.OriginalLevel = OriginalLevel;
        }

        private Integer OriginalLevel = 0;

        public final Integer getClassLevel() {
            return ClassLevel;
        }

        public final void setClassLevel(Integer ClassLevel) {
            this.ClassLevel = ClassLevel;
        }

        public final String getClassCode() {
            return ClassCode;
        }

        public final void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public final Integer getLeaveNum() {
            return LeaveNum;
        }

        public final void setLeaveNum(Integer LeaveNum) {
            this.LeaveNum = LeaveNum;
        }

        public final String getPackId() {
            return PackId;
        }

        public final void setPackId(String PackId) {
            this.PackId = PackId;
        }

        public final String getPackName() {
            return PackName;
        }

        public final void setPackName(String PackName) {
            this.PackName = PackName;
        }

        public final Integer getClassHour() {
            return ClassHour;
        }

        public final void setClassHour(Integer ClassHour) {
            this.ClassHour = ClassHour;
        }

        public final Integer getPackNumber() {
            return PackNumber;
        }

        public final void setPackNumber(Integer PackNumber) {
            this.PackNumber = PackNumber;
        }

        public final String getClassId() {
            return ClassId;
        }

        public final void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public final Integer getUseNumber() {
            return UseNumber;
        }

        public final void setUseNumber(Integer UseNumber) {
            this.UseNumber = UseNumber;
        }
    }
}
