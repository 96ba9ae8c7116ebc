/*
 * Holds the decoded result of a list response as plain data. MsgHWListModel extends BaseNetModel
 * with List<DataBean> as its type argument, and each DataBean is one entry. A DataBean nests a
 * teacher record, a student record, a list of file records and a process record, and the process
 * record nests a pack structure, a homework record and a manual record. Every nested type has only
 * private fields with public final getters and setters that read or assign the field directly,
 * with no checks and no derived values. String fields start empty and number fields start at zero,
 * while nested beans and lists stay null until a setter assigns them.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表接口返回的数据类
 *
 */
public final class MsgHWListModel extends BaseNetModel<List<MsgHWListModel.DataBean>> implements Serializable{



    /**
     * One entry of the list carried by the outer model. A new instance reads as empty strings and
     * zeros. The four lists and the three nested beans are null until set, so callers must
     * null-check getHomeworkLearningProces, getTeacherUser, getStudentUser, getClouIdData,
     * getSendUserIds, getYesUserIds and getCloudIds before using the result. It implements
     * Serializable because the outer model does and holds these entries; every type it references
     * also implements Serializable, so an instance can be written with Java serialization without
     * a NotSerializableException.
     */
    public static final class DataBean implements Serializable{

        /**
         * Stored separately from HomeworkBean.HomeworkId inside HomeworkLearningProces. Setting
         * one never updates the other, so the two can hold different values.
         */
        private String HomeworkId="";
        private String ClassId="";
        private String TeacherId="";
        /**
         * The nested bean sets its own field defaults, but this reference itself starts as null. A
         * chained call such as getHomeworkLearningProces().getHomework() therefore throws
         * NullPointerException on an entry where nothing was set, and it can still throw one level
         * down, because Homework, Manual and ClassPackStruct are also null by default.
         */
        private HwLearningProcesBean HomeworkLearningProces;
        private TeacherBean TeacherUser;
        private StudentBean StudentUser;
        /**
         * File records for this entry. The field and its accessors are spelled ClouIdData. Under
         * default Java serialization the field name is part of the stream, so renaming the field
         * changes the serialized form, and older streams no longer fill this list.
         */
        private List<CloudDataBean>  ClouIdData;
        /**
         * SendUserIds, YesUserIds and CloudIds hold the exact list objects passed to their
         * setters. If a caller later adds to or clears its own list, this entry reports the
         * change. No method keeps these lists in step with each other or with ClouIdData.
         */
        private List<String> SendUserIds;
        private List<String> YesUserIds;
        private List<String> CloudIds;
        /**
         * Boxed, so it can hold null after setStatus(null). Unboxing getStatus() into an int then
         * throws NullPointerException, while an untouched instance returns 0. No value range is
         * enforced.
         */
        private Integer Status=0;
        private String StudyContent="";
        private String HomeworkContent="";
        /**
         * PackId, PackName, PackNumber and ClassHour repeat the four fields of
         * ClassPackStructBean. The two copies are separate storage, so a change made through one
         * set of setters is not seen through the other.
         */
        private String PackId="";
        private String PackName="";
        private Integer PackNumber=0;
        private Integer ClassHour=0;
        /**
         * CreateAt is a Long here and in HwLearningProcesBean, but CloudDataBean keeps its
         * CreateAt as a String. Comparing the two needs an explicit conversion.
         */
        private Long CreateAt=0L;
        /**
         * NoNumber and UseNumber are stored as given. No method relates them to each other or to
         * the sizes of SendUserIds and YesUserIds, so those counts and list sizes can disagree.
         */
        private Integer NoNumber=0;
        private String ClassName="";
        private String Category="";
        private String CourseType="";
        private String CoverUrl="";
        private Long StartTime=0L;
        private Integer UseNumber=0;
        /**
         * HomeworkJson and VipHomeworkJson are plain Strings. Nothing in this class parses or
         * validates them, so here the empty default looks no different from malformed text.
         */
        private String HomeworkJson="";
        private String HomeWorkType="";
        /**
         * VipVideoUrls is a single String, not a list. Splitting it into separate entries is left
         * to whatever code reads it.
         */
        private String VipVideoUrls="";
        private String VipStudyContent="";
        private String VipHomeworkJson="";
        /**
         * CreateTime is a String, while CreateAt above is a Long. Both are stored side by side,
         * and neither is computed from the other.
         */
        private String CreateTime="";
        private String CpId="";
        private String MechanismNickName="";
        private String SchoolName="";
        private String CourseId="";
        private String CourseName="";

        /**
         * Returns the stored reference itself, not a copy, so changes made through the returned
         * object also change this entry.
         */
        public final HwLearningProcesBean getHomeworkLearningProces() {
            return HomeworkLearningProces;
        }

        /**
         * Stores the argument without a check. Passing null puts the entry back into the unset
         * state that the getter reports as null.
         */
        public final void setHomeworkLearningProces(HwLearningProcesBean HomeworkLearningProces) {
            this.HomeworkLearningProces = HomeworkLearningProces;
        }

        /**
         * Same shared-reference behaviour as the other nested-bean getters: null until
         * setTeacherUser runs, and the same instance afterwards.
         */
        public final TeacherBean getTeacherUser() {
            return this.TeacherUser;
        }

        public final void setTeacherUser(TeacherBean TeacherUser) {
            this.TeacherUser = TeacherUser;
        }

        public final StudentBean getStudentUser() {
            return this.StudentUser;
        }

        public final void setStudentUser(StudentBean StudentUser) {
            this.StudentUser = StudentUser;
        }

        /**
         * Returns the list object itself, not a copy. On an instance whose list was never set it
         * returns null, not an empty list, so iterating over it needs a null check first.
         */
        public final List<CloudDataBean> getClouIdData() {
            return this.ClouIdData;
        }

        /**
         * Keeps the caller's list by reference. Null is accepted and clears the field.
         */
        public final void setClouIdData( List<CloudDataBean> ClouIdData) {
             this.ClouIdData = ClouIdData;
        }

        /**
         * Returns the list object itself, so removing an id from the result also removes it from
         * this entry.
         */
        public final List<String> getSendUserIds() {
            return this.SendUserIds;
        }

        public final void setSendUserIds(List<String> SendUserIds) {
            this.SendUserIds = SendUserIds;
        }

        public final List<String> getYesUserIds() {
            return this.YesUserIds;
        }

        public final void setYesUserIds(List<String> YesUserIds) {
            this.YesUserIds = YesUserIds;
        }

        public final List<String> getCloudIds() {
            return this.CloudIds;
        }

        public final void setCloudIds(List<String> CloudIds) {
            this.CloudIds = CloudIds;
        }

        /**
         * Returns "" on a fresh instance. An unset id therefore cannot be told apart from one
         * explicitly set to the empty string.
         */
        public final String getHomeworkId() {
            return this.HomeworkId;
        }

        public final void setHomeworkId(String HomeworkId) {
            this.HomeworkId = HomeworkId;
        }

        public final String getClassId() {
            return this.ClassId;
        }

        public final void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public final String getTeacherId() {
            return this.TeacherId;
        }

        public final void setTeacherId(String TeacherId) {
            this.TeacherId = TeacherId;
        }

        public final Integer getStatus() {
            return this.Status;
        }

        /**
         * No range or null check: any Integer, including negatives or null, is stored as given.
         */
        public final void setStatus(Integer Status) {
            this.Status = Status;
        }

        public final String getStudyContent() {
            return this.StudyContent;
        }

        public final void setStudyContent(String StudyContent) {
            this.StudyContent = StudyContent;
        }

        public final String getHomeworkContent() {
            return this.HomeworkContent;
        }

        public final void setHomeworkContent(String HomeworkContent) {
            this.HomeworkContent = HomeworkContent;
        }

        public final String getPackId() {
            return this.PackId;
        }

        public final void setPackId(String PackId) {
            this.PackId = PackId;
        }

        public final String getPackName() {
            return this.PackName;
        }

        public final void setPackName(String PackName) {
            this.PackName = PackName;
        }

        public final Integer getPackNumber() {
            return this.PackNumber;
        }

        public final void setPackNumber(Integer PackNumber) {
            this.PackNumber = PackNumber;
        }

        public final Integer getClassHour() {
            return this.ClassHour;
        }

        public final void setClassHour(Integer ClassHour) {
            this.ClassHour = ClassHour;
        }

        /**
         * Returns the boxed Long. Comparing two results with == compares object identity, and
         * outside the small cached range (-128 to 127) equal values can test unequal, so use
         * equals or longValue instead.
         */
        public final Long getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(Long CreateAt) {
            this.CreateAt = CreateAt;
        }

        /**
         * Also boxed. Callers doing arithmetic on the result unbox it, which throws
         * NullPointerException if setNoNumber(null) was called earlier.
         */
        public final Integer getNoNumber() {
            return this.NoNumber;
        }

        public final void setNoNumber(Integer NoNumber) {
            this.NoNumber = NoNumber;
        }

        public final String getClassName() {
            return this.ClassName;
        }

        public final void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public final String getCategory() {
            return this.Category;
        }

        public final void setCategory(String Category) {
            this.Category = Category;
        }

        public final String getCourseType() {
            return this.CourseType;
        }

        public final void setCourseType(String CourseType) {
            this.CourseType = CourseType;
        }

        public final String getCoverUrl() {
            return this.CoverUrl;
        }

        public final void setCoverUrl(String CoverUrl) {
            this.CoverUrl = CoverUrl;
        }

        /**
         * Returns 0L when unset. An unset StartTime therefore reads the same as one set to zero.
         */
        public final Long getStartTime() {
            return this.StartTime;
        }

        public final void setStartTime(Long StartTime) {
            this.StartTime = StartTime;
        }

        public final Integer getUseNumber() {
            return this.UseNumber;
        }

        public final void setUseNumber(Integer UseNumber) {
            this.UseNumber = UseNumber;
        }

        /**
         * Returns the raw text exactly as stored. Any decoding of its contents happens outside
         * this class.
         */
        public final String getHomeworkJson() {
            return this.HomeworkJson;
        }

        public final void setHomeworkJson(String HomeworkJson) {
            this.HomeworkJson = HomeworkJson;
        }

        public final String getHomeWorkType() {
            return this.HomeWorkType;
        }

        public final void setHomeWorkType(String HomeWorkType) {
            this.HomeWorkType = HomeWorkType;
        }

        public final String getVipVideoUrls() {
            return this.VipVideoUrls;
        }

        public final void setVipVideoUrls(String VipVideoUrls) {
            this.VipVideoUrls = VipVideoUrls;
        }

        public final String getVipStudyContent() {
            return this.VipStudyContent;
        }

        public final void setVipStudyContent(String VipStudyContent) {
            this.VipStudyContent = VipStudyContent;
        }

        public final String getVipHomeworkJson() {
            return this.VipHomeworkJson;
        }

        public final void setVipHomeworkJson(String VipHomeworkJson) {
            this.VipHomeworkJson = VipHomeworkJson;
        }

        public final String getCreateTime() {
            return this.CreateTime;
        }

        public final void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public final String getCpId() {
            return this.CpId;
        }

        public final void setCpId(String CpId) {
            this.CpId = CpId;
        }

        public final String getMechanismNickName() {
            return this.MechanismNickName;
        }

        public final void setMechanismNickName(String MechanismNickName) {
            this.MechanismNickName = MechanismNickName;
        }

        public final String getSchoolName() {
            return this.SchoolName;
        }

        public final void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public final String getCourseId() {
            return this.CourseId;
        }

        public final void setCourseId(String CourseId) {
            this.CourseId = CourseId;
        }

        public final String getCourseName() {
            return this.CourseName;
        }

        public final void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        /**
         * 云端文件数据结构
         */
        public static final class CloudDataBean implements Serializable{

            /**
             * One file record in ClouIdData. Like every type in this document, it declares no
             * serialVersionUID, so the JVM derives one from the class's shape. Adding, removing or
             * retyping a field makes older serialized instances fail to load with
             * InvalidClassException.
             */
            private String _id = "";
            private String UserId = "";
            /**
             * FileType, Status and IsDir are Integers starting at 0. Nothing here limits them to
             * particular values or turns IsDir into a boolean.
             */
            private Integer FileType = 0;
            private Integer Status = 0;
            /**
             * A Long, so sizes above Integer.MAX_VALUE (2147483647) fit without overflow. The 0L
             * default reads the same as an explicit size of zero.
             */
            private Long FileSize = 0L;
            private String Pid = "";
            private Integer IsDir = 0;
            /**
             * CreateAt and UpdateAt are Strings here, unlike the Long CreateAt of the enclosing
             * entry. No format is enforced.
             */
            private String CreateAt = "";
            private String UpdateAt = "";
            private String Url="";
            private String Name="";
            /**
             * The accessors follow the underscored field name _id, so they are get_id and set_id,
             * not getId.
             */
            public final String get_id() {
                return _id;
            }

            public final void set_id(String _id) {
                this._id = _id;
            }

            public final String getUserId() {
                return this.UserId;
            }

            public final void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public final Integer getFileType() {
                return this.FileType;
            }

            public final void setFileType(Integer FileType) {
                this.FileType = FileType;
            }

            public final Integer getStatus() {
                return this.Status;
            }

            public final void setStatus(Integer Status) {
                this.Status = Status;
            }

            public final Long getFileSize() {
                return this.FileSize;
            }

            public final void setFileSize(Long FileSize) {
                this.FileSize = FileSize;
            }

            public final String getPid() {
                return this.Pid;
            }

            public final void setPid(String Pid) {
                this.Pid = Pid;
            }

            public final Integer getIsDir() {
                return this.IsDir;
            }

            public final void setIsDir(Integer IsDir) {
                this.IsDir = IsDir;
            }

            public final String getCreateAt() {
                return this.CreateAt;
            }

            public final void setCreateAt(String CreateAt) {
                this.CreateAt = CreateAt;
            }

            public final String getUpdateAt() {
                return this.UpdateAt;
            }

            public final void setUpdateAt(String UpdateAt) {
                this.UpdateAt = UpdateAt;
            }

            public final String getUrl() {
                return Url;
            }

            /**
             * The parameter is lower-case url and the field is Url, so the unqualified assignment
             * writes the field. If the parameter were named Url, the assignment would write the
             * parameter to itself and leave the field unchanged.
             */
            public final void setUrl(String url) {
                Url = url;
            }

            public final String getName() {
                return Name;
            }

            /**
             * Same pattern as setUrl: it works only because the parameter name differs in case
             * from the field Name.
             */
            public final void setName(String name) {
                Name = name;
            }
        }



        /**
         * 老师数据结构
         */
        public static final class TeacherBean implements Serializable {

            /**
             * Teacher record held in DataBean.TeacherUser. Every field starts non-null, so a
             * default instance reads as empty strings and zeros, though any setter can still store
             * null.
             */
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            /**
             * The field is capitalized here but lower-case password in StudentBean, so the two
             * classes serialize it under different field names even though both accessors are
             * getPassword and setPassword.
             */
            private String Password = "";
            private String WxOpenId = "";
            private String AppleId = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";
            private String Birthday = "";
            private String SchoolId = "";
            /**
             * Boxed like the other Integer fields. The setter stores null as given, and unboxing
             * the getter's result would then throw NullPointerException.
             */
            private Integer Status = 0;
            private String CertImages = "";
            private String CertImageBack = "";
            private String HoldCertImage = "";
            /**
             * JpUserId is an Integer while Id is a String. They are separate fields, and neither
             * is derived from the other.
             */
            private Integer JpUserId = 0;
            private String LastTime = "";
            /**
             * Spelled CreatedAt and UpdatedAt and held as Strings, unlike the Long CreateAt on
             * DataBean. Code that reads both must handle the two spellings and types.
             */
            private String CreatedAt = "";
            private String UpdatedAt = "";

            public final String getId() {
                return Id;
            }

            public final void setId(String Id) {
                this.Id = Id;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String Name) {
                this.Name = Name;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public final String getPassword() {
                return Password;
            }

            public final void setPassword(String Password) {
                this.Password = Password;
            }

            public final String getWxOpenId() {
                return WxOpenId;
            }

            public final void setWxOpenId(String WxOpenId) {
                this.WxOpenId = WxOpenId;
            }

            public final String getAppleId() {
                return AppleId;
            }

            public final void setAppleId(String AppleId) {
                this.AppleId = AppleId;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setSex(String Sex) {
                this.Sex = Sex;
            }

            public final String getIdCard() {
                return IdCard;
            }

            public final void setIdCard(String IdCard) {
                this.IdCard = IdCard;
            }

            public final String getBirthday() {
                return Birthday;
            }

            public final void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public final String getSchoolId() {
                return SchoolId;
            }

            public final void setSchoolId(String SchoolId) {
                this.SchoolId = SchoolId;
            }

            public final Integer getStatus() {
                return Status;
            }

            public final void setStatus(Integer Status) {
                this.Status = Status;
            }

            public final String getCertImages() {
                return CertImages;
            }

            public final void setCertImages(String CertImages) {
                this.CertImages = CertImages;
            }

            public final String getCertImageBack() {
                return CertImageBack;
            }

            public final void setCertImageBack(String CertImageBack) {
                this.CertImageBack = CertImageBack;
            }

            public final String getHoldCertImage() {
                return HoldCertImage;
            }

            public final void setHoldCertImage(String HoldCertImage) {
                this.HoldCertImage = HoldCertImage;
            }

            public final Integer getJpUserId() {
                return JpUserId;
            }

            public final void setJpUserId(Integer JpUserId) {
                this.JpUserId = JpUserId;
            }

            public final String getLastTime() {
                return LastTime;
            }

            public final void setLastTime(String LastTime) {
                this.LastTime = LastTime;
            }

            public final String getCreatedAt() {
                return CreatedAt;
            }

            public final void setCreatedAt(String CreatedAt) {
                this.CreatedAt = CreatedAt;
            }

            public final String getUpdatedAt() {
                return UpdatedAt;
            }

            public final void setUpdatedAt(String UpdatedAt) {
                this.UpdatedAt = UpdatedAt;
            }
        }

        /**
         * 学生数据结构
         */
        public static final class StudentBean implements Serializable {

            /**
             * Student record held in DataBean.StudentUser. It repeats many of TeacherBean's field
             * names but shares no type with it apart from Serializable, so neither class can be
             * passed where the other is expected.
             */
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            /**
             * The fields password and age are lower-case, while their accessors are getPassword,
             * setPassword, getAge and setAge. The accessor names match the capitalized pattern,
             * but the serialized field names do not.
             */
            private String password = "";
            private String WxOpenId = "";
            private String AppleId = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";
            private String Birthday = "";
            /**
             * Province, City and District are three independent Strings. No method combines or
             * checks them together.
             */
            private String Province = "";
            private String City = "";
            private String District = "";
            private Integer Status = 0;
            private String CreatedAt = "";
            private String LastTime = "";
            private String JpWxOpenId = "";
            /**
             * An Integer here, like TeacherBean.JpUserId, while Id stays a String.
             */
            private Integer JpUserId = 0;
            private String Appt = "";
            /**
             * Stored as given. Nothing computes it from Birthday, so the two can disagree.
             */
            private Integer age = 0;
            private String JpExpiryTime = "";
            /**
             * JpVipSurplus and JpCoin are Integers starting at 0. Neither setter rejects negatives
             * or null.
             */
            private Integer JpVipSurplus = 0;
            private Integer JpCoin = 0;
            private String JpToken = "";
            private String Identity = "";

            public final String getId() {
                return Id;
            }

            /**
             * Overwrites the id with no check for empty or duplicate values across students.
             */
            public final void setId(String Id) {
                this.Id = Id;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String Name) {
                this.Name = Name;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public final String getPassword() {
                return password;
            }

            public final void setPassword(String password) {
                this.password = password;
            }

            public final String getWxOpenId() {
                return WxOpenId;
            }

            public final void setWxOpenId(String WxOpenId) {
                this.WxOpenId = WxOpenId;
            }

            public final String getAppleId() {
                return AppleId;
            }

            public final void setAppleId(String AppleId) {
                this.AppleId = AppleId;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setSex(String Sex) {
                this.Sex = Sex;
            }

            public final String getIdCard() {
                return IdCard;
            }

            public final void setIdCard(String IdCard) {
                this.IdCard = IdCard;
            }

            public final String getBirthday() {
                return Birthday;
            }

            public final void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public final String getProvince() {
                return Province;
            }

            public final void setProvince(String Province) {
                this.Province = Province;
            }

            public final String getCity() {
                return City;
            }

            public final void setCity(String City) {
                this.City = City;
            }

            public final String getDistrict() {
                return District;
            }

            public final void setDistrict(String District) {
                this.District = District;
            }

            public final Integer getStatus() {
                return Status;
            }

            public final void setStatus(Integer Status) {
                this.Status = Status;
            }

            public final String getCreatedAt() {
                return CreatedAt;
            }

            public final void setCreatedAt(String CreatedAt) {
                this.CreatedAt = CreatedAt;
            }

            public final String getLastTime() {
                return LastTime;
            }

            public final void setLastTime(String LastTime) {
                this.LastTime = LastTime;
            }

            public final String getJpWxOpenId() {
                return JpWxOpenId;
            }

            public final void setJpWxOpenId(String JpWxOpenId) {
                this.JpWxOpenId = JpWxOpenId;
            }

            public final Integer getJpUserId() {
                return JpUserId;
            }

            public final void setJpUserId(Integer JpUserId) {
                this.JpUserId = JpUserId;
            }

            public final String getAppt() {
                return Appt;
            }

            public final void setAppt(String Appt) {
                this.Appt = Appt;
            }

            public final Integer getAge() {
                return age;
            }

            public final void setAge(Integer age) {
                this.age = age;
            }

            public final String getJpExpiryTime() {
                return JpExpiryTime;
            }

            public final void setJpExpiryTime(String JpExpiryTime) {
                this.JpExpiryTime = JpExpiryTime;
            }

            public final Integer getJpVipSurplus() {
                return JpVipSurplus;
            }

            public final void setJpVipSurplus(Integer JpVipSurplus) {
                this.JpVipSurplus = JpVipSurplus;
            }

            public final Integer getJpCoin() {
                return JpCoin;
            }

            public final void setJpCoin(Integer JpCoin) {
                this.JpCoin = JpCoin;
            }

            public final String getJpToken() {
                return JpToken;
            }

            public final void setJpToken(String JpToken) {
                this.JpToken = JpToken;
            }

            public final String getIdentity() {
                return Identity;
            }

            public final void setIdentity(String Identity) {
                this.Identity = Identity;
            }
        }

        /**
         * 作业详情数据结构
         */
        public static final class HwLearningProcesBean implements Serializable {

            /**
             * Process record nested in DataBean.HomeworkLearningProces. Its scalar fields start as
             * empty strings and zeros, while ClassPackStruct, Homework and Manual are null until
             * set. Check each of them before calling its getters.
             */
            private String Id = "";
            private String AccountId = "";
            private String StudentsId = "";
            private String ClassTableId = "";
            /**
             * ClassId, TeacherId, ClassName, Category and CourseType repeat fields of the
             * enclosing DataBean. They are stored separately, and no setter copies values between
             * the two levels.
             */
            private String ClassId = "";
            private Integer Status = 0;
            private String TeacherId = "";
            private String TeacherName = "";
            /**
             * An Integer starting at 0, with no bounds enforced by setTeacherScore.
             */
            private Integer TeacherScore = 0;
            private Long CreateAt = 0L;
            /**
             * Spelled UsedNumber here but UseNumber on DataBean. These are distinct fields, and
             * nothing ties their values together.
             */
            private Integer UsedNumber = 0;
            private String ClassName = "";
            private String Category = "";
            private String CourseType = "";
            private ClassPackStructBean ClassPackStruct;
            private HomeworkBean Homework;
            private ManualBean Manual;

            public final String getId() {
                return this.Id;
            }

            public final void setId(String Id) {
                this.Id = Id;
            }

            public final String getAccountId() {
                return this.AccountId;
            }

            public final void setAccountId(String AccountId) {
                this.AccountId = AccountId;
            }

            public final String getStudentsId() {
                return this.StudentsId;
            }

            public final void setStudentsId(String StudentsId) {
                this.StudentsId = StudentsId;
            }

            public final String getClassTableId() {
                return this.ClassTableId;
            }

            public final void setClassTableId(String ClassTableId) {
                this.ClassTableId = ClassTableId;
            }

            public final String getClassId() {
                return this.ClassId;
            }

            public final void setClassId(String ClassId) {
                this.ClassId = ClassId;
            }

            public final Integer getStatus() {
                return this.Status;
            }

            public final void setStatus(Integer Status) {
                this.Status = Status;
            }

            public final String getTeacherId() {
                return this.TeacherId;
            }

            public final void setTeacherId(String TeacherId) {
                this.TeacherId = TeacherId;
            }

            public final String getTeacherName() {
                return this.TeacherName;
            }

            public final void setTeacherName(String TeacherName) {
                this.TeacherName = TeacherName;
            }

            public final Integer getTeacherScore() {
                return this.TeacherScore;
            }

            public final void setTeacherScore(Integer TeacherScore) {
                this.TeacherScore = TeacherScore;
            }

            public final Long getCreateAt() {
                return this.CreateAt;
            }

            public final void setCreateAt(Long CreateAt) {
                this.CreateAt = CreateAt;
            }

            public final Integer getUsedNumber() {
                return this.UsedNumber;
            }

            public final void setUsedNumber(Integer UsedNumber) {
                this.UsedNumber = UsedNumber;
            }

            public final String getClassName() {
                return this.ClassName;
            }

            public final void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public final String getCategory() {
                return this.Category;
            }

            public final void setCategory(String Category) {
                this.Category = Category;
            }

            public final String getCourseType() {
                return this.CourseType;
            }

            public final void setCourseType(String CourseType) {
                this.CourseType = CourseType;
            }

            /**
             * Returns the nested instance itself. It is null until setClassPackStruct is called,
             * and afterwards changes made through it are visible here.
             */
            public final ClassPackStructBean getClassPackStruct() {
                return this.ClassPackStruct;
            }

            public final void setClassPackStruct(ClassPackStructBean ClassPackStruct) {
                this.ClassPackStruct = ClassPackStruct;
            }

            /**
             * Same contract as getClassPackStruct: null by default, and the shared instance once
             * set.
             */
            public final HomeworkBean getHomework() {
                return this.Homework;
            }

            public final void setHomework(HomeworkBean Homework) {
                this.Homework = Homework;
            }

            public final ManualBean getManual() {
                return this.Manual;
            }

            public final void setManual(ManualBean Manual) {
                this.Manual = Manual;
            }
            /**
             * Four scalar fields that mirror DataBean's pack fields, all with non-null defaults.
             * It holds no reference back to its owner, so it cannot update or read the outer copy.
             */
            public static final class ClassPackStructBean implements Serializable {

                private String PackId = "";
                private String PackName = "";
                private Integer PackNumber = 0;
                private Integer ClassHour = 0;

                public final String getPackId() {
                    return this.PackId;
                }

                public final void setPackId(String PackId) {
                    this.PackId = PackId;
                }

                public final String getPackName() {
                    return this.PackName;
                }

                public final void setPackName(String PackName) {
                    this.PackName = PackName;
                }

                public final Integer getPackNumber() {
                    return this.PackNumber;
                }

                public final void setPackNumber(Integer PackNumber) {
                    this.PackNumber = PackNumber;
                }

                public final Integer getClassHour() {
                    return this.ClassHour;
                }

                public final void setClassHour(Integer ClassHour) {
                    this.ClassHour = ClassHour;
                }
            }

            /**
             * SubmitTime and TeacherTime are Longs starting at 0L, unlike the String time fields
             * of TeacherBean and StudentBean. Nothing here orders or checks one time against the
             * other.
             */
            public static final class HomeworkBean implements Serializable {
                private String HomeworkId = "";
                private String SubmitContent = "";
                private Long SubmitTime = 0L;
                /**
                 * Separate from the enclosing record's TeacherId. Setting one leaves the other
                 * unchanged.
                 */
                private String EvaluationTeacherId = "";
                private String TeacherContent = "";
                private Long TeacherTime = 0L;
                /**
                 * The field and its accessors are spelled StuSummitStatus. The Integer is stored
                 * as given, with no mapping to particular values.
                 */
                private Integer StuSummitStatus = 0;

                public final String getHomeworkId() {
                    return this.HomeworkId;
                }

                public final void setHomeworkId(String HomeworkId) {
                    this.HomeworkId = HomeworkId;
                }

                public final String getSubmitContent() {
                    return this.SubmitContent;
                }

                public final void setSubmitContent(String SubmitContent) {
                    this.SubmitContent = SubmitContent;
                }

                public final Long getSubmitTime() {
                    return this.SubmitTime;
                }

                public final void setSubmitTime(Long SubmitTime) {
                    this.SubmitTime = SubmitTime;
                }

                public final String getEvaluationTeacherId() {
                    return this.EvaluationTeacherId;
                }

                public final void setEvaluationTeacherId(String EvaluationTeacherId) {
                    this.EvaluationTeacherId = EvaluationTeacherId;
                }

                public final String getTeacherContent() {
                    return this.TeacherContent;
                }

                public final void setTeacherContent(String TeacherContent) {
                    this.TeacherContent = TeacherContent;
                }

                public final Long getTeacherTime() {
                    return this.TeacherTime;
                }

                public final void setTeacherTime(Long TeacherTime) {
                    this.TeacherTime = TeacherTime;
                }

                public final Integer getStuSummitStatus() {
                    return this.StuSummitStatus;
                }

                public final void setStuSummitStatus(Integer StuSummitStatus) {
                    this.StuSummitStatus = StuSummitStatus;
                }
            }

            /**
             * Stores Number and OldCurrent as two unrelated Integers. No method computes one from
             * the other or keeps a history of changes.
             */
            public static final class ManualBean implements Serializable {

                private Integer Number = 0;
                private String Remark = "";
                /**
                 * EditTeacherId and EditTeacherName are independent Strings. Setting the id does
                 * not look up or change the name.
                 */
                private String EditTeacherId = "";
                private String EditTeacherName = "";
                private Integer OldCurrent = 0;

                public final Integer getNumber() {
                    return this.Number;
                }

                public final void setNumber(Integer Number) {
                    this.Number = Number;
                }

                public final String getRemark() {
                    return this.Remark;
                }

                public final void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                public final String getEditTeacherId() {
                    return this.EditTeacherId;
                }

                public final void setEditTeacherId(String EditTeacherId) {
                    this.EditTeacherId = EditTeacherId;
                }

                public final String getEditTeacherName() {
                    return this.EditTeacherName;
                }

                public final void setEditTeacherName(String EditTeacherName) {
                    this.EditTeacherName = EditTeacherName;
                }

                public final Integer getOldCurrent() {
                    return this.OldCurrent;
                }

                public final void setOldCurrent(Integer OldCurrent) {
                    this.OldCurrent = OldCurrent;
                }
            }




        }


        //<-----------------------返回的数据结构结束DataBean-------->
    }
}
