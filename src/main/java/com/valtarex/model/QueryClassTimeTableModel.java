/*
 * Describes a timetable response as a list of entries: the outer model extends BaseNetModel with
 * List<DataBean> as its type argument, so one instance can carry several sessions. Each DataBean
 * describes one scheduled session with its class, room, course, pack, teacher and times, and may
 * hold a HomeworkBean. The beans only store and return values, with no sorting, filtering or check
 * that entries agree with each other. Strings start non-null and numbers at 0, while Homework
 * starts null and must be checked before use.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * As in the other models, no serialVersionUID is declared, so changing the fields of this class or
 * its nested beans breaks reading copies serialized before the change.
 */
public final class QueryClassTimeTableModel extends BaseNetModel<List<QueryClassTimeTableModel.DataBean>> implements Serializable {

    /**
     * One session entry. It shares many field names with NewClassDetailModel.DataBean, but the
     * types differ: Status is a String here, and ClassHour and PackNumber are primitive ints.
     * Values cannot be copied across without conversion.
     */
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String ClassId = "";
        private String ClassName = "";
        private String ClassRoomId = "";
        private String ClassRoomName = "";
        private String MechanismId = "";
        private String SchoolId = "";
        private String Date = "";
        private String CpId = "";
        private String Category = "";
        private String CourseType = "";
        private String CourseId = "";
        private String CourseName = "";
        private String PackId = "";
        private String PackName = "";
        private String TeacherId = "";
        private String TeacherName = "";
        private String TeacherHeaderImage = "";
        private String Status = "";
        /**
         * Primitive ints and longs here default to 0 and cannot hold null, so an unset hour, pack
         * number or time reads the same as a real 0.
         */
        private int ClassHour = 0;
        /**
         * StartTime/EndTime and StartClassTime/EndClassTime are two independent pairs of longs.
         * Nothing sets one pair from the other or checks that a start comes before its end.
         */
        private long StartTime = 0;
        private long EndTime = 0;

        /**
         * IsCoursePrepare is the only boxed field among these numbers, so it alone can be null.
         * Unboxing it into an int then throws NullPointerException.
         */
        private Integer IsCoursePrepare = 0;

        private int PackNumber = 0;

        private long StartClassTime = 0;

        private long EndClassTime = 0;

        private String Week="";

        private String Text="";

        /**
         * WeekP and CurPage are plain ints with no range check. Negative or out-of-range values
         * are stored exactly as given.
         */
        private int WeekP = 0;

        private int CurPage = 0;

        /**
         * Homework has no initializer, so an entry never given one returns null from getHomework.
         */
        private HomeworkBean Homework;
        public final String getCategory() {
            return Category;
        }

        public final void setCategory(String rightText) {
            Category = rightText;
        }

        public final String getCourseType() {
            return CourseType;
        }

        public final void setCourseType(String rightText) {
            CourseType = rightText;
        }

        public final String getCpId() {
            return CpId;
        }

        public final void setCpId(String rightText) {
            CpId = rightText;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final void setMechanismId(String rightText) {
            MechanismId = rightText;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String rightText) {
            SchoolId = rightText;
        }

        public final String getPackId() {
            return PackId;
        }

        public final void setPackId(String rightText) {
            PackId = rightText;
        }

        public final String getPackName() {
            return PackName;
        }

        public final void setPackName(String rightText) {
            PackName = rightText;
        }

        public final int getClassHour() {
            return ClassHour;
        }

        public final void setClassHour(int presenter) {
            ClassHour = presenter;
        }

        public final int getPackNumber() {
            return PackNumber;
        }

        public final void setPackNumber(int presenter) {
            PackNumber = presenter;
        }

        public final String getTeacherId() {
            return TeacherId;
        }

        public final void setTeacherId(String rightText) {
            TeacherId = rightText;
        }

        public final String getTeacherName() {
            return TeacherName;
        }

        public final void setTeacherName(String rightText) {
            TeacherName = rightText;
        }

        public final String getTeacherHeaderImage() {
            return TeacherHeaderImage;
        }

        public final void setTeacherHeaderImage(String rightText) {
            TeacherHeaderImage = rightText;
        }

        public final String getStatus() {
            return Status;
        }

        public final void setStatus(String rightText) {
            Status = rightText;
        }

        public final long getStartTime() {
            return StartTime;
        }

        public final void setStartTime(long eventName) {
            StartTime = eventName;
        }

        public final long getEndTime() {
            return EndTime;
        }

        public final void setEndTime(long eventName) {
            EndTime = eventName;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String rightText) {
            Id = rightText;
        }

        public final String getClassRoomName() {
            return ClassRoomName;
        }

        public final void setClassRoomName(String rightText) {
            ClassRoomName = rightText;
        }

        public final String getDate() {
            return Date;
        }

        public final void setDate(String rightText) {
            Date = rightText;
        }

        public final String getCourseId() {
            return CourseId;
        }

        public final void setCourseId(String rightText) {
            CourseId = rightText;
        }

        public final String getCourseName() {
            return CourseName;
        }

        public final void setCourseName(String rightText) {
            CourseName = rightText;
        }

        public final String getClassName() {
            return ClassName;
        }

        public final void setClassName(String rightText) {
            ClassName = rightText;
        }

        public final String getClassRoomId() {
            return ClassRoomId;
        }

        public final void setClassRoomId(String rightText) {
            ClassRoomId = rightText;
        }

        public final String getClassId() {
            return ClassId;
        }

        public final void setClassId(String rightText) {
            ClassId = rightText;
        }

        public final Integer getIsCoursePrepare() {
            return IsCoursePrepare;
        }

        public final void setIsCoursePrepare(Integer integer) {
            IsCoursePrepare = integer;
        }

        public final long getStartClassTime() {
            return StartClassTime;
        }

        public final void setStartClassTime(long eventName) {
            StartClassTime = eventName;
        }

        public final long getEndClassTime() {
            return EndClassTime;
        }

        public final void setEndClassTime(long eventName) {
            EndClassTime = eventName;
        }

        public final String getWeek() {
            return Week;
        }

        public final void setWeek(String rightText) {
            Week = rightText;
        }

        public final String getText() {
            return Text;
        }

        public final void setText(String rightText) {
            Text = rightText;
        }

        public final int getCurPage() {
            return CurPage;
        }

        public final void setCurPage(int presenter) {
            CurPage = presenter;
        }

        public final int getWeekP() {
            return WeekP;
        }

        public final void setWeekP(int presenter) {
            WeekP = presenter;
        }

        /**
         * Returns the stored HomeworkBean reference, not a copy; edits to it affect this entry.
         */
        public final HomeworkBean getHomework() {
            return Homework;
        }

        public final void setHomework(HomeworkBean bean) {
            Homework = bean;
        }



        /**
         * Its strings start non-null and NoNumber starts at 0. HomeworkJson and VipHomeworkJson
         * are held as raw strings that this class never parses, so any structure inside them is
         * handled by whatever code reads them.
         */
        public static final class HomeworkBean implements Serializable{
            private String CoverUrl= "";
            private String CourseAudio= "";
            private String StudyContent= "";
            private String HomeworkContent= "";
            private String HomeworkJson= "";
            private String HomeWorkType= "";
            /**
             * VipVideoUrls is a single String, not a list. Any splitting into separate entries
             * happens outside this class.
             */
            private String VipVideoUrls= "";
            private String VipStudyContent= "";
            private String VipHomeworkJson= "";
            private String CreateAt= "";
            private int NoNumber= 0;

            public final String getCoverUrl() {
                return CoverUrl;
            }

            public final void setCoverUrl(String rightText) {
                CoverUrl = rightText;
            }

            public final String getCourseAudio() {
                return CourseAudio;
            }

            public final void setCourseAudio(String rightText) {
                CourseAudio = rightText;
            }

            public final String getStudyContent() {
                return StudyContent;
            }

            public final void setStudyContent(String rightText) {
                StudyContent = rightText;
            }

            public final String getHomeworkContent() {
                return HomeworkContent;
            }

            public final void setHomeworkContent(String rightText) {
                HomeworkContent = rightText;
            }

            public final String getHomeworkJson() {
                return HomeworkJson;
            }

            public final void setHomeworkJson(String rightText) {
                HomeworkJson = rightText;
            }

            public final String getHomeWorkType() {
                return HomeWorkType;
            }

            public final void setHomeWorkType(String rightText) {
                HomeWorkType = rightText;
            }

            public final String getVipVideoUrls() {
                return VipVideoUrls;
            }

            public final void setVipVideoUrls(String rightText) {
                VipVideoUrls = rightText;
            }

            public final String getVipStudyContent() {
                return VipStudyContent;
            }

            public final void setVipStudyContent(String rightText) {
                VipStudyContent = rightText;
            }

            public final String getVipHomeworkJson() {
                return VipHomeworkJson;
            }

            public final void setVipHomeworkJson(String rightText) {
                VipHomeworkJson = rightText;
            }

            public final String getCreateAt() {
                return CreateAt;
            }

            public final void setCreateAt(String rightText) {
                CreateAt = rightText;
            }

            public final int getNoNumber() {
                return NoNumber;
            }

            /**
             * Stores the int as given, with no lower or upper bound.
             */
            public final void setNoNumber(int presenter) {
                NoNumber = presenter;
            }
        }
    }
}
