/*
 * Holds one class entry as plain serializable data: scalar identifiers, names, counts and a
 * creation time, a list of consultant beans, a separate list of id strings, a teacher bean and a
 * courseware info bean. Every field is private with a final getter and setter pair and no other
 * logic, so values pass through unchanged. String fields start as "" and Integer fields as 0,
 * while lists and nested beans start null.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;
import java.util.List;

/**
 * The class is final and relies on the implicit no-argument constructor, so the field initializers
 * run on every new instance. Gson, as used by GsonParser, maps JSON keys to these exact
 * capitalized field names.
 */
public final class MsgClassListItemModel implements Serializable {
    private String Id = "";
    private String MechanismId = "";
    private String SchoolId = "";
    private String CpId = "";
    private String Category = "";
    private String CourseType = "";
    private String Name = "";
    private String TeacherId = "";
    private String HeadImageUrl = "";
    /**
     * Starts null, unlike the String fields, so callers iterating it must check for null first.
     * When this object is serialized, the list and each ConsultantBean in it are written too.
     */
    private List<ConsultantBean> ConsultantArr;
    /**
     * Held separately from ConsultantArr; nothing in this class keeps the two lists in step.
     */
    private List<String> ConsultantIds;
    /**
     * The boxed Integer counters default to 0, but their setters accept null, and unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer Status = 0;
    private Integer UseNumber = 0;
    private Integer SurplusNumber = 0;
    private Integer StudentsNumber = 0;
    /**
     * Kept as a raw String; no date parsing or format check happens in this class.
     */
    private String CreateAT = "";
    private String MechanismNickName = "";
    private String SchoolName = "";
    private String PackId = "";
    private String PackName = "";
    private Integer ClassHour = 0;
    private Integer PackNumber = 0;
    /**
     * Teacher and CoursewareInfo stay null until set, so getTeacher and getCoursewareInfo may
     * return null.
     */
    private TeacherBean Teacher;
    private CoursewareInfoBean CoursewareInfo;

    public final String getId() {
        return Id;
    }

    /**
     * Like every setter here, stores the argument as given, including null, which replaces the ""
     * default.
     */
    public final void setId(String id) {
        Id = id;
    }

    public final String getMechanismId() {
        return MechanismId;
    }

    public final void setMechanismId(String mechanismId) {
        MechanismId = mechanismId;
    }

    public final String getSchoolId() {
        return SchoolId;
    }

    public final void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public final String getCpId() {
        return CpId;
    }

    public final void setCpId(String cpId) {
        CpId = cpId;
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

    public final String getName() {
        return Name;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final String getTeacherId() {
        return TeacherId;
    }

    public final void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public final String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public final void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public final List<ConsultantBean> getConsultantArr() {
        return ConsultantArr;
    }

    /**
     * Stores the caller's list without copying, so later changes by the caller show up here.
     */
    public final void setConsultantArr(List<ConsultantBean> consultantArr) {
        ConsultantArr = consultantArr;
    }

    public final List<String> getConsultantIds() {
        return ConsultantIds;
    }

    public final void setConsultantIds(List<String> consultantIds) {
        ConsultantIds = consultantIds;
    }

    /**
     * May return null if setStatus(null) was called, despite the 0 default.
     */
    public final Integer getStatus() {
        return Status;
    }

    public final void setStatus(Integer status) {
        Status = status;
    }

    public final Integer getUseNumber() {
        return UseNumber;
    }

    public final void setUseNumber(Integer useNumber) {
        UseNumber = useNumber;
    }

    public final Integer getSurplusNumber() {
        return SurplusNumber;
    }

    public final void setSurplusNumber(Integer surplusNumber) {
        SurplusNumber = surplusNumber;
    }

    public final Integer getStudentsNumber() {
        return StudentsNumber;
    }

    public final void setStudentsNumber(Integer studentsNumber) {
        StudentsNumber = studentsNumber;
    }

    public final String getCreateAT() {
        return CreateAT;
    }

    public final void setCreateAT(String createAT) {
        CreateAT = createAT;
    }

    public final String getMechanismNickName() {
        return MechanismNickName;
    }

    public final void setMechanismNickName(String mechanismNickName) {
        MechanismNickName = mechanismNickName;
    }

    public final String getSchoolName() {
        return SchoolName;
    }

    public final void setSchoolName(String schoolName) {
        SchoolName = schoolName;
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

    /**
     * Returns the held TeacherBean instance, so edits to it change this model.
     */
    public final TeacherBean getTeacher() {
        return Teacher;
    }

    public final void setTeacher(TeacherBean teacher) {
        Teacher = teacher;
    }

    public final CoursewareInfoBean getCoursewareInfo() {
        return CoursewareInfo;
    }

    public final void setCoursewareInfo(CoursewareInfoBean coursewareInfo) {
        CoursewareInfo = coursewareInfo;
    }

    /**
     * Has the same seven String fields as TeacherBean but is a distinct type, so values must be
     * copied field by field to move between them.
     */
    public static final class ConsultantBean implements Serializable {
        private String HeaderImage = "";
        private String Id = "";
        private String IdCard = "";
        private String Name = "";
        private String Phone = "";
        private String SchoolId = "";
        private String Sex = "";

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final void setHeaderImage(String headerImage) {
            HeaderImage = headerImage;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final String getIdCard() {
            return IdCard;
        }

        public final void setIdCard(String idCard) {
            IdCard = idCard;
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

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final String getSex() {
            return Sex;
        }

        public final void setSex(String sex) {
            Sex = sex;
        }
    }

    /**
     * Serializable so that a MsgClassListItemModel holding it can be serialized; a
     * non-serializable field type here would make writeObject throw NotSerializableException.
     */
    public static final class TeacherBean implements Serializable {
        private String HeaderImage = "";
        private String Id = "";
        private String IdCard = "";
        private String Name = "";
        private String Phone = "";
        private String SchoolId = "";
        private String Sex = "";

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final void setHeaderImage(String headerImage) {
            HeaderImage = headerImage;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final String getIdCard() {
            return IdCard;
        }

        public final void setIdCard(String idCard) {
            IdCard = idCard;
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

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final String getSex() {
            return Sex;
        }

        public final void setSex(String sex) {
            Sex = sex;
        }
    }

    /**
     * Unlike the other beans, its fields use lower camel case, so a Gson mapping reads the keys
     * coverUrl, homeDescribe and studyContent rather than capitalized ones.
     */
    public static final class CoursewareInfoBean  implements Serializable{

        private String coverUrl="";
        private String homeDescribe="";
        private String studyContent="";

        public final String getCoverUrl() {
            return coverUrl;
        }

        /**
         * Uses this. because the parameter shadows the field of the same name.
         */
        public final void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public final String getHomeDescribe() {
            return homeDescribe;
        }

        public final void setHomeDescribe(String homeDescribe) {
            this.homeDescribe = homeDescribe;
        }

        public final String getStudyContent() {
            return studyContent;
        }

        public final void setStudyContent(String studyContent) {
            this.studyContent = studyContent;
        }
    }
}
