/*
 * Holds the detail of one class as a tree of serializable beans. The outer model extends
 * BaseNetModel with DataBean as its type argument. DataBean carries the class's own scalar fields
 * plus nested beans for the next session, the teacher, the director and the courseware, and a list
 * of consultants. Every type here only stores and returns values: there is no logic, validation or
 * state shared between instances, so fields may be filled and read in any order. String and boxed
 * number fields start non-null, while every nested bean and both lists start as null, so readers
 * must check those before walking into them.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java serialization derives one
 * from each class's shape. Adding, removing or retyping a field therefore makes copies serialized
 * earlier fail to load with InvalidClassException.
 */
public final class NewClassDetailModel extends BaseNetModel<NewClassDetailModel.DataBean> implements Serializable {

    /**
     * Flat record of the class plus references to the nested beans. Java serialization needs every
     * object reachable from these fields to be serializable. The nested classes are; the two lists
     * must be implementations that are too, such as ArrayList, or writing throws
     * NotSerializableException.
     */
    public static final class DataBean implements Serializable {
        /**
         * Each String field is initialised so its getter returns a non-null String until a setter
         * or a deserializer stores something else. Nothing here stops a later null from being
         * stored.
         */
        private String Id = "";
        private String MechanismId = "";
        private String SchoolId = "";
        private String CpId = "";

        private String Category = "";
        private String CourseType = "";
        private String CourseId = "";
        private String CourseName = "";
        private String ClassCode = "";
        /**
         * Numeric fields are boxed Integers that start at 0. They can still be set to null, and
         * unboxing a null one into an int, as arithmetic or a comparison with an int literal does,
         * throws NullPointerException.
         */
        private Integer OriginalLevel = 0;
        private Integer ClassLevel = 0;
        private String Name = "";
        private String TeacherId = "";
        private String HeadImageUrl = "";
        /**
         * Status is an Integer here, while the timetable entry in QueryClassTimeTableModel keeps
         * its Status as a String. Copying between the two needs an explicit conversion.
         */
        private Integer Status = 0;
        private Integer UseNumber = 0;
        private Integer SurplusNumber = 0;
        private String PackId = "";
        private String PackName = "";
        /**
         * ClassHour and PackNumber also exist as primitive ints in NextClassTimeBean. Assigning
         * this boxed value there unboxes it and throws if it is null.
         */
        private Integer ClassHour = 0;
        private Integer PackNumber = 0;
        private Integer StudentsNumber = 0;
        private String CreateAT = "";
        private String MechanismNickName = "";
        private String SchoolName = "";
        private String ClassDirectorId = "";
        /**
         * These four nested beans have no initializer and stay null until assigned. Code that
         * shows the next session, teacher, director or courseware must test for null before
         * calling their getters.
         */
        private DirectorBean ClassDirectorData;
        private NextClassTimeBean NextClassTime;
        private TeacherBean Teacher;
        private CoursewareInfoBean CoursewareInfo;
        /**
         * ConsultantArr holds full consultant beans and ConsultantIds holds plain strings. Nothing
         * here keeps the two lists in step or of equal length, and both start as null rather than
         * empty.
         */
        private List<ConsultantBean> ConsultantArr;
        private List<String> ConsultantIds;

        public final String getCategory() {
            return Category;
        }

        public final void setCategory(String rightText) {
            Category = rightText;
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

        public final String getCourseType() {
            return CourseType;
        }

        public final void setCourseType(String rightText) {
            CourseType = rightText;
        }

        public final Integer getClassHour() {
            return ClassHour;
        }

        public final void setClassHour(Integer presenter) {
            ClassHour = presenter;
        }

        public final Integer getPackNumber() {
            return PackNumber;
        }

        public final void setPackNumber(Integer presenter) {
            PackNumber = presenter;
        }

        public final Integer getStudentsNumber() {
            return StudentsNumber;
        }

        public final void setStudentsNumber(Integer presenter) {
            StudentsNumber = presenter;
        }

        /**
         * Returns the stored reference, not a copy, so changing the returned TeacherBean also
         * changes the teacher seen through this DataBean.
         */
        public final TeacherBean getTeacher() {
            return Teacher;
        }

        public final void setTeacher(TeacherBean bean) {
            Teacher = bean;
        }

        public final NextClassTimeBean getNextClassTime() {
            return NextClassTime;
        }

        public final void setNextClassTime(NextClassTimeBean bean) {
            NextClassTime = bean;
        }

        public final CoursewareInfoBean getCoursewareInfo() {
            return CoursewareInfo;
        }

        public final Integer getOriginalLevel() {
            return OriginalLevel;
        }

        public final void setOriginalLevel(Integer presenter) {
            OriginalLevel = presenter;
        }

        /**
         * Stores the given bean as is; passing null clears the courseware, and getCoursewareInfo
         * then returns null.
         */
        public final void setCoursewareInfo(CoursewareInfoBean bean) {
            CoursewareInfo = bean;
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

        public final String getClassCode() {
            return ClassCode;
        }

        public final void setClassCode(String rightText) {
            ClassCode = rightText;
        }

        public final String getMechanismNickName() {
            return MechanismNickName;
        }

        public final void setMechanismNickName(String rightText) {
            MechanismNickName = rightText;
        }

        public final String getSchoolName() {
            return SchoolName;
        }

        public final void setSchoolName(String rightText) {
            SchoolName = rightText;
        }

        public final Integer getUseNumber() {
            return UseNumber;
        }

        public final void setUseNumber(Integer presenter) {
            UseNumber = presenter;
        }

        public final String getTeacherId() {
            return TeacherId;
        }

        public final void setTeacherId(String rightText) {
            TeacherId = rightText;
        }

        public final Integer getSurplusNumber() {
            return SurplusNumber;
        }

        public final void setSurplusNumber(Integer presenter) {
            SurplusNumber = presenter;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final void setStatus(Integer presenter) {
            Status = presenter;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String rightText) {
            Id = rightText;
        }

        public final Integer getClassLevel() {
            return ClassLevel;
        }

        public final void setClassLevel(Integer presenter) {
            ClassLevel = presenter;
        }

        public final String getName() {
            return Name;
        }

        public final void setName(String rightText) {
            Name = rightText;
        }

        public final String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public final void setHeadImageUrl(String rightText) {
            HeadImageUrl = rightText;
        }

        public final String getCreateAT() {
            return CreateAT;
        }

        public final void setCreateAT(String rightText) {
            CreateAT = rightText;
        }

        public final DirectorBean getClassDirectorData() {
            return ClassDirectorData;
        }

        public final void setClassDirectorData(DirectorBean bean) {
            ClassDirectorData = bean;
        }

        public final String getClassDirectorId() {
            return ClassDirectorId;
        }

        public final void setClassDirectorId(String rightText) {
            ClassDirectorId = rightText;
        }

        public final List<ConsultantBean> getConsultantArr() {
            return ConsultantArr;
        }

        /**
         * Keeps the caller's list object itself. Later additions or removals on that list, or on
         * the one returned by getConsultantArr, show up through this bean without another call to
         * the setter.
         */
        public final void setConsultantArr(List<ConsultantBean> list) {
            ConsultantArr = list;
        }

        public final List<String> getConsultantIds() {
            return ConsultantIds;
        }

        /**
         * Same reference semantics as setConsultantArr: the list is kept as given and nothing
         * copies it or checks it against ConsultantArr.
         */
        public final void setConsultantIds(List<String> list) {
            ConsultantIds = list;
        }

        /**
         * Next-session data uses primitive long and int fields, which default to 0 and can never
         * be null, unlike the boxed fields of the enclosing DataBean. A 0 here therefore cannot be
         * told apart from a value that was never assigned.
         */
        public static final class NextClassTimeBean implements Serializable {
            private String ClassTableId = "";
            /**
             * StartClassTime, StartTime and EndTime are separate longs, and nothing checks that
             * they are ordered or consistent with each other. This class does not fix their unit.
             */
            private long StartClassTime;
            private long StartTime;
            private long EndTime;
            private String ClassRoomName = "";
            private String Week = "";
            private String Date = "";
            private int ClassHour;
            private String Text = "";
            private int PackNumber;
            private String PackId = "";
            private String PackName = "";
            /**
             * IsCoursePrepare is an int while IsStartClass is a String, so the two flags are read
             * and compared differently. QueryClassTimeTableModel keeps IsCoursePrepare as a boxed
             * Integer instead.
             */
            private int IsCoursePrepare;
            private String IsStartClass = "";

            public final String getClassTableId() {
                return ClassTableId;
            }

            public final void setClassTableId(String rightText) {
                ClassTableId = rightText;
            }

            public final long getStartClassTime() {
                return StartClassTime;
            }

            public final void setStartClassTime(long eventName) {
                StartClassTime = eventName;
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

            public final String getClassRoomName() {
                return ClassRoomName;
            }

            public final void setClassRoomName(String rightText) {
                ClassRoomName = rightText;
            }

            public final String getWeek() {
                return Week;
            }

            public final void setWeek(String rightText) {
                Week = rightText;
            }

            public final String getDate() {
                return Date;
            }

            public final void setDate(String rightText) {
                Date = rightText;
            }

            public final int getClassHour() {
                return ClassHour;
            }

            public final void setClassHour(int presenter) {
                ClassHour = presenter;
            }

            public final String getText() {
                return Text;
            }

            public final void setText(String rightText) {
                Text = rightText;
            }

            public final int getPackNumber() {
                return PackNumber;
            }

            public final void setPackNumber(int presenter) {
                PackNumber = presenter;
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

            public final int getIsCoursePrepare() {
                return IsCoursePrepare;
            }

            public final void setIsCoursePrepare(int presenter) {
                IsCoursePrepare = presenter;
            }

            public final String getIsStartClass() {
                return IsStartClass;
            }

            public final void setIsStartClass(String rightText) {
                IsStartClass = rightText;
            }
        }

        /**
         * Unlike the other nested beans, its fields use lower camel case. Each setter parameter
         * shares its field's name, so the this. prefix in the setters is what writes the field;
         * without it the assignment would only change the parameter.
         */
        public static final class CoursewareInfoBean implements Serializable {
            private String coverUrl = "";
            private String homeDescribe = "";
            private String studyContent = "";

            public final String getCoverUrl() {
                return coverUrl;
            }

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

        /**
         * Has the same String fields as ConsultantBean minus Status, and the same as TeacherBean
         * in another order. The three are still separate types, so one cannot be passed where
         * another is expected without copying field by field.
         */
        public static final class DirectorBean implements Serializable {
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";
            private String SchoolId = "";

            public final String getId() {
                return Id;
            }

            public final void setId(String rightText) {
                Id = rightText;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String rightText) {
                Name = rightText;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String rightText) {
                Phone = rightText;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String rightText) {
                HeaderImage = rightText;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setSex(String rightText) {
                Sex = rightText;
            }

            public final String getIdCard() {
                return IdCard;
            }

            public final void setIdCard(String rightText) {
                IdCard = rightText;
            }

            public final String getSchoolId() {
                return SchoolId;
            }

            public final void setSchoolId(String rightText) {
                SchoolId = rightText;
            }
        }

        /**
         * Declared static, like the other nested beans, so an instance holds no hidden reference
         * to an enclosing DataBean. It can be created and serialized on its own.
         */
        public static final class ConsultantBean implements Serializable {
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";
            private String SchoolId = "";
            /**
             * Status starts at -1, not the 0 used for the Integer fields of DataBean, so a
             * consultant whose status was never assigned reads as -1.
             */
            private Integer Status = -1;

            public final String getId() {
                return Id;
            }

            public final void setId(String rightText) {
                Id = rightText;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String rightText) {
                Name = rightText;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String rightText) {
                Phone = rightText;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String rightText) {
                HeaderImage = rightText;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setSex(String rightText) {
                Sex = rightText;
            }

            public final String getIdCard() {
                return IdCard;
            }

            public final void setIdCard(String rightText) {
                IdCard = rightText;
            }

            public final String getSchoolId() {
                return SchoolId;
            }

            public final void setSchoolId(String rightText) {
                SchoolId = rightText;
            }

            public final Integer getStatus() {
                return Status;
            }

            /**
             * Accepts any Integer, including null, with no range check, overwriting the -1 start
             * value.
             */
            public final void setStatus(Integer presenter) {
                Status = presenter;
            }
        }

        /**
         * Same seven String fields as DirectorBean, declared in another order. Field order does
         * not affect the accessors, and each getter returns "" until set.
         */
        public static final class TeacherBean implements Serializable {
            private String Id = "";
            private String IdCard = "";
            private String Name = "";
            private String Phone = "";
            private String HeaderImage = "";
            private String SchoolId = "";
            private String Sex = "";

            public final String getId() {
                return Id;
            }

            public final void setId(String rightText) {
                Id = rightText;
            }

            public final String getIdCard() {
                return IdCard;
            }

            public final void setIdCard(String rightText) {
                IdCard = rightText;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String rightText) {
                Name = rightText;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String rightText) {
                Phone = rightText;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String rightText) {
                HeaderImage = rightText;
            }

            public final String getSchoolId() {
                return SchoolId;
            }

            public final void setSchoolId(String rightText) {
                SchoolId = rightText;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setSex(String rightText) {
                Sex = rightText;
            }
        }
    }
}
