/*
 * Describes a list of homework entries as the payload of BaseNetModel, each entry a DataBean that
 * can hold one nested HomeworkBean and three lists of string ids. The beans are mutable holders
 * whose getters and setters each touch one field, with no validation or derived values. Strings
 * start empty, boxed Long fields at 0L and primitive ints at 0, while Homework and the three lists
 * start null. Text fields such as HomeworkJson, VipHomeworkJson and VipVideoUrls are plain
 * Strings; nothing in this class parses or splits them.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MineHwListModel extends BaseNetModel<List<MineHwListModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * Static nested and serializable, so a DataBean holding one can be serialized without
         * pulling in an enclosing instance.
         */
        public static final class HomeworkBean implements Serializable {
            private String SubmitContent = "";
            /**
             * SubmitTime and TeacherTime are boxed Longs starting at 0L; a setter may store null,
             * after which unboxing the getter result into a long throws NullPointerException.
             */
            private Long SubmitTime = 0L;
            private String HomeworkId = "";
            private String EvaluationTeacherId = "";
            /**
             * Boxed Integer starting at 0; the class attaches no fixed set of allowed values to
             * it.
             */
            private Integer StuSummitStatus = 0;
            private Long TeacherTime = 0L;
            private String TeacherContent = "";

            public final String getSubmitContent() {
                return SubmitContent;
            }

            public final void setSubmitContent(String SubmitContent) {
                this.SubmitContent = SubmitContent;
            }

            public final Long getSubmitTime() {
                return SubmitTime;
            }

            public final void setSubmitTime(Long SubmitTime) {
                this.SubmitTime = SubmitTime;
            }

            public final String getHomeworkId() {
                return HomeworkId;
            }

            public final void setHomeworkId(String HomeworkId) {
                this.HomeworkId = HomeworkId;
            }

            public final String getEvaluationTeacherId() {
                return EvaluationTeacherId;
            }

            public final void setEvaluationTeacherId(String EvaluationTeacherId) {
                this.EvaluationTeacherId = EvaluationTeacherId;
            }

            public final Integer getStuSummitStatus() {
                return StuSummitStatus;
            }

            public final void setStuSummitStatus(Integer StuSummitStatus) {
                this.StuSummitStatus = StuSummitStatus;
            }

            public final Long getTeacherTime() {
                return TeacherTime;
            }

            public final void setTeacherTime(Long TeacherTime) {
                this.TeacherTime = TeacherTime;
            }

            public final String getTeacherContent() {
                return TeacherContent;
            }

            public final void setTeacherContent(String TeacherContent) {
                this.TeacherContent = TeacherContent;
            }
        }

        /**
         * PageId, HomeworkId and the other String fields start as empty strings, so a new DataBean
         * returns "" from their getters unless a setter stored null or another value.
         */
        private String PageId = "";
        private String HomeworkId = "";
        private String StudyContent = "";
        private String HomeworkContent = "";
        private String PackId = "";
        private String PackName = "";
        /**
         * NoNumber, Status, ClassHour, PackNumber, TeacherScore and UseNumber are primitive ints
         * here, unlike the boxed Integers used for similar fields in MineClassListModel, so they
         * start at 0 and can never be null.
         */
        private int NoNumber;
        private String ClassId = "";
        /**
         * CreateAt and StartTime are boxed Longs starting at 0L, so a fresh bean reports 0 rather
         * than null.
         */
        private Long CreateAt = 0L;
        private int Status;
        private int ClassHour;
        private int PackNumber;
        private String TeacherId = "";
        /**
         * Homework has no initializer and is null until setHomework runs; callers must null-check
         * getHomework before reading submission fields, or they get a NullPointerException.
         */
        private HomeworkBean Homework;
        private int TeacherScore;
        private int UseNumber;
        /**
         * CloudIds, YesUserIds and SendUserIds start null rather than empty, so code iterating
         * them must handle null; for Java serialization the List objects stored in them must
         * themselves be serializable.
         */
        private List<String> CloudIds;
        private List<String> YesUserIds;
        private List<String> SendUserIds;
        private String ClassName = "";
        private String Category = "";
        private String CourseType = "";
        private String CourseName = "";
        private String CoverUrl = "";
        private Long StartTime = 0L;
        /**
         * HomeworkJson and VipHomeworkJson hold text exactly as set, starting empty; no parsing
         * happens in this class.
         */
        private String HomeworkJson = "";
        /**
         * HomeWorkType is a String, not a number, so any test on it must be a string comparison.
         */
        private String HomeWorkType = "";
        private String VipVideoUrls = "";
        private String VipStudyContent = "";
        private String VipHomeworkJson = "";

        public final String getPageId() {
            return PageId;
        }

        public final void setPageId(String PageId) {
            this.PageId = PageId;
        }

        public final String getHomeworkId() {
            return HomeworkId;
        }

        public final void setHomeworkId(String HomeworkId) {
            this.HomeworkId = HomeworkId;
        }

        public final String getStudyContent() {
            return StudyContent;
        }

        public final void setStudyContent(String StudyContent) {
            this.StudyContent = StudyContent;
        }

        public final String getHomeworkContent() {
            return HomeworkContent;
        }

        public final void setHomeworkContent(String HomeworkContent) {
            this.HomeworkContent = HomeworkContent;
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

        public final int getNoNumber() {
            return NoNumber;
        }

        public final void setNoNumber(int NoNumber) {
            this.NoNumber = NoNumber;
        }

        public final String getClassId() {
            return ClassId;
        }

        public final void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(Long CreateAt) {
            this.CreateAt = CreateAt;
        }

        public final int getStatus() {
            return Status;
        }

        public final void setStatus(int Status) {
            this.Status = Status;
        }

        public final int getClassHour() {
            return ClassHour;
        }

        public final void setClassHour(int ClassHour) {
            this.ClassHour = ClassHour;
        }

        public final int getPackNumber() {
            return PackNumber;
        }

        public final void setPackNumber(int PackNumber) {
            this.PackNumber = PackNumber;
        }

        public final String getTeacherId() {
            return TeacherId;
        }

        public final void setTeacherId(String TeacherId) {
            this.TeacherId = TeacherId;
        }

        /**
         * Returns the stored HomeworkBean reference, so edits made through it change the bean this
         * DataBean holds.
         */
        public final HomeworkBean getHomework() {
            return Homework;
        }

        public final void setHomework(HomeworkBean Homework) {
            this.Homework = Homework;
        }

        public final int getTeacherScore() {
            return TeacherScore;
        }

        public final void setTeacherScore(int TeacherScore) {
            this.TeacherScore = TeacherScore;
        }

        /**
         * Returns the stored list itself without copying, so adding to or removing from the result
         * changes this bean's list; getYesUserIds and getSendUserIds behave the same way.
         */
        public final List<String> getCloudIds() {
            return CloudIds;
        }

        /**
         * Stores the caller's list reference directly; later changes the caller makes to that list
         * show through getCloudIds.
         */
        public final void setCloudIds(List<String> CloudIds) {
            this.CloudIds = CloudIds;
        }

        public final List<String> getYesUserIds() {
            return YesUserIds;
        }

        public final void setYesUserIds(List<String> YesUserIds) {
            this.YesUserIds = YesUserIds;
        }

        public final int getUseNumber() {
            return UseNumber;
        }

        public final void setUseNumber(int UseNumber) {
            this.UseNumber = UseNumber;
        }

        public final List<String> getSendUserIds() {
            return SendUserIds;
        }

        public final void setSendUserIds(List<String> SendUserIds) {
            this.SendUserIds = SendUserIds;
        }

        public final String getClassName() {
            return ClassName;
        }

        public final void setClassName(String ClassName) {
            this.ClassName = ClassName;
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

        public final String getCourseName() {
            return CourseName;
        }

        public final void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public final String getCoverUrl() {
            return CoverUrl;
        }

        public final void setCoverUrl(String CoverUrl) {
            this.CoverUrl = CoverUrl;
        }

        public final Long getStartTime() {
            return StartTime;
        }

        public final void setStartTime(Long StartTime) {
            this.StartTime = StartTime;
        }

        public final String getHomeworkJson() {
            return HomeworkJson;
        }

        public final void setHomeworkJson(String HomeworkJson) {
            this.HomeworkJson = HomeworkJson;
        }

        public final String getHomeWorkType() {
            return HomeWorkType;
        }

        public final void setHomeWorkType(String HomeWorkType) {
            this.HomeWorkType = HomeWorkType;
        }

        /**
         * VipVideoUrls is a single String, not a list like CloudIds and the user id fields;
         * nothing here splits it into separate entries.
         */
        public final String getVipVideoUrls() {
            return VipVideoUrls;
        }

        public final void setVipVideoUrls(String VipVideoUrls) {
            this.VipVideoUrls = VipVideoUrls;
        }

        public final String getVipStudyContent() {
            return VipStudyContent;
        }

        public final void setVipStudyContent(String VipStudyContent) {
            this.VipStudyContent = VipStudyContent;
        }

        public final String getVipHomeworkJson() {
            return VipHomeworkJson;
        }

        public final void setVipHomeworkJson(String VipHomeworkJson) {
            this.VipHomeworkJson = VipHomeworkJson;
        }
    }
}
