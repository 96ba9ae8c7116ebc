/*
 * Describes a response payload for a class session: NextClassTableModel fixes BaseNetModel's type
 * argument to DataBean, DataBean carries the session's identifiers, names, times and counters, and
 * an optional nested HomeworkBean carries homework details. Both nested classes are plain holders
 * with one getter and one setter per field and no logic, so values pass through unchanged. String
 * fields start as empty strings and numeric fields as zero, while Homework starts null, so readers
 * must check getHomework before using it.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Adds no members of its own; whatever BaseNetModel provides is exposed with DataBean as its type
 * argument, so code reading the payload through the base class receives a DataBean.
 */
public final class NextClassTableModel extends BaseNetModel<NextClassTableModel.DataBean> {

    /**
     * Static nested, so a DataBean can be created without any NextClassTableModel instance; its
     * only object field that is not a String, Homework, is Serializable too, so a populated
     * DataBean can be written whole through Java serialization.
     */
    public static final class DataBean implements Serializable {

        /**
         * Also static nested and Serializable; in this code it is reached only through DataBean's
         * Homework field and holds no link back to its DataBean.
         */
        public final static class HomeworkBean implements Serializable {
            /**
             * Field names begin with a capital letter while the accessors imply lowercase
             * properties (CoverUrl versus the coverUrl of getCoverUrl), so reflection by field
             * name and by bean property see different names; renaming a field alters any
             * field-based mapping.
             */
            private String CoverUrl = "";

            /**
             * Setters store the argument as given, so passing null replaces the empty-string
             * default and the matching getter then returns null.
             */
            public final void setCoverUrl(String coverUrl) {
                CoverUrl = coverUrl;
            }

            public final void setCourseAudio(String courseAudio) {
                CourseAudio = courseAudio;
            }

            public final void setStudyContent(String studyContent) {
                StudyContent = studyContent;
            }

            public final void setHomeworkContent(String homeworkContent) {
                HomeworkContent = homeworkContent;
            }

            public final void setHomeworkJson(String homeworkJson) {
                HomeworkJson = homeworkJson;
            }

            public final void setHomeWorkType(String homeWorkType) {
                HomeWorkType = homeWorkType;
            }

            /**
             * NoNumber is a primitive int, so it cannot be null and reads as 0 until set.
             */
            public final void setNoNumber(int noNumber) {
                NoNumber = noNumber;
            }

            public final void setCreateAt(String createAt) {
                CreateAt = createAt;
            }

            private String CourseAudio = "";
            private String StudyContent = "";
            private String HomeworkContent = "";
            private String HomeworkJson = "";
            private String HomeWorkType = "";
            private int NoNumber;
            private String CreateAt = "";

            public final String getCoverUrl() {
                return this.CoverUrl;
            }

            public final String getCourseAudio() {
                return this.CourseAudio;
            }

            public final String getStudyContent() {
                return this.StudyContent;
            }

            public final String getHomeworkContent() {
                return this.HomeworkContent;
            }

            public final String getHomeworkJson() {
                return this.HomeworkJson;
            }

            public final String getHomeWorkType() {
                return this.HomeWorkType;
            }

            public final int getNoNumber() {
                return this.NoNumber;
            }

            public final String getCreateAt() {
                return this.CreateAt;
            }
        }

        /**
         * DataBean's accessors follow the same pattern as HomeworkBean's: each getter returns the
         * field as stored and each setter overwrites it with no validation, trimming or range
         * check.
         */
        public final String getId() {
            return this.Id;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final String getClassId() {
            return this.ClassId;
        }

        public final void setClassId(String classId) {
            this.ClassId = classId;
        }

        public final String getClassName() {
            return this.ClassName;
        }

        public final void setClassName(String className) {
            this.ClassName = className;
        }

        public final String getClassRoomId() {
            return this.ClassRoomId;
        }

        public final void setClassRoomId(String classRoomId) {
            this.ClassRoomId = classRoomId;
        }

        public final String getClassRoomName() {
            return this.ClassRoomName;
        }

        public final void setClassRoomName(String classRoomName) {
            this.ClassRoomName = classRoomName;
        }

        public final String getMechanismId() {
            return this.MechanismId;
        }

        public final void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        /**
         * Date and Week are kept as strings exactly as received; nothing here parses them or
         * checks them against the numeric time fields.
         */
        public final String getDate() {
            return this.Date;
        }

        public final void setDate(String date) {
            this.Date = date;
        }

        public final String getCpId() {
            return this.CpId;
        }

        public final void setCpId(String cpId) {
            this.CpId = cpId;
        }

        public final String getCategory() {
            return this.Category;
        }

        public final void setCategory(String category) {
            this.Category = category;
        }

        public final String getCourseType() {
            return this.CourseType;
        }

        public final void setCourseType(String courseType) {
            this.CourseType = courseType;
        }

        public final String getPackId() {
            return this.PackId;
        }

        public final void setPackId(String packId) {
            this.PackId = packId;
        }

        public final String getPackName() {
            return this.PackName;
        }

        public final void setPackName(String packName) {
            this.PackName = packName;
        }

        public final String getTeacherId() {
            return this.TeacherId;
        }

        public final void setTeacherId(String teacherId) {
            this.TeacherId = teacherId;
        }

        public final String getTeacherName() {
            return this.TeacherName;
        }

        public final void setTeacherName(String teacherName) {
            this.TeacherName = teacherName;
        }

        public final String getTeacherHeaderImage() {
            return this.TeacherHeaderImage;
        }

        public final void setTeacherHeaderImage(String teacherHeaderImage) {
            this.TeacherHeaderImage = teacherHeaderImage;
        }

        public final String getStatus() {
            return this.Status;
        }

        public final void setStatus(String status) {
            this.Status = status;
        }

        public final String getWeek() {
            return this.Week;
        }

        public final void setWeek(String week) {
            this.Week = week;
        }

        /**
         * The four time fields are primitive longs with no unit or conversion applied here; an
         * unset value reads as 0 rather than null, so an unset time cannot be told apart from a
         * real zero.
         */
        public final long getStartTime() {
            return this.StartTime;
        }

        public final void setStartTime(long startTime) {
            this.StartTime = startTime;
        }

        public final long getEndTime() {
            return this.EndTime;
        }

        public final void setEndTime(long endTime) {
            this.EndTime = endTime;
        }

        public final long getStartClassTime() {
            return this.StartClassTime;
        }

        public final void setStartClassTime(long startClassTime) {
            this.StartClassTime = startClassTime;
        }

        public final long getEndClassTime() {
            return this.EndClassTime;
        }

        public final void setEndClassTime(long endClassTime) {
            this.EndClassTime = endClassTime;
        }

        /**
         * ClassHour and PackNumber are primitive ints that default to 0 and are not checked for
         * negatives or bounds.
         */
        public final int getClassHour() {
            return this.ClassHour;
        }

        public final void setClassHour(int classHour) {
            this.ClassHour = classHour;
        }

        public final int getPackNumber() {
            return this.PackNumber;
        }

        public final void setPackNumber(int packNumber) {
            this.PackNumber = packNumber;
        }

        public final String getText() {
            return this.Text;
        }

        public final void setText(String text) {
            this.Text = text;
        }

        /**
         * Returns null whenever no homework has been set, unlike every other object getter in
         * DataBean, which returns an empty string by default; dereference only after a null check.
         */
        public final NextClassTableModel.DataBean.HomeworkBean getHomework() {
            return this.Homework;
        }

        /**
         * Stores the reference itself, so later changes made through the passed HomeworkBean show
         * up in this DataBean and vice versa.
         */
        public final void setHomework(NextClassTableModel.DataBean.HomeworkBean homework) {
            this.Homework = homework;
        }

        /**
         * IsCoursePrepare is an int rather than a boolean; this class gives its values no meaning
         * or range, and 0 is returned until set.
         */
        public final int getIsCoursePrepare() {
            return this.IsCoursePrepare;
        }

        public final void setIsCoursePrepare(int isCoursePrepare) {
            this.IsCoursePrepare = isCoursePrepare;
        }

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
        private String PackId = "";
        private String PackName = "";
        private String TeacherId = "";
        private String TeacherName = "";
        private String TeacherHeaderImage = "";
        private String Status = "";
        private String Week = "";
        private long StartTime;
        private long EndTime;
        private long StartClassTime;
        private long EndClassTime;
        private int ClassHour;
        private int PackNumber;
        private String Text = "";
        /**
         * Has no initializer, so it is null on a fresh DataBean; Java serialization then writes
         * and restores it as null.
         */
        private NextClassTableModel.DataBean.HomeworkBean Homework;
        private int IsCoursePrepare;
    }
}
