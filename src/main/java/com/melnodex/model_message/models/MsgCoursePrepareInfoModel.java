/*
 * Types a BaseNetModel with a single DataBean payload. The payload holds class and pack details
 * plus three nested holders: user info, homework and a homework student record. Every type is a
 * serializable data holder with final getter and setter pairs and no logic beyond storing values.
 * Strings default to "", boxed Integers to 0, and the three nested beans to null.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Unlike MsgClassStuListModel, the payload type here is one DataBean rather than a list.
 */
public final class MsgCoursePrepareInfoModel extends BaseNetModel<MsgCoursePrepareInfoModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String ClassId = "";
        private String ClassName = "";
        private String Category = "";
        private String CourseType = "";
        /**
         * PackId, PackName, ClassHour and PackNumber match four fields on MsgClassListItemModel,
         * but values are not shared between the two types.
         */
        private String PackId = "";
        private String PackName = "";
        /**
         * Boxed Integers default to 0 but accept null through their setters, and unboxing a null
         * into an int throws NullPointerException.
         */
        private Integer ClassHour = 0;
        private Integer PackNumber = 0;
        /**
         * The three nested beans start null, so callers must null-check getUserInfo, getHomework
         * and getHomeworkStudent before reading their fields.
         */
        private UserInfoBean UserInfo;
        private HomeworkBean Homework;
        private HomeworkStudentBean HomeworkStudent;

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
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

        public final String getPackId() {
            return PackId;
        }

        public final void setPackId(String packId) {
            PackId = packId;
        }

        public final String getPackName() {
            return PackName;
        }

        public final void setPackName(String packName) {
            PackName = packName;
        }

        /**
         * Returns the boxed value, so compare with equals rather than ==, because Integer identity
         * is only shared for small cached values.
         */
        public final Integer getClassHour() {
            return ClassHour;
        }

        public final void setClassHour(Integer classHour) {
            ClassHour = classHour;
        }

        public final Integer getPackNumber() {
            return PackNumber;
        }

        public final void setPackNumber(Integer packNumber) {
            PackNumber = packNumber;
        }

        public final UserInfoBean getUserInfo() {
            return UserInfo;
        }

        public final void setUserInfo(UserInfoBean userInfo) {
            UserInfo = userInfo;
        }

        /**
         * Returns the stored bean itself, so changing it alters this DataBean.
         */
        public final HomeworkBean getHomework() {
            return Homework;
        }

        public final void setHomework(HomeworkBean homework) {
            Homework = homework;
        }

        public final HomeworkStudentBean getHomeworkStudent() {
            return HomeworkStudent;
        }

        public final void setHomeworkStudent(HomeworkStudentBean homeworkStudent) {
            HomeworkStudent = homeworkStudent;
        }

        /**
         * Age, Sex and Status are boxed Integers here, unlike the primitive ints in
         * MsgClassStuListModel.UserBean, so they can be null.
         */
        public static final class UserInfoBean implements Serializable {
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private Integer Age = 0;
            /**
             * The default of 0 and an explicitly set 0 read the same.
             */
            private Integer Sex = 0;
            private String HeaderImage = "";
            private String Birthday = "";
            /**
             * This Status is separate from HomeworkStudentBean's Status; each bean keeps its own
             * value.
             */
            private Integer Status = 0;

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
             * Returns an Integer that is null if setAge(null) was called.
             */
            public final Integer getAge() {
                return Age;
            }

            public final void setAge(Integer age) {
                Age = age;
            }

            public final Integer getSex() {
                return Sex;
            }

            public final void setSex(Integer sex) {
                Sex = sex;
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

            public final Integer getStatus() {
                return Status;
            }

            public final void setStatus(Integer status) {
                Status = status;
            }
        }

        /**
         * All six fields are Strings except NoNumber, which is a boxed Integer defaulting to 0.
         */
        public static final class HomeworkBean implements Serializable {
            private String HomeworkContent = "";
            private String StudyContent = "";
            /**
             * Kept as raw text; nothing in this bean parses it, so its content must be decoded by
             * the caller.
             */
            private String HomeworkJson = "";
            private Integer NoNumber = 0;
            private String HomeWorkType = "";
            /**
             * CourseAudio is a plain String, and no format or existence check is made.
             */
            private String CourseAudio = "";

            public final String getHomeworkContent() {
                return HomeworkContent;
            }

            public final void setHomeworkContent(String homeworkContent) {
                HomeworkContent = homeworkContent;
            }

            public final String getStudyContent() {
                return StudyContent;
            }

            public final void setStudyContent(String studyContent) {
                StudyContent = studyContent;
            }

            public final String getHomeworkJson() {
                return HomeworkJson;
            }

            public final void setHomeworkJson(String homeworkJson) {
                HomeworkJson = homeworkJson;
            }

            /**
             * Returns the boxed Integer, which is null if setNoNumber(null) was called.
             */
            public final Integer getNoNumber() {
                return NoNumber;
            }

            public final void setNoNumber(Integer noNumber) {
                NoNumber = noNumber;
            }

            public final String getHomeWorkType() {
                return HomeWorkType;
            }

            public final void setHomeWorkType(String homeWorkType) {
                HomeWorkType = homeWorkType;
            }

            public final String getCourseAudio() {
                return CourseAudio;
            }

            public final void setCourseAudio(String courseAudio) {
                CourseAudio = courseAudio;
            }
        }

        /**
         * Holds seventeen fields mixing identifiers, submission data and teacher feedback, all
         * stored exactly as set.
         */
        public static final class HomeworkStudentBean implements Serializable {
            private String Id = "";
            private String StudentsId = "";
            /**
             * This ClassId is independent of DataBean's own ClassId; nothing in this class keeps
             * the two equal.
             */
            private String ClassId = "";
            private String AccountId = "";
            private String ClassTableId = "";
            /**
             * NewFiveStar is a boxed Integer here but a primitive int in
             * MsgClassStuListModel.DataBean, so null handling differs between them.
             */
            private Integer NewFiveStar = 0;
            private Integer Status = 0;
            /**
             * Time values are kept as Strings in whatever format they were set with, with no
             * parsing.
             */
            private String PerformanceTime = "";
            private String StartClassTime = "";
            private String SubmitTime = "";
            /**
             * SubmitContent is stored verbatim, with no length or content check.
             */
            private String SubmitContent = "";
            private String TeacherId = "";
            private String TeacherName = "";
            private String TeacherHeaderImage = "";
            private String TeacherContent = "";
            private String TeacherTime= "";
            /**
             * Defaults to 0, so a score of 0 and a score that was never set look the same unless
             * null was set.
             */
            private Integer TeacherScore = 0;

            public final String getId() {
                return Id;
            }

            /**
             * Like every setter here, stores the argument as given, including null, which replaces
             * the "" default.
             */
            public final void setId(String id) {
                Id = id;
            }

            public final String getStudentsId() {
                return StudentsId;
            }

            public final void setStudentsId(String studentsId) {
                StudentsId = studentsId;
            }

            public final String getClassId() {
                return ClassId;
            }

            public final void setClassId(String classId) {
                ClassId = classId;
            }

            public final String getAccountId() {
                return AccountId;
            }

            public final void setAccountId(String accountId) {
                AccountId = accountId;
            }

            public final String getClassTableId() {
                return ClassTableId;
            }

            public final void setClassTableId(String classTableId) {
                ClassTableId = classTableId;
            }

            public final Integer getNewFiveStar() {
                return NewFiveStar;
            }

            public final void setNewFiveStar(Integer newFiveStar) {
                NewFiveStar = newFiveStar;
            }

            /**
             * Status is returned as a boxed Integer, and this class defines no constants or checks
             * for its values.
             */
            public final Integer getStatus() {
                return Status;
            }

            public final void setStatus(Integer status) {
                Status = status;
            }

            public final String getPerformanceTime() {
                return PerformanceTime;
            }

            public final void setPerformanceTime(String performanceTime) {
                PerformanceTime = performanceTime;
            }

            public final String getStartClassTime() {
                return StartClassTime;
            }

            public final void setStartClassTime(String startClassTime) {
                StartClassTime = startClassTime;
            }

            public final String getSubmitTime() {
                return SubmitTime;
            }

            public final void setSubmitTime(String submitTime) {
                SubmitTime = submitTime;
            }

            public final String getSubmitContent() {
                return SubmitContent;
            }

            public final void setSubmitContent(String submitContent) {
                SubmitContent = submitContent;
            }

            public final String getTeacherId() {
                return TeacherId;
            }

            public final void setTeacherId(String teacherId) {
                TeacherId = teacherId;
            }

            public final String getTeacherName() {
                return TeacherName;
            }

            public final void setTeacherName(String teacherName) {
                TeacherName = teacherName;
            }

            /**
             * The teacher details are flat fields on this record rather than a nested bean, unlike
             * the TeacherBean in MsgClassListItemModel.
             */
            public final String getTeacherHeaderImage() {
                return TeacherHeaderImage;
            }

            public final void setTeacherHeaderImage(String teacherHeaderImage) {
                TeacherHeaderImage = teacherHeaderImage;
            }

            public final String getTeacherContent() {
                return TeacherContent;
            }

            public final void setTeacherContent(String teacherContent) {
                TeacherContent = teacherContent;
            }

            public final String getTeacherTime() {
                return TeacherTime;
            }

            /**
             * The parameter is named TeacherTime like the field, so this. is required; without it
             * the parameter would be assigned to itself and the field left unchanged.
             */
            public final void setTeacherTime(String TeacherTime) {
                this.TeacherTime = TeacherTime;
            }

            public final Integer getTeacherScore() {
                return TeacherScore;
            }

            /**
             * Accepts null, after which unboxing getTeacherScore() into an int would throw
             * NullPointerException.
             */
            public final void setTeacherScore(Integer teacherScore) {
                TeacherScore = teacherScore;
            }
        }
    }
}
