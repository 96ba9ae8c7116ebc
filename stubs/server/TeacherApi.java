// Part of the API stand-in (see ApiServer): the legacy teacher-side and class endpoints (app_*):
// a teacher's classes and their students, class notices and homework tasks, who handed in, the
// works students hand in, grading them with a score and a (voice) comment, comments and likes on
// works, the anonymous class evaluation, campuses and their teachers, and join QR codes. Classes
// here are the legacy ones (tClasses, numeric ids); answers are code 0 on success.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TeacherApi extends Api2 {
    @Override
    public void register(Routes r) {
        r.add("/app_get_class_list", this::classes);
        r.add("/app_get_class_detail", this::classDetail);
        r.add("/app_delete_class_user", this::removeStudent);
        r.add("/app_send_class_notice", this::sendNotice);
        r.add("/app_message_list", this::messages);
        r.add("/app_class_message_read", this::handedIn);
        r.add("/app_get_courseware_resource_edit", this::courseware);
        r.add("/app_get_teacherWorkList", this::teacherWorks);
        r.add("/app_get_homework_video_new", (q, st) -> work(q, st, true));
        r.add("/app_get_homework_video", (q, st) -> work(q, st, false));
        r.add("/app_comment_homework_new", this::grade);
        r.add("/app_get_homework_comments", this::comments);
        r.add("/app_set_homework_comments", this::addComment);
        r.add("/app_set_comments_support", this::likeComment);
        r.add("/app_set_work_support", this::likeWork);
        r.add("/app_homework_info", this::task);
        r.add("/app_get_class_education", this::classEducation);
        r.add("/app_sub_homework_video", this::handIn);
        r.add("/app_get_anonymous_assess_question", (q, st) -> ok(0, arr(st.where("assessQuestions", "is_show", 1))));
        r.add("/app_commit_anonymous_assess_answer", this::assess);
        r.add("/app_get_school_info", this::school);
        r.add("/app_get_school_teacher_list", this::schoolTeachers);
        r.add("/app_delete_teacher", this::deleteTeacher);
        r.add("/app_get_join_class_qrcode", (q, st) -> qr(q, st, "class_id", "class"));
        r.add("/app_get_join_school_qrcode", (q, st) -> qr(q, st, "school_id", "school"));
    }

    // ---- classes ----------------------------------------------------------------------------

    private static JsonObject tClass(Store st, String id) {
        return st.find("tClasses", "id", id);
    }

    private static boolean teaches(JsonObject c, String uid) {
        return c != null && s(c, "teacher_id").equals(uid);
    }

    private static boolean inClass(JsonObject c, String uid) {
        return teaches(c, uid) || c != null && contains(list(c, "members"), uid);
    }

    private static JsonObject user(Store st, String uid) {
        JsonObject p = st.find("profiles", "uid", uid);
        return obj("user_id", uid, "nick_name", s(p, "name"), "user_name", s(p, "name"), "head_image", s(p, "headImage"));
    }

    /** The classes the caller teaches, or (a student) belongs to. */
    private JsonObject classes(Req q, Store st) {
        String uid = who(q, st);
        if (me(q, st) == null) {
            return VipApi.expired();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.rows("tClasses")) {
            if (inClass(c, uid)) {
                out.add(pick(c, "id", "name", "cover_url", "school_name"));
            }
        }
        return ok(0, arr(out));
    }

    private JsonObject classDetail(Req q, Store st) {
        JsonObject c = tClass(st, q.str("class_id", ""));
        if (c == null || !inClass(c, who(q, st))) {
            return fail(1, "班级不存在");
        }
        JsonObject out = omit(c, "members", "teacher_id", "evaluations");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement m : list(c, "members")) {
            users.add(pick(user(st, m.getAsString()), "user_id", "nick_name", "head_image"));
        }
        out.add("user", arr(users));
        out.addProperty("expect_number", list(c, "members").size());
        return ok(0, out);
    }

    private JsonObject removeStudent(Req q, Store st) {
        JsonObject c = tClass(st, q.str("class_id", ""));
        if (!teaches(c, who(q, st))) {
            return fail(1, "只有班级老师可以移除学生");
        }
        JsonArray members = list(c, "members");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).getAsString().equals(q.str("student_user_id", ""))) {
                members.remove(i);
                return ok(0, null);
            }
        }
        return fail(1, "该学生不在班级中");
    }

    private JsonObject sendNotice(Req q, Store st) {
        JsonObject c = tClass(st, q.str("class_id", ""));
        if (!teaches(c, who(q, st))) {
            return fail(1, "只有班级老师可以发送通知");
        }
        if (q.str("content", "").trim().isEmpty()) {
            return fail(1, "请输入通知内容");
        }
        st.insert("tMessages", obj("msg_id", serial(st, "m"), "class_id", s(c, "id"), "type", "notice",
                "content", q.str("content", "").trim(), "created_at", secs(), "teacher_id", s(c, "teacher_id"),
                "course_name", s(c, "category_name"), "urls", new JsonArray(), "textbook_resource", new JsonArray()));
        return ok(0, null);
    }

    /** A class's notices or homework tasks (type), newest first, 10 a page; no_read_number: who hasn't handed in. */
    private JsonObject messages(Req q, Store st) {
        JsonObject c = tClass(st, q.str("class_id", ""));
        if (c == null || !inClass(c, who(q, st))) {
            return fail(1, "班级不存在");
        }
        JsonObject teacher = user(st, s(c, "teacher_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : sortedDesc(st.where("tMessages", "class_id", s(c, "id")), "created_at")) {
            if (!s(m, "type").equals(q.str("type", "notice"))) {
                continue;
            }
            int handedIn = st.where("tWorks", "msg_id", s(m, "msg_id")).size();
            out.add(obj("msg_id", s(m, "msg_id"), "class_id", n(c, "id"), "course_id", n(c, "category_id"), "type", s(m, "type"),
                    "class_category", s(c, "category_name"), "class_name", s(c, "name"), "course_name", s(m, "course_name"),
                    "content", s(m, "content"), "created_at", n(m, "created_at"), "tres_ids", "", "work_id", "",
                    "read", String.valueOf(handedIn), "no_read_number", String.valueOf(Math.max(0, list(c, "members").size() - handedIn)),
                    "teacher_name", s(teacher, "nick_name"), "teacher_headimg", s(teacher, "head_image")));
        }
        return ok(0, arr(page(out, q.num("page", 1), 10)));
    }

    /** For a homework task: the works handed in (is_read 1), or the students who haven't (0). */
    private JsonObject handedIn(Req q, Store st) {
        JsonObject m = st.find("tMessages", "msg_id", q.str("msg_id", ""));
        JsonObject c = m == null ? null : tClass(st, s(m, "class_id"));
        if (c == null || !inClass(c, who(q, st))) {
            return fail(1, "作业不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> works = st.where("tWorks", "msg_id", s(m, "msg_id"));
        for (JsonElement e : list(c, "members")) {
            String uid = e.getAsString();
            JsonObject w = null;
            for (JsonObject x : works) {
                w = s(x, "user_id").equals(uid) ? x : w;
            }
            if ((w != null) == "1".equals(q.str("is_read", "1"))) {
                JsonObject u = user(st, uid);
                out.add(obj("msg_id", s(m, "msg_id"), "user_id", uid, "user_name", s(u, "nick_name"), "head_img", s(u, "head_image"),
                        "class_name", s(c, "name"), "category", s(c, "category_name"), "semester_number", s(m, "semester_number"),
                        "lesson_number", s(m, "lesson_number"), "content", w == null ? s(m, "content") : s(w, "u_content"),
                        "cover", s(w, "cover"), "work_id", s(w, "work_id"), "is_comment", w != null && list(w, "t_content").size() > 0 ? 1 : 0,
                        "create_time", w == null ? "" : s(w, "u_time")));
            }
        }
        return ok(0, arr(out));
    }

    /** The courseware resources of a category's semester and lesson (for preparing the lesson). */
    private JsonObject courseware(Req q, Store st) {
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject r : st.where("tCourseware", "category_id", q.str("category_id", ""))) {
            if (s(r, "semester_number").equals(q.str("semester_number", "")) && s(r, "lesson_number").equals(q.str("lesson_number", ""))) {
                res.add(omit(r, "category_id", "semester_number", "lesson_number"));
            }
        }
        return ok(0, obj("background", "", "courseware_version", q.str("courseware_id", ""), "resource", arr(res)));
    }

    // ---- works ------------------------------------------------------------------------------

    /** The works handed in to the caller's classes, newest first. */
    private JsonObject teacherWorks(Req q, Store st) {
        String uid = who(q, st);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : sortedDesc(st.rows("tWorks"), "created_at")) {
            JsonObject c = tClass(st, s(w, "class_id"));
            if (teaches(c, uid)) {
                JsonObject u = user(st, s(w, "user_id"));
                out.add(obj("work_id", s(w, "work_id"), "class_name", s(c, "name"), "user_name", s(u, "nick_name"),
                        "head_img", s(u, "head_image"), "work_content", s(w, "u_content"), "work_cover", s(w, "cover"),
                        "work_time", s(w, "u_time"), "is_comment", list(w, "t_content").size() > 0 ? 1 : 0));
            }
        }
        return ok(0, arr(out));
    }

    private static JsonObject ownWork(Req q, Store st) {
        JsonObject w = st.find("tWorks", "work_id", q.str("work_id", ""));
        JsonObject c = w == null ? null : tClass(st, s(w, "class_id"));
        return c != null && inClass(c, who(q, st)) ? w : null;
    }

    /** A work with its grading (new form: the list of teacher comments; old form: the last one). */
    private JsonObject work(Req q, Store st, boolean full) {
        JsonObject w = ownWork(q, st);
        if (w == null) {
            return fail(1, "作品不存在");
        }
        String uid = who(q, st);
        JsonObject c = tClass(st, s(w, "class_id"));
        JsonObject m = st.find("tMessages", "msg_id", s(w, "msg_id"));
        JsonObject student = user(st, s(w, "user_id"));
        JsonObject teacher = user(st, s(c, "teacher_id"));
        JsonArray tContent = list(w, "t_content");
        JsonObject out = obj("work_id", n(w, "work_id"), "user_id", n(w, "user_id"), "teacher_id", n(c, "teacher_id"),
                "video_url", s(w, "video_url"), "cover", s(w, "cover"), "u_content", s(w, "u_content"), "u_time", s(w, "u_time"),
                "t_time", s(w, "t_time"), "score", n(w, "score"), "is_support", contains(list(w, "supports"), uid) ? 1 : 0,
                "support_number", list(w, "supports").size(), "nick_name", s(student, "nick_name"), "head_image", s(student, "head_image"),
                "teacher_name", s(teacher, "nick_name"), "teacher_headimg", s(teacher, "head_image"), "class_name", s(c, "name"),
                "category", s(c, "category_name"), "semester_number", s(m, "semester_number"), "lesson_number", s(m, "lesson_number"));
        out.add("t_content", full ? tContent.deepCopy()
                : json(tContent.size() == 0 ? "" : s(tContent.get(tContent.size() - 1).getAsJsonObject(), "content")));
        return ok(0, out);
    }

    /** The class's teacher grades the work: a score and a text or voice comment (voice_time > 0). */
    private JsonObject grade(Req q, Store st) {
        JsonObject w = st.find("tWorks", "work_id", q.str("work_id", ""));
        JsonObject c = w == null ? null : tClass(st, s(w, "class_id"));
        String uid = who(q, st);
        if (!teaches(c, uid)) {
            return fail(1, "只有班级老师可以点评作业");
        }
        String content = q.str("content", "").trim();
        if (content.isEmpty()) {
            return fail(1, "请输入点评内容");
        }
        int score = q.num("score", n(w, "score"));
        if (score < 0 || score > 5) {
            return fail(1, "评分不正确");
        }
        JsonArray tContent = list(w, "t_content");
        long now = secs();
        tContent.add(obj("id", tContent.size() + 1, "work_id", s(w, "work_id"), "user_id", n(w, "user_id"), "teacher_id", n(c, "teacher_id"),
                "content", content, "voice_time", q.str("voice_time", ""), "t_time", now, "created_at", now, "update_at", now));
        w.addProperty("score", score);
        w.addProperty("t_time", now());
        return ok(0, obj("content", content, "voice_time", q.str("voice_time", "")));
    }

    private JsonObject comments(Req q, Store st) {
        JsonObject w = ownWork(q, st);
        if (w == null) {
            return fail(1, "作品不存在");
        }
        String uid = who(q, st);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("tWorkComments", "work_id", s(w, "work_id"))) {
            out.add(obj("id", n(c, "id"), "content", s(c, "content"), "time", s(c, "time"), "user_name", s(user(st, s(c, "user_id")), "nick_name"),
                    "head_image", s(user(st, s(c, "user_id")), "head_image"), "is_support", contains(list(c, "supports"), uid) ? 1 : 0,
                    "support_number", list(c, "supports").size()));
        }
        return ok(0, arr(out));
    }

    private JsonObject addComment(Req q, Store st) {
        JsonObject w = ownWork(q, st);
        if (w == null) {
            return fail(1, "作品不存在");
        }
        if (q.str("content", "").trim().isEmpty()) {
            return fail(1, "请输入评论内容");
        }
        st.insert("tWorkComments", obj("id", st.nextId("tWorkComments", "id"), "work_id", s(w, "work_id"), "user_id", who(q, st),
                "content", q.str("content", "").trim(), "p_id", q.str("p_id", "0"), "time", now(), "supports", new JsonArray()));
        return ok(0, null);
    }

    /** type "add" likes, anything else ("del") takes the like back; answers which was done. */
    private static String like(JsonArray supports, String uid, String type) {
        for (int i = supports.size() - 1; i >= 0; i--) {
            if (supports.get(i).getAsString().equals(uid)) {
                supports.remove(i);
            }
        }
        if ("add".equals(type)) {
            supports.add(uid);
        }
        return "add".equals(type) ? "add" : "del";
    }

    private JsonObject likeComment(Req q, Store st) {
        JsonObject c = st.find("tWorkComments", "id", q.str("comments_id", ""));
        if (c == null) {
            return fail(1, "评论不存在");
        }
        return ok(0, obj("comments_id", n(c, "id"), "type", like(list(c, "supports"), who(q, st), q.str("type", "add"))));
    }

    private JsonObject likeWork(Req q, Store st) {
        JsonObject w = ownWork(q, st);
        return w == null ? fail(1, "作品不存在") : ok(0, obj("type", like(list(w, "supports"), who(q, st), q.str("type", "add"))));
    }

    // ---- the student's side -----------------------------------------------------------------

    /** A homework task (or notice) of the caller's class. */
    private JsonObject task(Req q, Store st) {
        JsonObject m = st.find("tMessages", "msg_id", q.str("msg_id", ""));
        JsonObject c = m == null ? null : tClass(st, s(m, "class_id"));
        String uid = who(q, st);
        if (c == null || !inClass(c, uid)) {
            return fail(1, "作业不存在");
        }
        JsonObject teacher = user(st, s(c, "teacher_id"));
        boolean done = false;
        for (JsonObject w : st.where("tWorks", "msg_id", s(m, "msg_id"))) {
            done |= s(w, "user_id").equals(uid);
        }
        return ok(0, obj("msg_id", s(m, "msg_id"), "type", s(m, "type"), "content", s(m, "content"), "created_at", n(m, "created_at"),
                "class_name", s(c, "name"), "teacher_id", n(c, "teacher_id"), "teacher_name", s(teacher, "nick_name"),
                "teacher_headimg", s(teacher, "head_image"), "is_read", done ? 1 : 0, "urls", list(m, "urls").deepCopy(),
                "textbook_resource", list(m, "textbook_resource").deepCopy()));
    }

    private JsonObject classEducation(Req q, Store st) {
        JsonObject c = tClass(st, q.str("class_id", ""));
        return c == null ? fail(1, "班级不存在") : ok(0, obj("category_id", n(c, "category_id")));
    }

    /** The student hands in a work for a homework task (again: the work is replaced). */
    private JsonObject handIn(Req q, Store st) {
        JsonObject m = st.find("tMessages", "msg_id", q.str("msg_id", ""));
        String uid = who(q, st);
        JsonObject c = m == null ? null : tClass(st, s(m, "class_id"));
        if (c == null || !contains(list(c, "members"), uid) || !"work".equals(s(m, "type"))) {
            return fail(1, "作业不存在");
        }
        if (q.str("video_url", "").isEmpty()) {
            return fail(1, "请先上传作业视频");
        }
        JsonObject w = null;
        for (JsonObject x : st.where("tWorks", "msg_id", s(m, "msg_id"))) {
            w = s(x, "user_id").equals(uid) ? x : w;
        }
        if (w == null) {
            w = st.insert("tWorks", obj("work_id", st.nextId("tWorks", "work_id"), "msg_id", s(m, "msg_id"), "class_id", s(c, "id"),
                    "user_id", uid, "score", 0, "t_content", new JsonArray(), "t_time", "", "supports", new JsonArray()));
        }
        w.addProperty("u_content", q.str("content", ""));
        w.addProperty("cover", q.str("cover", ""));
        w.addProperty("video_url", q.str("video_url", ""));
        w.addProperty("u_time", now());
        w.addProperty("created_at", secs());
        return ok(0, new JsonObject());
    }

    /** The student's anonymous evaluation of the class, once. */
    private JsonObject assess(Req q, Store st) {
        JsonObject c = tClass(st, q.str("class_id", ""));
        String uid = who(q, st);
        if (c == null || !contains(list(c, "members"), uid)) {
            return fail(1, "班级不存在");
        }
        JsonArray done = list(c, "evaluations");
        if (contains(done, uid)) {
            return fail(1, "您已评价过该班级");
        }
        if (q.str("answer_json", "").isEmpty()) {
            return fail(1, "请回答所有问题");
        }
        done.add(uid);
        st.insert("assessAnswers", obj("class_id", s(c, "id"), "answer_json", q.str("answer_json", ""), "time", now()));
        return ok(0, null);
    }

    // ---- campuses ---------------------------------------------------------------------------

    private JsonObject school(Req q, Store st) {
        JsonObject s = st.find("tSchools", "id", q.str("school_id", ""));
        if (s == null) {
            return fail(1, "校区不存在");
        }
        JsonObject out = omit(s, "teachers");
        out.addProperty("teacher_num", list(s, "teachers").size());
        return ok(0, out);
    }

    private JsonObject schoolTeachers(Req q, Store st) {
        JsonObject s = st.find("tSchools", "id", q.str("school_id", ""));
        if (s == null) {
            return fail(1, "校区不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : list(s, "teachers")) {
            JsonObject u = user(st, t.getAsString());
            out.add(obj("user_id", n(u, "user_id"), "name", s(u, "nick_name"), "head_image", s(u, "head_image")));
        }
        return ok(0, arr(out));
    }

    /** The campus head takes a teacher out of the campus: asked first (is_delete 0, status 1), done on is_delete 1. */
    private JsonObject deleteTeacher(Req q, Store st) {
        JsonObject s = st.find("tSchools", "id", q.str("school_id", ""));
        if (s == null || !s(s, "user_id").equals(who(q, st))) {
            return fail(1, "只有校区负责人可以操作");
        }
        JsonArray teachers = list(s, "teachers");
        for (int i = teachers.size() - 1; i >= 0; i--) {
            if (teachers.get(i).getAsString().equals(q.str("teacher_id", ""))) {
                if (!"1".equals(q.str("is_delete", "0"))) {
                    return ok(0, obj("status", 1, "info", "确定将该老师移出校区吗？"));
                }
                teachers.remove(i);
                return ok(0, obj("status", 0, "info", "已移除该老师"));
            }
        }
        return fail(1, "该老师不在校区中");
    }

    private JsonObject qr(Req q, Store st, String key, String kind) {
        String id = q.str(key, "");
        boolean known = kind.equals("class") ? tClass(st, id) != null : st.find("tSchools", "id", id) != null;
        return known ? ok(0, obj("url", "${base}/media/qr/" + kind + "/" + id + ".png")) : fail(1, "不存在");
    }
}
