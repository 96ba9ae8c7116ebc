// Part of the API stand-in (see ApiServer): what the messages side asks besides the IM service
// itself: class and group info (/educational/v2/class/..., the class's students, the school group's
// users, whether two users share a school), a class chat's homework list, system notices and the
// customer-service account to chat with.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MsgApi extends Api2 {
    @Override
    public void register(Routes r) {
        r.add("/educational/v2/class/get_detail", this::classDetail);
        r.add("/educational/v2/class/GetInfo", this::classDetail);
        r.add("/educational/v2/studentAccount/ListClass", this::classStudents);
        r.add("/v1.0.0/auth/teacher/UserList", this::schoolUsers);
        r.add("/educational/v2/studentAccount/Exists", this::sameSchool);
        r.add("/educational/v3/homework/ListClass", this::classHomework);
        r.add("/app_get_new_notice", this::notices);
        r.add("/v1.0.0/user/customerService/getUserId", this::serviceUser);
    }

    /** The customer-service staff member to chat with: the first of the config's serviceStaff. */
    private JsonObject serviceUser(Req q, Store st) {
        JsonArray staff = st.config().has("serviceStaff") ? st.config().getAsJsonArray("serviceStaff") : new JsonArray();
        return staff.size() == 0 ? fail(1, "暂无客服") : ok(0, obj("UserId", staff.get(0).getAsString()));
    }

    private static JsonObject teacher(Store st, String id) {
        JsonObject t = st.find("teachers", "Id", id);
        return obj("Id", s(t, "Id"), "Name", s(t, "Name"), "Phone", s(t, "Phone"), "HeaderImage", s(t, "HeaderImage"),
                "SchoolId", s(t, "SchoolId"), "Sex", "", "IdCard", "");
    }

    private static JsonObject classOf(Req q, Store st) {
        return st.find("classes", "ClassId", q.first("class_id", "ClassId", "classId"));
    }

    /** A class with its school, teacher, consultants and next lesson (NewClassDetailModel fields). */
    private JsonObject classDetail(Req q, Store st) {
        JsonObject c = classOf(q, st);
        if (c == null) {
            return fail(1, "班级不存在");
        }
        JsonObject school = st.find("schools", "SchoolId", s(c, "SchoolId"));
        JsonObject out = obj("Id", s(c, "ClassId"), "Name", s(c, "ClassName"), "MechanismId", s(school, "MechanismId"),
                "MechanismNickName", s(school, "MechanismNickName"), "SchoolId", s(c, "SchoolId"), "SchoolName", s(school, "SchoolName"),
                "CpId", "", "Category", s(c, "Category"), "CourseType", s(c, "CourseType"), "CourseId", s(c, "CourseId"),
                "CourseName", s(c, "CourseName"), "ClassCode", s(c, "ClassCode"), "OriginalLevel", n(c, "OriginalLevel"),
                "ClassLevel", n(c, "ClassLevel"), "TeacherId", s(c, "TeacherId"), "HeadImageUrl", s(c, "HeadImageUrl"), "Status", 1,
                "PackId", s(c, "PackId"), "PackName", s(c, "PackName"), "ClassHour", n(c, "ClassHour"), "PackNumber", n(c, "PackNumber"),
                "StudentsNumber", list(c, "members").size(), "CreateAT", "", "Teacher", teacher(st, s(c, "TeacherId")),
                "ClassDirectorId", s(c, "TeacherId"), "ClassDirectorData", teacher(st, s(c, "TeacherId")),
                "ConsultantArr", new JsonArray(), "ConsultantIds", new JsonArray(),
                "CoursewareInfo", obj("coverUrl", "", "homeDescribe", "", "studyContent", ""));
        int used = packReached(st, s(c, "ClassId"), out);
        out.addProperty("UseNumber", used);
        out.addProperty("SurplusNumber", Math.max(0, n(c, "ClassHour") - used));
        out.add("NextClassTime", StudyApi.nextLesson(st, List.of(s(c, "ClassId"))));
        return ok(0, out);
    }

    /** Sets out's PackId, PackName and PackNumber to the pack reached, that of the class's last lesson held; the count of lessons held. */
    static int packReached(Store st, String classId, JsonObject out) {
        int used = 0;
        long now = System.currentTimeMillis() / 1000, last = Long.MIN_VALUE;
        for (JsonObject lesson : st.where("lessons", "ClassId", classId)) {
            long start = StudyApi.lesson(lesson).get("StartTime").getAsLong();
            if (start < now) {
                used++;
                if (start > last) {
                    last = start;
                    for (String f : new String[]{"PackId", "PackName", "PackNumber"}) out.add(f, lesson.get(f));
                }
            }
        }
        return used;
    }

    /** The class's students (SNoClassStuListModel rows). */
    private JsonObject classStudents(Req q, Store st) {
        JsonObject c = classOf(q, st);
        if (c == null) {
            return fail(1, "班级不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : list(c, "members")) {
            JsonObject p = st.find("profiles", "uid", m.getAsString());
            if (p == null) {
                continue;
            }
            out.add(obj("Id", s(p, "uid"), "Remark", "", "SchoolId", s(p, "SchoolId"), "SchoolName", s(p, "SchoolName"),
                    "MechanismId", s(p, "MechanismId"), "MechanismName", s(p, "MechanismName"), "MechanismNickName", s(p, "MechanismNickName"),
                    "Appt", "", "Status", 1, "Account", obj("AccountId", "", "Category", s(c, "Category"), "CourseType", s(c, "CourseType"),
                            "ClassName", s(c, "ClassName"), "ClassId", s(c, "ClassId")),
                    "User", obj("Id", s(p, "uid"), "Name", s(p, "name"), "Phone", s(p, "phone"), "Sex", s(p, "sex"),
                            "HeaderImage", s(p, "headImage"), "Birthday", s(p, "birthday"), "Age", s(p, "birthday").isEmpty() ? 0
                                    : java.time.Period.between(java.time.LocalDate.parse(s(p, "birthday")), java.time.LocalDate.now()).getYears())));
        }
        return ok(0, arr(out));
    }

    /**
     * The users of the school group (MsgSTchModel rows), each with its role: the school's teachers, then the
     * students of its classes. SchoolId may also name a class or a school group (School_ and its id), whose school counts.
     */
    private JsonObject schoolUsers(Req q, Store st) {
        String id = q.str("SchoolId", "");
        JsonObject c = st.find("classes", "ClassId", id);
        String school = c == null ? id.replaceFirst("^School_", "") : s(c, "SchoolId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("teachers", "SchoolId", school)) {
            out.add(obj("_id", s(t, "Id"), "name", s(t, "Name"), "header_image", s(t, "HeaderImage"), "sex", "",
                    "role_id", "1", "role_name", "教师"));
        }
        List<String> seen = new ArrayList<>();
        for (JsonObject k : st.where("classes", "SchoolId", school)) {
            for (JsonElement m : list(k, "members")) {
                JsonObject p = st.find("profiles", "uid", m.getAsString());
                if (p != null && !seen.contains(s(p, "uid"))) {
                    seen.add(s(p, "uid"));
                    out.add(obj("_id", s(p, "uid"), "name", s(p, "name"), "header_image", s(p, "headImage"), "sex", s(p, "sex"),
                            "role_id", "0", "role_name", "学生"));
                }
            }
        }
        return ok(0, arr(out));
    }

    /** isOK: the student's school is one of the teacher's. */
    private JsonObject sameSchool(Req q, Store st) {
        JsonObject student = st.find("profiles", "uid", q.str("StudentId", ""));
        JsonObject t = st.find("teachers", "Id", q.str("TeacherId", ""));
        String tSchool = t != null ? s(t, "SchoolId") : s(st.find("profiles", "uid", q.str("TeacherId", "")), "SchoolId");
        if (student == null) {
            return fail(1, "学生不存在");
        }
        return ok(0, obj("isOK", !tSchool.isEmpty() && tSchool.equals(s(student, "SchoolId"))));
    }

    /** The homework of a class chat, newest first, with whether the student has done each (YesUserIds). */
    private JsonObject classHomework(Req q, Store st) {
        String classId = q.str("ClassId", "");
        JsonObject c = st.find("classes", "ClassId", classId);
        if (c == null) {
            return fail(1, "班级不存在");
        }
        JsonObject school = st.find("schools", "SchoolId", s(c, "SchoolId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : sortedDesc(st.where("homeworks", "ClassId", classId), "CreateAt")) {
            JsonObject learning = null;
            JsonArray yes = new JsonArray();
            for (JsonObject l : st.where("learnings", "HomeworkId", s(h, "HomeworkId"))) {
                if (n(l, "StuSummitStatus") == 1) {
                    yes.add(s(l, "StudentsId"));
                }
                if (s(l, "StudentsId").equals(q.str("StudentsId", ""))) {
                    learning = StudyApi.process(st, l);
                }
            }
            JsonObject row = omit(h, "ClassTableId");
            row.add("HomeworkLearningProces", learning);
            row.add("YesUserIds", yes);
            row.addProperty("NoNumber", Math.max(0, list(h, "SendUserIds").size() - yes.size()));
            row.addProperty("Status", contains(yes, q.str("StudentsId", "")) ? 1 : 0);
            row.addProperty("ClassName", s(c, "ClassName"));
            row.addProperty("Category", s(c, "Category"));
            row.addProperty("CourseType", s(c, "CourseType"));
            row.addProperty("CourseId", s(c, "CourseId"));
            row.addProperty("CourseName", s(c, "CourseName"));
            // the pack of the homework's lesson, as StudyApi.homework sends it
            JsonObject pack = st.find("lessons", "Id", s(h, "ClassTableId"));
            row.addProperty("PackId", s(pack, "PackId"));
            row.addProperty("PackName", s(pack, "PackName"));
            row.addProperty("PackNumber", n(pack, "PackNumber"));
            row.addProperty("ClassHour", n(pack, "ClassHour"));
            row.addProperty("SchoolName", s(school, "SchoolName"));
            row.addProperty("MechanismNickName", s(school, "MechanismNickName"));
            JsonArray files = new JsonArray();
            for (JsonElement id : list(h, "CloudIds")) {
                JsonObject f = st.find("cloudFiles", "_id", id.getAsString());
                if (f != null) {
                    files.add(f.deepCopy());
                }
            }
            row.add("ClouIdData", files);
            JsonObject p = st.find("profiles", "uid", q.str("StudentsId", ""));
            row.add("StudentUser", obj("Id", s(p, "uid"), "Name", s(p, "name"), "Phone", s(p, "phone")));
            JsonObject t = teacher(st, s(h, "TeacherId"));
            row.add("TeacherUser", obj("Id", s(t, "Id"), "Name", s(t, "Name"), "HeaderImage", s(t, "HeaderImage")));
            out.add(row);
        }
        return ok(0, arr(out));
    }

    /** The system notices for the caller's school (or everyone), newest first. */
    private JsonObject notices(Req q, Store st) {
        JsonObject p = me(q, st);
        if (p == null) {
            return VipApi.expired();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : sortedDesc(st.rows("sysNotices"), "created_at")) {
            if (s(n, "SchoolId").isEmpty() || s(n, "SchoolId").equals(s(p, "SchoolId"))) {
                out.add(omit(n, "SchoolId"));
            }
        }
        return ok(0, arr(out));
    }
}
