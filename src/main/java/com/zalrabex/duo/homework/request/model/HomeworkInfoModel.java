/*
 * Holds one homework record as a tree of plain mutable beans. DataBean is the root and the type
 * argument handed to BaseNetModel, and it owns nested beans for practice audio lists, a
 * learning-progress record, teacher and student profiles and cloud-file entries. No method
 * computes anything: each accessor reads or writes one field directly. Callers alone keep repeated
 * fields consistent across levels, such as the pack and class fields. Most scalar fields start as
 * empty strings or zero, while every list and nested-bean field starts as null until a setter or
 * deserializer fills it.
 */
package com.zalrabex.duo.homework.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The outer model adds no members of its own; its only job is to bind BaseNetModel's type
 * parameter to DataBean. No serialVersionUID is declared here or in any nested type, so Java
 * computes a default one from each class's structure, including private instance fields. Adding,
 * removing, renaming or retyping a field therefore changes that value and makes previously
 * serialized instances unreadable.
 */
final public class HomeworkInfoModel extends BaseNetModel<HomeworkInfoModel.DataBean> implements Serializable {

    ///实体类

    public static final class DataBean implements Serializable {
        /**
         * Has no initializer, so it is null on a new DataBean. Callers must check it before
         * walking into getHomework, getManual or getClassPackStruct, or they will hit a
         * NullPointerException.
         */
        private HwLearningProcesBean HomeworkLearningProces;
        /**
         * The empty-string initializers mean a freshly constructed bean never returns null from
         * its String getters. That holds only until a setter is called with null, because none of
         * the setters guard against it.
         */
        private String HomeworkId = "";

        private String ClassId = "";
        private String TeacherId = "";
        /**
         * Boxed Long with a 0L default. If null is ever stored, assigning getCreateAt() to a
         * primitive long unboxes it and throws NullPointerException.
         */
        private Long CreateAt = 0L;
        private String ClassName = "";
        private String Category = "";
        private String CourseType = "";
        private String CourseId = "";
        private String CourseName = "";
        private String HomeworkContent = "";
        private String StudyContent = "";
        /**
         * Null until set. The getter hands back this exact list object, so code that adds to or
         * removes from the returned list changes this bean's state directly.
         */
        private List<GenLianBean> AudioPracticeList;
        private String HomeVideoUrls = "";
        private String HomeWorkType = "";
        /**
         * Kept separate from AudioPracticeList and filled independently; nothing in this class
         * copies one into the other or falls back between them.
         */
        private List<GenLianBean> VipAudioPracticeList;
        private String VipVideoUrls = "";
        private String VipHomeworkJson = "";
        private String VipStudyContent = "";
        /**
         * Boxed Integer starting at 0. The code attaches no meaning to particular values, so any
         * ranges come from whoever sets it.
         */
        private Integer Status = 0;
        /**
         * Both this list and YesUserIds start null, and neither is checked against the other. An
         * id may appear in both or in only one, and nothing removes duplicates.
         */
        private List<String> SendUserIds;
        private List<String> YesUserIds;
        private String HomeworkJson = "";
        /**
         * Two cloud-related lists live side by side: this one holds full CloudDataBean entries and
         * CloudIds holds bare strings. Nothing here keeps them the same length or matches entries
         * by _id, so a caller must not assume index i in one lines up with index i in the other.
         */
        private List<CloudDataBean> ClouIdData;
        private List<String> CloudIds;
        private String CoverUrl = "";
        /**
         * Boxed Integer defaulting to 0. Its meaning isn't derived from any other field in this
         * class.
         */
        private Integer NoNumber = 0;
        /**
         * PackId, PackName, ClassHour and PackNumber are duplicated in
         * HwLearningProcesBean.ClassPackStructBean. Setting them here does not touch that nested
         * copy, and the reverse is also true.
         */
        private String PackId = "";

        private String PackName = "";
        private Integer ClassHour = 0;
        private Integer PackNumber = 0;
        /**
         * Held as a Long, while CreateTime just below is a String. The class does no conversion
         * between the two representations.
         */
        private Long StartTime = 0L;
        /**
         * Coexists with the numeric CreateAt, and nothing derives one from the other. If only one
         * is set, the other keeps its default ("" or 0L).
         */
        private String CreateTime = "";
        private String CpId = "";
        private String MechanismNickName = "";
        //老师的信息
        private TeacherBean TeacherUser;

        //学生的信息
        private StudentBean StudentUser;

        /**
         * Returns the stored reference, not a copy, and may return null. With no copy, two callers
         * reading the same bean share one list.
         */
        public List<GenLianBean> getAudioPracticeList() {
            return AudioPracticeList;
        }

        public String getCategory() {
            return Category;
        }

        public Integer getClassHour() {
            return ClassHour;
        }

        public String getClassId() {
            return ClassId;
        }

        public String getClassName() {
            return ClassName;
        }

        public List<CloudDataBean> getClouIdData() {
            return ClouIdData;
        }

        public List<String> getCloudIds() {
            return CloudIds;
        }

        public String getCourseId() {
            return CourseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        public String getCourseType() {
            return CourseType;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public String getCpId() {
            return CpId;
        }

        /**
         * Can return null only if setCreateAt(null) was called. Otherwise it returns the 0L
         * default or the stored value.
         */
        public Long getCreateAt() {
            return CreateAt;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getHomeVideoUrls() {
            return HomeVideoUrls;
        }

        public String getHomeWorkType() {
            return HomeWorkType;
        }

        public String getHomeworkContent() {
            return HomeworkContent;
        }

        public String getHomeworkId() {
            return HomeworkId;
        }

        public String getHomeworkJson() {
            return HomeworkJson;
        }

        /**
         * Returns null until setHomeworkLearningProces has been called. This is the entry point to
         * the nested progress, homework and manual beans.
         */
        public HwLearningProcesBean getHomeworkLearningProces() {
            return HomeworkLearningProces;
        }

        public String getMechanismNickName() {
            return MechanismNickName;
        }

        /**
         * Returns the boxed value, which is 0 by default. Unboxing is safe only while no caller
         * has stored null.
         */
        public Integer getNoNumber() {
            return NoNumber;
        }

        public String getPackId() {
            return PackId;
        }

        public String getPackName() {
            return PackName;
        }

        public Integer getPackNumber() {
            return PackNumber;
        }

        public List<String> getSendUserIds() {
            return SendUserIds;
        }

        public Long getStartTime() {
            return StartTime;
        }

        /**
         * Boxed Integer. Comparing it to another Integer with == compares references, not values,
         * for values outside the small cached range; use equals or unbox it first.
         */
        public Integer getStatus() {
            return Status;
        }

        /**
         * Null until setStudentUser is called; the field has no initializer.
         */
        public StudentBean getStudentUser() {
            return StudentUser;
        }

        public String getStudyContent() {
            return StudyContent;
        }

        public String getTeacherId() {
            return TeacherId;
        }

        /**
         * Null until setTeacherUser is called. TeacherId on this bean is a separate String, and
         * nothing ties it to this object's Id.
         */
        public TeacherBean getTeacherUser() {
            return TeacherUser;
        }

        public List<GenLianBean> getVipAudioPracticeList() {
            return VipAudioPracticeList;
        }

        public String getVipHomeworkJson() {
            return VipHomeworkJson;
        }

        public String getVipStudyContent() {
            return VipStudyContent;
        }

        public String getVipVideoUrls() {
            return VipVideoUrls;
        }

        public List<String> getYesUserIds() {
            return YesUserIds;
        }

        /**
         * Stores the caller's list as is. Later changes the caller makes to that list show up
         * through getAudioPracticeList. For Java serialization to succeed, the list implementation
         * passed here must itself be serializable.
         */
        public void setAudioPracticeList(List<GenLianBean> audioPracticeList) {
            AudioPracticeList = audioPracticeList;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public void setClassHour(Integer classHour) {
            ClassHour = classHour;
        }

        public void setClassId(String classId) {
            ClassId = classId;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        /**
         * Stores the reference without checking it against CloudIds. Keeping the two lists in step
         * is the caller's job.
         */
        public void setClouIdData(List<CloudDataBean> clouIdData) {
            ClouIdData = clouIdData;
        }

        public void setCloudIds(List<String> cloudIds) {
            CloudIds = cloudIds;
        }

        public void setCourseId(String courseId) {
            CourseId = courseId;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public void setCourseType(String courseType) {
            CourseType = courseType;
        }

        public void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }

        public void setCpId(String cpId) {
            CpId = cpId;
        }

        /**
         * Accepts null. That puts the NullPointerException risk onto any later primitive unboxing
         * of getCreateAt.
         */
        public void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setHomeVideoUrls(String homeVideoUrls) {
            HomeVideoUrls = homeVideoUrls;
        }

        public void setHomeWorkType(String homeWorkType) {
            HomeWorkType = homeWorkType;
        }

        public void setHomeworkContent(String homeworkContent) {
            HomeworkContent = homeworkContent;
        }

        public void setHomeworkId(String homeworkId) {
            HomeworkId = homeworkId;
        }

        public void setHomeworkJson(String homeworkJson) {
            HomeworkJson = homeworkJson;
        }

        /**
         * Replaces the whole nested progress object, so references callers kept to the old one
         * stop reflecting this bean. Passing null is allowed and makes the getter return null
         * again.
         */
        public void setHomeworkLearningProces(HwLearningProcesBean homeworkLearningProces) {
            HomeworkLearningProces = homeworkLearningProces;
        }

        public void setMechanismNickName(String mechanismNickName) {
            MechanismNickName = mechanismNickName;
        }

        public void setNoNumber(Integer noNumber) {
            NoNumber = noNumber;
        }

        /**
         * Updates only this top-level copy. HomeworkLearningProces.ClassPackStruct.PackId is left
         * unchanged.
         */
        public void setPackId(String packId) {
            PackId = packId;
        }

        public void setPackName(String packName) {
            PackName = packName;
        }

        public void setPackNumber(Integer packNumber) {
            PackNumber = packNumber;
        }

        /**
         * Stores the reference. Nothing compares the new list against YesUserIds.
         */
        public void setSendUserIds(List<String> sendUserIds) {
            SendUserIds = sendUserIds;
        }

        public void setStartTime(Long startTime) {
            StartTime = startTime;
        }

        /**
         * No range check; any Integer, including null, is stored as given.
         */
        public void setStatus(Integer status) {
            Status = status;
        }

        /**
         * Stores the reference as given. A later setStudentUser call replaces it entirely rather
         * than merging fields.
         */
        public void setStudentUser(StudentBean studentUser) {
            StudentUser = studentUser;
        }

        public void setStudyContent(String studyContent) {
            StudyContent = studyContent;
        }

        public void setTeacherId(String teacherId) {
            TeacherId = teacherId;
        }

        public void setTeacherUser(TeacherBean teacherUser) {
            TeacherUser = teacherUser;
        }

        public void setVipAudioPracticeList(List<GenLianBean> vipAudioPracticeList) {
            VipAudioPracticeList = vipAudioPracticeList;
        }

        public void setVipHomeworkJson(String vipHomeworkJson) {
            VipHomeworkJson = vipHomeworkJson;
        }

        public void setVipStudyContent(String vipStudyContent) {
            VipStudyContent = vipStudyContent;
        }

        public void setVipVideoUrls(String vipVideoUrls) {
            VipVideoUrls = vipVideoUrls;
        }

        public void setYesUserIds(List<String> yesUserIds) {
            YesUserIds = yesUserIds;
        }

        ///跟练实体类
        public static final class GenLianBean implements Serializable {
            /**
             * Null until set. Each element is a SpeedListBean, so an entry of the outer practice
             * list holds its own inner list of items.
             */
            private List<SpeedListBean> genlian_list;
            /**
             * Boxed Integer defaulting to 0. Nothing here checks it for uniqueness across the
             * entries of a practice list.
             */
            private Integer id = 0;
            private String name = "";

            /**
             * Returns the live inner list or null. Callers iterating it must null-check first.
             */
            public List<SpeedListBean> getGenlian_list() {
                return genlian_list;
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Stores the reference directly; no copy is taken.
             */
            public void setGenlian_list(List<SpeedListBean> genlian_list) {
                this.genlian_list = genlian_list;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * One item of a GenLianBean's inner list, with a url and a separate subtitle_url that
             * are stored independently of each other.
             */
            public static final class SpeedListBean implements Serializable {
                private String url = "";
                private String name = "";
                /**
                 * Kept as a String. Any numeric use requires the caller to parse it and handle a
                 * parse failure, including on the "" default.
                 */
                private String speed = "";
                /**
                 * Boxed Integer defaulting to 0. Nothing orders the inner list by it; the list
                 * keeps whatever order it was given.
                 */
                private Integer number = 0;
                /**
                 * Defaults to "" rather than null. Code can call string methods on it directly,
                 * but must treat "" as "no subtitle URL".
                 */
                private String subtitle_url = "";

                public String getName() {
                    return name;
                }

                public Integer getNumber() {
                    return number;
                }

                public String getSpeed() {
                    return speed;
                }

                public String getSubtitle_url() {
                    return subtitle_url;
                }

                public String getUrl() {
                    return url;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNumber(Integer number) {
                    this.number = number;
                }

                public void setSpeed(String speed) {
                    this.speed = speed;
                }

                public void setSubtitle_url(String subtitle_url) {
                    this.subtitle_url = subtitle_url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * The progress record nested under DataBean. Several of its fields (ClassId, ClassName,
         * Category, CourseType, TeacherId, Status, CreateAt) share names with DataBean fields but
         * are separate storage that no code synchronizes.
         */
        public static final class HwLearningProcesBean implements Serializable {

            private String Id = "";
            private String AccountId = "";

            private String StudentsId = "";
            private String ClassTableId = "";
            private String ClassId = "";
            private String ClassName = "";
            private String Category = "";
            private String CourseType = "";

            /**
             * Null until set. It carries its own pack fields, separate from the same-named fields
             * on DataBean.
             */
            private ClassPackStructBean ClassPackStruct;
            private Integer Status = 0;
            /**
             * Null until set. HomeworkBean.HomeworkId inside it is a separate string from
             * DataBean.HomeworkId, and nothing checks that they match.
             */
            private HomeworkBean Homework;

            private String TeacherId = "";
            private String TeacherName = "";
            /**
             * Boxed Integer with default 0, so an unscored record and a score of 0 look identical
             * through this getter.
             */
            private Integer TeacherScore = 0;
            private Long CreateAt = 0L;
            /**
             * Null until set; check it before calling getNumber or getOldCurrent on it.
             */
            private ManualBean Manual;
            /**
             * Boxed Integer defaulting to 0. Nothing here relates it to ManualBean.Number or
             * OldCurrent.
             */
            private Integer UsedNumber = 0;

            public String getAccountId() {
                return AccountId;
            }

            public String getCategory() {
                return Category;
            }

            public String getClassId() {
                return ClassId;
            }

            public String getClassName() {
                return ClassName;
            }

            /**
             * Returns null until setClassPackStruct is called.
             */
            public ClassPackStructBean getClassPackStruct() {
                return ClassPackStruct;
            }

            public String getClassTableId() {
                return ClassTableId;
            }

            public String getCourseType() {
                return CourseType;
            }

            public Long getCreateAt() {
                return CreateAt;
            }

            /**
             * Returns the nested HomeworkBean or null. Each HomeworkBean field has its own
             * non-null default, but only once the object exists.
             */
            public HomeworkBean getHomework() {
                return Homework;
            }

            public String getId() {
                return Id;
            }

            public ManualBean getManual() {
                return Manual;
            }

            public Integer getStatus() {
                return Status;
            }

            public String getStudentsId() {
                return StudentsId;
            }

            public String getTeacherId() {
                return TeacherId;
            }

            public String getTeacherName() {
                return TeacherName;
            }

            public Integer getTeacherScore() {
                return TeacherScore;
            }

            public Integer getUsedNumber() {
                return UsedNumber;
            }

            public void setAccountId(String accountId) {
                AccountId = accountId;
            }

            public void setCategory(String category) {
                Category = category;
            }

            public void setClassId(String classId) {
                ClassId = classId;
            }

            public void setClassName(String className) {
                ClassName = className;
            }

            public void setClassPackStruct(ClassPackStructBean classPackStruct) {
                ClassPackStruct = classPackStruct;
            }

            public void setClassTableId(String classTableId) {
                ClassTableId = classTableId;
            }

            public void setCourseType(String courseType) {
                CourseType = courseType;
            }

            public void setCreateAt(Long createAt) {
                CreateAt = createAt;
            }

            public void setHomework(HomeworkBean homework) {
                Homework = homework;
            }

            public void setId(String id) {
                Id = id;
            }

            public void setManual(ManualBean manual) {
                Manual = manual;
            }

            public void setStatus(Integer status) {
                Status = status;
            }

            public void setStudentsId(String studentsId) {
                StudentsId = studentsId;
            }

            public void setTeacherId(String teacherId) {
                TeacherId = teacherId;
            }

            public void setTeacherName(String teacherName) {
                TeacherName = teacherName;
            }

            public void setTeacherScore(Integer teacherScore) {
                TeacherScore = teacherScore;
            }

            public void setUsedNumber(Integer usedNumber) {
                UsedNumber = usedNumber;
            }

            /**
             * A second copy of the pack fields that DataBean also stores directly; updates to
             * either copy stay local to it.
             */
            public static final class ClassPackStructBean implements Serializable {
                private String PackId = "";
                private String PackName = "";
                private Integer ClassHour = 0;
                private Integer PackNumber = 0;

                public Integer getClassHour() {
                    return ClassHour;
                }

                public String getPackId() {
                    return PackId;
                }

                public String getPackName() {
                    return PackName;
                }

                public Integer getPackNumber() {
                    return PackNumber;
                }

                public void setClassHour(Integer classHour) {
                    ClassHour = classHour;
                }

                public void setPackId(String packId) {
                    PackId = packId;
                }

                public void setPackName(String packName) {
                    PackName = packName;
                }

                public void setPackNumber(Integer packNumber) {
                    PackNumber = packNumber;
                }
            }

            /**
             * The submission and teacher-response part of a progress record. Each side has its own
             * content string and its own Long time, defaulting to "" and 0L.
             */
            public static final class HomeworkBean implements Serializable {
                private String HomeworkId = "";
                private String SubmitContent = "";
                /**
                 * Defaults to 0L, so a 0 here can mean "never set" as well as a stored zero.
                 */
                private Long SubmitTime = 0L;
                private String EvaluationTeacherId = "";
                private String TeacherContent = "";
                private Long TeacherTime = 0L;
                /**
                 * Boxed Integer defaulting to 0. No code here derives it from SubmitTime or
                 * SubmitContent.
                 */
                private Integer StuSummitStatus = 0;

                public String getEvaluationTeacherId() {
                    return EvaluationTeacherId;
                }

                public String getHomeworkId() {
                    return HomeworkId;
                }

                public Integer getStuSummitStatus() {
                    return StuSummitStatus;
                }

                public String getSubmitContent() {
                    return SubmitContent;
                }

                public Long getSubmitTime() {
                    return SubmitTime;
                }

                public String getTeacherContent() {
                    return TeacherContent;
                }

                public Long getTeacherTime() {
                    return TeacherTime;
                }

                public void setEvaluationTeacherId(String evaluationTeacherId) {
                    EvaluationTeacherId = evaluationTeacherId;
                }

                public void setHomeworkId(String homeworkId) {
                    HomeworkId = homeworkId;
                }

                public void setStuSummitStatus(Integer stuSummitStatus) {
                    StuSummitStatus = stuSummitStatus;
                }

                public void setSubmitContent(String submitContent) {
                    SubmitContent = submitContent;
                }

                public void setSubmitTime(Long submitTime) {
                    SubmitTime = submitTime;
                }

                public void setTeacherContent(String teacherContent) {
                    TeacherContent = teacherContent;
                }

                public void setTeacherTime(Long teacherTime) {
                    TeacherTime = teacherTime;
                }
            }

            /**
             * Holds a Number and an OldCurrent side by side, plus who edited the record. Both
             * counters are stored as given; no method computes one from the other.
             */
            public static final class ManualBean implements Serializable {
                private Integer Number = 0;
                /**
                 * Boxed Integer defaulting to 0, independent of Number; keeping them in sequence
                 * is up to the caller.
                 */
                private Integer OldCurrent = 0;
                private String Remark = "";
                private String EditTeacherId = "";
                private String EditTeacherName ="";

                public String getEditTeacherId() {
                    return EditTeacherId;
                }

                public String getEditTeacherName() {
                    return EditTeacherName;
                }

                public Integer getNumber() {
                    return Number;
                }

                public Integer getOldCurrent() {
                    return OldCurrent;
                }

                public String getRemark() {
                    return Remark;
                }

                public void setEditTeacherId(String editTeacherId) {
                    EditTeacherId = editTeacherId;
                }

                public void setEditTeacherName(String editTeacherName) {
                    EditTeacherName = editTeacherName;
                }

                public void setNumber(Integer number) {
                    Number = number;
                }

                public void setOldCurrent(Integer oldCurrent) {
                    OldCurrent = oldCurrent;
                }

                public void setRemark(String remark) {
                    Remark = remark;
                }
            }
        }

        /**
         * Teacher profile nested under DataBean. All fields are Strings defaulting to "" except
         * Status and JpUserId, which are Integers defaulting to 0.
         */
        public static final class TeacherBean implements Serializable{
            private String Id = "";

            private  String Name = "";
            private String Phone = "";
            private String  Password = "";
            private String   WxOpenId = "";
            private String  AppleId = "";
            private String  HeaderImage = "";
            private String   Sex  = "";
            private String   IdCard = "";
            private String Birthday = "";
            private String SchoolId = "";
            /**
             * Boxed Integer; any value, including null, is accepted by setStatus.
             */
            private Integer  Status = 0;
            private String CertImages = "";
            private String CertImageBack = "";
            private String HoldCertImage = "";
            /**
             * Integer here and also in StudentBean. A value of 0 is indistinguishable from "never
             * set".
             */
            private Integer JpUserId = 0;
            private String LastTime = "";
            /**
             * Date-like fields in this bean are held as Strings, unlike DataBean.CreateAt which is
             * a Long, so they cannot be compared numerically without parsing.
             */
            private String CreatedAt = "";
            private String UpdatedAt = "";

            public String getAppleId() {
                return AppleId;
            }

            public String getBirthday() {
                return Birthday;
            }

            public String getCertImageBack() {
                return CertImageBack;
            }

            public String getCertImages() {
                return CertImages;
            }

            public String getCreatedAt() {
                return CreatedAt;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public String getHoldCertImage() {
                return HoldCertImage;
            }

            public String getId() {
                return Id;
            }

            public String getIdCard() {
                return IdCard;
            }

            public Integer getJpUserId() {
                return JpUserId;
            }

            public String getLastTime() {
                return LastTime;
            }

            public String getName() {
                return Name;
            }

            public String getPassword() {
                return Password;
            }

            public String getPhone() {
                return Phone;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public String getSex() {
                return Sex;
            }

            public Integer getStatus() {
                return Status;
            }

            public String getUpdatedAt() {
                return UpdatedAt;
            }

            public String getWxOpenId() {
                return WxOpenId;
            }

            public void setAppleId(String appleId) {
                AppleId = appleId;
            }

            public void setBirthday(String birthday) {
                Birthday = birthday;
            }

            public void setCertImageBack(String certImageBack) {
                CertImageBack = certImageBack;
            }

            public void setCertImages(String certImages) {
                CertImages = certImages;
            }

            public void setCreatedAt(String createdAt) {
                CreatedAt = createdAt;
            }

            public void setHeaderImage(String headerImage) {
                HeaderImage = headerImage;
            }

            public void setHoldCertImage(String holdCertImage) {
                HoldCertImage = holdCertImage;
            }

            public void setId(String id) {
                Id = id;
            }

            public void setIdCard(String idCard) {
                IdCard = idCard;
            }

            public void setJpUserId(Integer jpUserId) {
                JpUserId = jpUserId;
            }

            public void setLastTime(String lastTime) {
                LastTime = lastTime;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setPassword(String password) {
                Password = password;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public void setSex(String sex) {
                Sex = sex;
            }

            public void setStatus(Integer status) {
                Status = status;
            }

            public void setUpdatedAt(String updatedAt) {
                UpdatedAt = updatedAt;
            }

            public void setWxOpenId(String wxOpenId) {
                WxOpenId = wxOpenId;
            }
        }

        /**
         * Student profile nested under DataBean. Most fields are capitalized Strings defaulting to
         * "", with a few Integer counters defaulting to 0.
         */
        public static final class StudentBean implements Serializable{
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            /**
             * Lower-case, unlike its neighbours. The accessor names stay getPassword and
             * setPassword either way, so renaming the field changes only the serialized form and
             * the default serialVersionUID.
             */
            private String password = "";
            private String WxOpenId = "";
            private String AppleId = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";
            private String Birthday = "";
            private String Province = "";
            private String City = "";
            private String District = "";
            private Integer Status = 0;
            private String CreatedAt = "";
            private String LastTime = "";
            private String JpWxOpenId = "";
            private Integer JpUserId = 0;
            private String Appt = "";
            /**
             * Stored separately from Birthday and never computed from it. Updating one leaves the
             * other stale unless the caller sets both.
             */
            private Integer age = 0;
            private String JpExpiryTime = "";
            /**
             * Integer counters such as this and JpCoin start at 0 and have no lower bound
             * enforced; negative values are stored as given.
             */
            private Integer JpVipSurplus = 0;
            private Integer JpCoin = 0;
            private String JpToken = "";
            private String Identity = "";

            public Integer getAge() {
                return age;
            }

            public String getAppleId() {
                return AppleId;
            }

            public String getAppt() {
                return Appt;
            }

            public String getBirthday() {
                return Birthday;
            }

            public String getCity() {
                return City;
            }

            public String getCreatedAt() {
                return CreatedAt;
            }

            public String getDistrict() {
                return District;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public String getId() {
                return Id;
            }

            public String getIdCard() {
                return IdCard;
            }

            public String getIdentity() {
                return Identity;
            }

            public Integer getJpCoin() {
                return JpCoin;
            }

            public String getJpExpiryTime() {
                return JpExpiryTime;
            }

            public String getJpToken() {
                return JpToken;
            }

            public Integer getJpUserId() {
                return JpUserId;
            }

            public Integer getJpVipSurplus() {
                return JpVipSurplus;
            }

            public String getJpWxOpenId() {
                return JpWxOpenId;
            }

            public String getLastTime() {
                return LastTime;
            }

            public String getName() {
                return Name;
            }

            /**
             * Reads the lower-case field, unlike the other getters here, which read capitalized
             * fields.
             */
            public String getPassword() {
                return password;
            }

            public String getPhone() {
                return Phone;
            }

            public String getProvince() {
                return Province;
            }

            public String getSex() {
                return Sex;
            }

            public Integer getStatus() {
                return Status;
            }

            public String getWxOpenId() {
                return WxOpenId;
            }

            /**
             * Writes through this.age because the parameter shadows the lower-case field; without
             * the qualifier the assignment would hit the parameter itself.
             */
            public void setAge(Integer age) {
                this.age = age;
            }

            public void setAppleId(String appleId) {
                AppleId = appleId;
            }

            public void setAppt(String appt) {
                Appt = appt;
            }

            public void setBirthday(String birthday) {
                Birthday = birthday;
            }

            public void setCity(String city) {
                City = city;
            }

            public void setCreatedAt(String createdAt) {
                CreatedAt = createdAt;
            }

            public void setDistrict(String district) {
                District = district;
            }

            public void setHeaderImage(String headerImage) {
                HeaderImage = headerImage;
            }

            public void setId(String id) {
                Id = id;
            }

            public void setIdCard(String idCard) {
                IdCard = idCard;
            }

            public void setIdentity(String identity) {
                Identity = identity;
            }

            public void setJpCoin(Integer jpCoin) {
                JpCoin = jpCoin;
            }

            public void setJpExpiryTime(String jpExpiryTime) {
                JpExpiryTime = jpExpiryTime;
            }

            public void setJpToken(String jpToken) {
                JpToken = jpToken;
            }

            public void setJpUserId(Integer jpUserId) {
                JpUserId = jpUserId;
            }

            public void setJpVipSurplus(Integer jpVipSurplus) {
                JpVipSurplus = jpVipSurplus;
            }

            public void setJpWxOpenId(String jpWxOpenId) {
                JpWxOpenId = jpWxOpenId;
            }

            public void setLastTime(String lastTime) {
                LastTime = lastTime;
            }

            public void setName(String name) {
                Name = name;
            }

            /**
             * Needs this.password for the same shadowing reason as setAge, whereas setters for
             * capitalized fields can assign without a qualifier.
             */
            public void setPassword(String password) {
                this.password = password;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            public void setProvince(String province) {
                Province = province;
            }

            public void setSex(String sex) {
                Sex = sex;
            }

            public void setStatus(Integer status) {
                Status = status;
            }

            public void setWxOpenId(String wxOpenId) {
                WxOpenId = wxOpenId;
            }
        }


        ///云盘数据库文件实体类
        public static final class CloudDataBean implements Serializable {
            /**
             * The one field with a leading underscore; its accessors are get_id and set_id to
             * match.
             */
            private String _id = "";

            private String Name = "";
            private String Url = "";
            private String UserId = "";
            private Integer FileType = 0;
            private Integer Status = 0;
            /**
             * Boxed Long defaulting to 0L. Unboxing is safe unless setFileSize(null) was called.
             */
            private Long FileSize = 0L;
            private String Pid = "";
            /**
             * An Integer rather than a boolean, so checks must compare against specific values.
             * The code itself defines no meaning for them.
             */
            private Integer IsDir = 0;
            /**
             * A String here, while the same-named DataBean.CreateAt is a Long. Code moving values
             * between the two must convert explicitly.
             */
            private String CreateAt = "";
            private String UpdateAt = "";
            /**
             * The only primitive numeric field in this tree, and the only default other than 0. It
             * starts at -1 and can never be null.
             */
            private int score = -1;
            /**
             * Lower-case like score and defaulting to "". It is kept as one opaque String; nothing
             * here parses it.
             */
            private String extendAttr="";


            public String getCreateAt() {
                return CreateAt;
            }

            public String getExtendAttr() {
                return extendAttr;
            }

            public Long getFileSize() {
                return FileSize;
            }

            public Integer getFileType() {
                return FileType;
            }

            public Integer getIsDir() {
                return IsDir;
            }

            public String getName() {
                return Name;
            }

            public String getPid() {
                return Pid;
            }

            /**
             * Returns a primitive, so unlike the Integer getters it can never throw on unboxing.
             * It yields -1 until setScore is called.
             */
            public int getScore() {
                return score;
            }

            public Integer getStatus() {
                return Status;
            }

            public String getUpdateAt() {
                return UpdateAt;
            }

            public String getUrl() {
                return Url;
            }

            public String getUserId() {
                return UserId;
            }

            /**
             * Returns "" on a new bean. Nothing here checks that the value also appears in
             * DataBean.CloudIds.
             */
            public String get_id() {
                return _id;
            }

            public void setCreateAt(String createAt) {
                CreateAt = createAt;
            }

            public void setExtendAttr(String extendAttr) {
                this.extendAttr = extendAttr;
            }

            public void setFileSize(Long fileSize) {
                FileSize = fileSize;
            }

            public void setFileType(Integer fileType) {
                FileType = fileType;
            }

            public void setIsDir(Integer isDir) {
                IsDir = isDir;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setPid(String pid) {
                Pid = pid;
            }

            /**
             * Takes a primitive int, so null cannot be passed here, unlike the boxed setters.
             */
            public void setScore(int score) {
                this.score = score;
            }

            public void setStatus(Integer status) {
                Status = status;
            }

            public void setUpdateAt(String updateAt) {
                UpdateAt = updateAt;
            }

            public void setUrl(String url) {
                Url = url;
            }

            public void setUserId(String userId) {
                UserId = userId;
            }

            /**
             * The parameter is named id while the field is _id, so no this qualifier is needed to
             * avoid shadowing.
             */
            public void set_id(String id) {
                _id = id;
            }

        }
    }

}
