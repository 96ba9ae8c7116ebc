/*
 * Describes a response whose payload is a single DataBean rather than a list, holding two counters
 * and a list of ListBean records. ListBean is the detailed record: identifier, course and teacher
 * strings, a creation time, a status, a score and three optional sub-objects (ClassPackStructBean,
 * HomeworkBean and ManualBean). Most numeric fields here are boxed Integer or Long with a 0
 * initializer, so they read 0 until set but, unlike primitives, accept null from their setters;
 * TeacherScore and Status are the only primitive ones. None of the types carries logic, so a
 * reader walks DataBean to ListBean to the sub-objects, null-checking each object and list step.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument is a plain DataBean, so unlike the list-based models the payload here is one
 * object.
 */
public final class StudyProgressModel extends BaseNetModel<StudyProgressModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * These counters are boxed, so a setter can store null. Assigning getClassAwayNum() to an
         * int then throws NullPointerException during unboxing, so callers that may receive null
         * should check first.
         */
        private Integer ClassAwayNum = 0;
        private Integer HandHomeworkNum = 0;
        /**
         * The field is named List and also typed List; Java keeps type and variable names apart,
         * so the declaration compiles. It has no initializer and is null until setList runs.
         */
        private List<ListBean> List;

        public final Integer getClassAwayNum() {
            return ClassAwayNum;
        }

        public final Integer getHandHomeworkNum() {
            return HandHomeworkNum;
        }

        /**
         * Returns the stored list itself, so changes made through it reach this bean.
         */
        public final List<ListBean> getList() {
            return List;
        }

        public final void setClassAwayNum(Integer classAwayNum) {
            this.ClassAwayNum = classAwayNum;
        }

        public final void setHandHomeworkNum(Integer handHomeworkNum) {
            this.HandHomeworkNum = handHomeworkNum;
        }

        /**
         * Keeps the caller's list reference without copying; passing null makes getList return
         * null again.
         */
        public final void setList(List<ListBean> list) {
            this.List = list;
        }


        /**
         * One progress record. Its three object fields, ClassPackStruct, Homework and Manual, have
         * no initializers and stay null until set, while every String field starts non-null.
         */
        public static final class ListBean implements Serializable {

            private String AccountId = "";
            private String Category = "";
            private String ClassId = "";
            private String ClassName = "";
            private ClassPackStructBean ClassPackStruct;
            private String ClassTableId = "";
            private String CourseId = "";
            private String CourseName = "";
            private String CourseType = "";
            /**
             * CreateAt is a boxed Long starting at 0L. Comparing two CreateAt values with == tests
             * identity rather than value outside the small cached range, so compare them with
             * equals or after unboxing.
             */
            private Long CreateAt = 0L;
            private String Id = "";
            private String LessonType = "";
            private String StudentsId = "";
            private String TeacherId = "";
            private String TeacherName = "";
            /**
             * TeacherScore is primitive, so an unset score reads 0 and cannot be told from a real
             * 0.
             */
            private int TeacherScore;
            /**
             * UsedNumber is an Integer, so it can become null through setUsedNumber(null), unlike
             * the primitive TeacherScore and Status.
             */
            private Integer UsedNumber = 0;
            private HomeworkBean Homework;

            private ManualBean Manual;
            private int Status;


            public final String getAccountId() {
                return AccountId;
            }

            public final String getCategory() {
                return Category;
            }

            public final String getClassId() {
                return ClassId;
            }

            public final String getClassName() {
                return ClassName;
            }

            /**
             * Returns null when no ClassPackStructBean was set, since the field has no
             * initializer.
             */
            public final ClassPackStructBean getClassPackStruct() {
                return ClassPackStruct;
            }

            public final String getClassTableId() {
                return ClassTableId;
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

            public final Long getCreateAt() {
                return CreateAt;
            }

            /**
             * Returns null until setHomework runs; the HomeworkBean constructor only fills fields
             * inside the sub-object, not this reference.
             */
            public final HomeworkBean getHomework() {
                return Homework;
            }

            public final String getId() {
                return Id;
            }

            public final String getLessonType() {
                return LessonType;
            }

            /**
             * Returns null until setManual runs, so callers reading ManualBean fields must check
             * the reference first.
             */
            public final ManualBean getManual() {
                return Manual;
            }

            public final int getStatus() {
                return Status;
            }

            public final String getStudentsId() {
                return StudentsId;
            }

            public final String getTeacherId() {
                return TeacherId;
            }

            public final String getTeacherName() {
                return TeacherName;
            }

            public final int getTeacherScore() {
                return TeacherScore;
            }

            public final Integer getUsedNumber() {
                return UsedNumber;
            }

            public final void setAccountId(String accountId) {
                this.AccountId = accountId;
            }

            public final void setCategory(String category) {
                this.Category = category;
            }

            public final void setClassId(String classId) {
                this.ClassId = classId;
            }

            public final void setClassName(String className) {
                this.ClassName = className;
            }

            public final void setClassPackStruct(ClassPackStructBean classPackStruct) {
                this.ClassPackStruct = classPackStruct;
            }

            public final void setClassTableId(String classTableId) {
                this.ClassTableId = classTableId;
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

            public final void setCreateAt(Long createAt) {
                this.CreateAt = createAt;
            }

            public final void setHomework(HomeworkBean homework) {
                this.Homework = homework;
            }

            public final void setId(String id) {
                this.Id = id;
            }

            public final void setLessonType(String lessonType) {
                this.LessonType = lessonType;
            }

            public final void setManual(ManualBean manual) {
                this.Manual = manual;
            }

            public final void setStatus(int status) {
                this.Status = status;
            }

            public final void setStudentsId(String studentsId) {
                this.StudentsId = studentsId;
            }

            public final void setTeacherId(String teacherId) {
                this.TeacherId = teacherId;
            }

            public final void setTeacherName(String teacherName) {
                this.TeacherName = teacherName;
            }

            public final void setTeacherScore(int teacherScore) {
                this.TeacherScore = teacherScore;
            }

            public final void setUsedNumber(Integer usedNumber) {
                this.UsedNumber = usedNumber;
            }

            /**
             * All seven fields are initialized: four strings start non-null, and EndClassTime,
             * Number and OldCurrent start at 0 as boxed values. A setter can still replace any of
             * them with null.
             */
            public static final class ManualBean implements Serializable {

                private String ClassName = "";
                private String EditTeacherId = "";
                private String EditTeacherName = "";
                private Long EndClassTime = 0L;
                /**
                 * Number and OldCurrent are separate Integers with no link between them; either
                 * can be set to null and then throws NullPointerException when unboxed.
                 */
                private Integer Number = 0;
                private Integer OldCurrent = 0;
                private String Remark = "";

                public final String getClassName() {
                    return ClassName;
                }

                public final String getEditTeacherId() {
                    return EditTeacherId;
                }

                public final String getEditTeacherName() {
                    return EditTeacherName;
                }

                public final Long getEndClassTime() {
                    return EndClassTime;
                }

                public final Integer getNumber() {
                    return Number;
                }

                public final Integer getOldCurrent() {
                    return OldCurrent;
                }

                public final String getRemark() {
                    return Remark;
                }

                public final void setClassName(String className) {
                    this.ClassName = className;
                }

                public final void setEditTeacherId(String editTeacherId) {
                    this.EditTeacherId = editTeacherId;
                }

                public final void setEditTeacherName(String editTeacherName) {
                    this.EditTeacherName = editTeacherName;
                }

                public final void setEndClassTime(Long endClassTime) {
                    this.EndClassTime = endClassTime;
                }

                public final void setNumber(Integer number) {
                    this.Number = number;
                }

                public final void setOldCurrent(Integer oldCurrent) {
                    this.OldCurrent = oldCurrent;
                }

                public final void setRemark(String remark) {
                    this.Remark = remark;
                }


            }

            /**
             * Holds submission and teacher-side fields. SubmitTime and TeacherTime are boxed
             * Longs, while EvaluationTeacherId and TeacherContent get their starting values from
             * the constructor rather than from initializers.
             */
            public static final class HomeworkBean implements Serializable {
                private String EvaluationTeacherId;
                private String HomeworkId = "";
                private String SubmitContent = "";
                private Long SubmitTime = 0L;
                private String TeacherContent;
                private Long TeacherTime = 0L;

                /**
                 * Field initializers run before this body, so once construction finishes all six
                 * fields are non-null.
                 */
                public HomeworkBean() {
                    EvaluationTeacherId = "";
                    TeacherContent = "";
                    TeacherTime = 0L;
                }

                public final String getEvaluationTeacherId() {
                    return EvaluationTeacherId;
                }

                public final String getHomeworkId() {
                    return HomeworkId;
                }

                public final String getSubmitContent() {
                    return SubmitContent;
                }

                /**
                 * Boxed value; unboxing it to a long throws NullPointerException if
                 * setSubmitTime(null) was called.
                 */
                public final Long getSubmitTime() {
                    return SubmitTime;
                }

                public final String getTeacherContent() {
                    return TeacherContent;
                }

                public final Long getTeacherTime() {
                    return TeacherTime;
                }

                public final void setEvaluationTeacherId(String evaluationTeacherId) {
                    this.EvaluationTeacherId = evaluationTeacherId;
                }

                public final void setHomeworkId(String homeworkId) {
                    this.HomeworkId = homeworkId;
                }

                public final void setSubmitContent(String submitContent) {
                    this.SubmitContent = submitContent;
                }

                public final void setSubmitTime(Long submitTime) {
                    this.SubmitTime = submitTime;
                }

                public final void setTeacherContent(String teacherContent) {
                    this.TeacherContent = teacherContent;
                }

                public final void setTeacherTime(Long teacherTime) {
                    this.TeacherTime = teacherTime;
                }


            }

            /**
             * Pack identity plus two boxed counters, ClassHour and PackNumber, both starting at 0
             * and accepting null. NextClassTimeBean in StuCourseListInfoModel keeps fields with
             * the same names as primitive ints, so converting between the two needs a null check.
             */
            public static final class ClassPackStructBean implements Serializable {

                private String PackId = "";
                private String PackName = "";
                private Integer ClassHour = 0;
                private Integer PackNumber = 0;

                public final Integer getClassHour() {
                    return ClassHour;
                }

                public final String getPackId() {
                    return PackId;
                }

                public final String getPackName() {
                    return PackName;
                }

                public final Integer getPackNumber() {
                    return PackNumber;
                }

                public final void setClassHour(Integer classHour) {
                    this.ClassHour = classHour;
                }

                public final void setPackId(String packId) {
                    this.PackId = packId;
                }

                public final void setPackName(String packName) {
                    this.PackName = packName;
                }

                public final void setPackNumber(Integer packNumber) {
                    this.PackNumber = packNumber;
                }


            }

        }

    }
}
