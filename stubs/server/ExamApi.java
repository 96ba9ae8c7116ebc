// Part of the API stand-in (see ApiServer): grade exams (/level/v1/...: candidate info, sites, fees,
// enrolment, order and payment status, exam video), the competition pay amount and order, the
// exam ID photo (Photo/...), and proctor sign-in (Exam/..., Iai/SearchFaces). The
// /level and /match paths answer 0 on success, the Exam, Photo and Iai ones 200 (as
// their callers check). Orders here are made unpaid and stay so: no payment reaches this server.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each path is mapped to a handler that reads the request and reads or changes rows of the shared
 * Store in place, answering through ok or fail. An enrolment moves by its Status: enroll sets 1
 * and may resend only a row at 2, generateOrder needs 3, and uploadVideo and the SUCCESS answers
 * need 4 or more; no handler here sets 2, 3 or 4. Each enrolment or order lookup also requires the
 * row's UserId to be the caller's, so another user's Id reads as not found. The photo chain runs
 * cutPhoto, then photoOrder (which writes the order number onto the photo row), then
 * photoWithoutMark, which answers only when that row's paid is 1.
 */
final class ExamApi extends Api2 {
    private static final int OK = 200;
    private final Random random = new Random();

    @Override
    public void register(Routes r) {
        r.add("/level/v1/Student/GetStudentMessage", (q, st) -> ok(0, st.find("kjStudents", "UserId", who(q, st))));
        r.add("/level/v1/Student/AddStudentMessage", this::saveStudent);
        r.add("/level/v1/region/RegionList", this::sites);
        r.add("/level/v1/Fee/GetFeeList", this::fees);
        r.add("/level/v1/Student/OnlineEnroll", this::enroll);
        r.add("/level/v1/Student/CheckEnrollDetail", (q, st) -> enrolment(q, st) == null ? fail(1, "报名记录不存在") : ok(0, enrolment(q, st)));
        r.add("/level/v1/Student/StudentListByUserId", this::enrolments);
        r.add("/level/v1/Student/GenerateOrder", this::generateOrder);
        r.add("/level/v1/Student/PayOfApp", this::payOfApp);
        r.add("/level/v1/Student/CheckPayStatus", this::payStatus);
        r.add("/level/v1/Student/UploadVideo", this::uploadVideo);

        r.add("/app_match_get_random", (q, st) -> me(q, st) == null ? VipApi.expired() : ok(0, obj("random", 1 + random.nextInt(n(st.config(), "matchRandomMax")))));
        r.add("/app_match_create_order", this::matchOrder);

        r.add("/Photo/getMoney", (q, st) -> ok(OK, obj("money", s(st.config(), "examPhotoPrice"))));
        r.add("/Photo/cut_pic", (q, st) -> cutPhoto(unwrap(q), st));
        r.add("/Photo/payApp", (q, st) -> photoOrder(unwrap(q), st));
        r.add("/Photo/take_cut_pic", (q, st) -> photoWithoutMark(unwrap(q), st));

        r.add("/Exam/listApp", (q, st) -> signEvents(unwrap(q), st));
        r.add("/Exam/getExamCard", (q, st) -> examCard(unwrap(q), st));
        r.add("/Exam/signInStudent", (q, st) -> signIn(unwrap(q), st));
        r.add("/Exam/studentList", (q, st) -> examStudents(unwrap(q), st));
        r.add("/Iai/SearchFaces", (q, st) -> searchFace(unwrap(q), st));
    }

    // ---- grade exams ------------------------------------------------------------------------

    private static final String[] STUDENT_FIELDS = {"ImageUrl", "UserName", "UserNamePy", "Country", "IdCardNumber",
            "Ethnicity", "ContactPerson", "ContactPhone", "TeacherName", "TeacherPhone", "Organization"};

    /** The candidate's info from the request (IdCardType is stored as IdType). */
    private static JsonObject student(Req q, JsonObject into) {
        for (String f : STUDENT_FIELDS) {
            into.addProperty(f, q.str(f, ""));
        }
        into.addProperty("IdType", q.str("IdCardType", ""));
        into.addProperty("Gender", q.num("Gender", 0));
        into.addProperty("BirthDate", q.num("BirthDate", 0));
        into.addProperty("UpdateAt", secs());
        return into;
    }

    private static String missing(Req q) {
        if (q.str("UserName", "").trim().isEmpty()) {
            return "请填写考生姓名";
        }
        return q.str("IdCardNumber", "").trim().isEmpty() ? "请填写证件号码" : null;
    }

    private JsonObject saveStudent(Req q, Store st) {
        String uid = who(q, st);
        String bad = uid.isEmpty() ? "请先登录" : missing(q);
        if (bad != null) {
            return fail(1, bad);
        }
        JsonObject row = st.find("kjStudents", "UserId", uid);
        if (row == null) {
            row = st.insert("kjStudents", obj("Id", serial(st, "ks"), "UserId", uid, "CreateAt", secs()));
        }
        student(q, row);
        return ok(0, null);
    }

    private JsonObject sites(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject site : st.rows("kjSites")) {
            if (s(site, "Province").equals(q.str("Province", "")) && (q.str("City", "").isEmpty() || s(site, "City").equals(q.str("City", "")))) {
                out.add(site);
            }
        }
        return ok(0, arr(out));
    }

    /** The grades and fees of the site (its own, else the head office's). */
    private JsonObject fees(Req q, Store st) {
        List<JsonObject> own = st.where("kjFees", "ExaminationKeepId", q.str("ExaminationKeepId", ""));
        return ok(0, arr(own.isEmpty() ? st.where("kjFees", "IsHeadOffice", 1) : own));
    }

    private static JsonObject enrolment(Req q, Store st) {
        JsonObject e = st.find("kjEnrolments", "Id", q.first("ExamintaionStudentEnrollId", "EnrollId"));
        return e != null && s(e, "UserId").equals(who(q, st)) ? e : null;
    }

    /**
     * A new enrolment (or a refused one sent again), waiting for review (Status 1), at the chosen
     * site and grade with that grade's fees.
     */
    private JsonObject enroll(Req q, Store st) {
        String uid = who(q, st);
        String bad = uid.isEmpty() ? "请先登录" : missing(q);
        JsonObject site = st.find("kjSites", "Id", q.str("ExaminationKeepId", ""));
        JsonObject fee = st.find("kjFees", "Id", q.str("ExaminationFeeId", ""));
        if (bad == null && (site == null || fee == null)) {
            bad = "请选择考级地点和级别";
        }
        if (bad != null) {
            return fail(1, bad);
        }
        JsonObject e = q.has("EnrollId") ? enrolment(q, st) : null;
        if (q.has("EnrollId") && (e == null || n(e, "Status") != 2)) {
            return fail(1, "该报名不能修改");
        }
        if (e == null) {
            e = st.insert("kjEnrolments", obj("Id", serial(st, "kj"), "UserId", uid, "Score", 0, "OrderNumber", "", "PayTime", "",
                    "ExamVideoUrl", "", "ExamTitle", "", "Remark", "", "CreateAt", secs()));
        }
        e.addProperty("Status", 1);
        e.addProperty("ExamProvince", s(site, "Province"));
        e.addProperty("ExamCity", s(site, "City"));
        e.addProperty("ExamRegionName", q.str("ExamRegionName", ""));
        e.addProperty("ExaminationKeepId", s(site, "Id"));
        e.addProperty("ExamStartTime", s(site, "StartTime"));
        e.addProperty("ExamEndTime", s(site, "EndTime"));
        e.addProperty("ExamType", s(site, "ExamType"));
        e.addProperty("ExamMajor", q.str("ExamMajor", ""));
        e.addProperty("ExamIDCard", q.str("IdCardNumber", ""));
        e.addProperty("ExaminationFeeId", s(fee, "Id"));
        e.addProperty("LevelName", s(fee, "LevelName"));
        for (String f : new String[]{"RegisterFee", "ExamFee", "CertifyFee", "TotalFee"}) {
            e.addProperty(f, n(fee, f));
        }
        e.addProperty("UpdateAt", secs());
        JsonObject candidate = obj("Id", serial(st, "ks"), "UserId", uid, "CreateAt", secs());
        e.add("ExaminationStudent", student(q, candidate));
        return ok(0, null);
    }

    /** The caller's enrolments, newest first, 10 a page after PageId. */
    private JsonObject enrolments(Req q, Store st) {
        return ok(0, arr(after(sortedDesc(st.where("kjEnrolments", "UserId", who(q, st)), "CreateAt"), "Id", q.str("PageId", ""), 10)));
    }

    /** The order of an enrolment that passed review (Status 3); one order an enrolment. */
    private JsonObject generateOrder(Req q, Store st) {
        JsonObject e = enrolment(q, st);
        if (e == null) {
            return fail(1, "报名记录不存在");
        }
        if (n(e, "Status") != 3) {
            return fail(1, n(e, "Status") < 3 ? "报名尚未审核通过" : "该报名已付款");
        }
        if (s(e, "OrderNumber").isEmpty()) {
            e.addProperty("OrderNumber", serial(st, "KJ" + secs()));
        }
        return ok(0, obj("OrderNumber", s(e, "OrderNumber"), "Status", "NOTPAY"));
    }

    private static JsonObject byOrder(Req q, Store st) {
        JsonObject e = st.find("kjEnrolments", "OrderNumber", q.str("OrderNumber", ""));
        return e != null && !q.str("OrderNumber", "").isEmpty() && s(e, "UserId").equals(who(q, st)) ? e : null;
    }

    /** The Alipay parameters of the order (paying them is the pay stand-in's part). */
    private JsonObject payOfApp(Req q, Store st) {
        JsonObject e = byOrder(q, st);
        if (e == null) {
            return fail(1, "订单不存在");
        }
        String no = s(e, "OrderNumber");
        // Every signing field is the fixed text local and payParam carries no sign, unlike a real
        // Alipay order string, which a payment SDK accepts only when signed.
        return ok(0, obj("OrderNumber", no, "Status", n(e, "Status") >= 4 ? "SUCCESS" : "NOTPAY", "MchId", "local", "AppId", "local",
                "TimeStamp", String.valueOf(secs()), "NonceStr", Long.toHexString(System.nanoTime()), "PrepayId", "", "Sign", "local",
                "payParam", "app_id=local&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + money(n(e, "TotalFee") / 100.0)));
    }

    /** SUCCESS once the enrolment is paid (Status 4 and on), NOTPAY before. */
    private JsonObject payStatus(Req q, Store st) {
        JsonObject e = byOrder(q, st);
        return e == null ? fail(1, "订单不存在") : ok(0, obj("OrderNumber", s(e, "OrderNumber"), "Status", n(e, "Status") >= 4 ? "SUCCESS" : "NOTPAY"));
    }

    /** The exam video of a paid online enrolment. */
    private JsonObject uploadVideo(Req q, Store st) {
        JsonObject e = enrolment(q, st);
        if (e == null) {
            return fail(1, "报名记录不存在");
        }
        if (n(e, "Status") != 4 || !"Online".equals(s(e, "ExamType"))) {
            return fail(1, "当前状态不能上传考级视频");
        }
        if (q.str("ExamVideoUrl", "").isEmpty()) {
            return fail(1, "请先上传视频");
        }
        e.addProperty("ExamVideoUrl", q.str("ExamVideoUrl", ""));
        e.addProperty("ExamTitle", q.str("ExamTitle", ""));
        e.addProperty("UpdateAt", secs());
        return ok(0, null);
    }

    // ---- competitions -----------------------------------------------------------------------

    /** The app names the payer by open_id (its user id) alone, without a session. */
    private JsonObject matchOrder(Req q, Store st) {
        JsonObject payer = q.str("open_id", "").isEmpty() ? null : st.find("profiles", "JpUserId", q.str("open_id", ""));
        if (payer == null) {
            return VipApi.expired();
        }
        double price = d(q.params, "price");
        if (price <= 0 || q.str("match_id", "").isEmpty()) {
            return fail(1, "参数错误");
        }
        String no = serial(st, "MT" + secs());
        st.insert("payOrders", obj("order_no", no, "uid", s(payer, "uid"), "kind", "match", "goods_id", q.str("match_id", ""),
                "match_dd_id", q.str("match_dd_id", ""), "price", price, "pay_status", 2, "created", now()));
        return ok(0, obj("mch_id", "local", "nonce_str", Long.toHexString(System.nanoTime()), "order_no", no,
                "prepay_id", "wx" + no, "sign", "local", "time", secs()));
    }

    // ---- exam ID photo ----------------------------------------------------------------------

    /** Keeps the uploaded photo and hands back its watermarked copy. */
    private JsonObject cutPhoto(Req q, Store st) {
        String user = q.str("userid", "");
        if (user.isEmpty() || q.str("image", "").isEmpty()) {
            return fail(1, "请先拍照");
        }
        String file = serial(st, "photo") + ".jpg";
        st.insert("examPhotos", obj("file_name", file, "user_id", user, "image", q.str("image", ""), "order_no", "", "paid", 0));
        return ok(OK, obj("file_name", file, "url", "${base}/media/photo/mark_" + file));
    }

    /** A WeChat Pay order for the photo without watermark; it stays unpaid. */
    private JsonObject photoOrder(Req q, Store st) {
        JsonObject photo = st.find("examPhotos", "file_name", q.str("file_name", ""));
        if (photo == null) {
            return fail(1, "照片不存在");
        }
        String no = serial(st, "PH" + secs());
        photo.addProperty("order_no", no);
        return ok(OK, obj("appid", "local", "partnerid", "local", "prepayid", "wx" + no, "noncestr", Long.toHexString(System.nanoTime()),
                "timestamp", String.valueOf(secs()), "sign", "local", "order_no", no));
    }

    private JsonObject photoWithoutMark(Req q, Store st) {
        JsonObject photo = st.find("examPhotos", "order_no", q.str("order_no", ""));
        if (photo == null || q.str("order_no", "").isEmpty()) {
            return fail(1, "订单不存在");
        }
        return n(photo, "paid") == 1 ? ok(OK, obj("img_url", "${base}/media/photo/" + s(photo, "file_name"))) : fail(1, "订单未支付");
    }

    // ---- proctor sign-in --------------------------------------------------------------------

    private JsonObject signEvents(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.rows("examEvents")) {
            if (contains(list(e, "proctors"), q.str("signIn_teacher_id", ""))) {
                out.add(omit(e, "proctors"));
            }
        }
        return ok(OK, arr(out));
    }

    private static JsonObject candidate(Store st, String examId, String key, String value) {
        for (JsonObject c : st.where("examCandidates", "exam_id", examId)) {
            if (!value.isEmpty() && s(c, key).equals(value)) {
                return c;
            }
        }
        return null;
    }

    /** The admission card of the candidate (by identity card or user id) in the exam. */
    private JsonObject examCard(Req q, Store st) {
        String exam = q.str("exam_id", "");
        JsonObject c = q.has("idCard") ? candidate(st, exam, "idCard", q.str("idCard")) : candidate(st, exam, "user_id", q.str("user_id", ""));
        JsonObject e = st.find("examEvents", "id", exam);
        if (c == null || e == null) {
            return fail(1, "未找到该考生");
        }
        JsonObject card = omit(c, "face", "signed");
        card.addProperty("exam_name", s(e, "name"));
        card.addProperty("exam_date", s(e, "exam_date"));
        card.addProperty("topic_name", s(e, "topic_name"));
        card.addProperty("school_name", s(e, "school_name"));
        return ok(OK, card);
    }

    /** Signs the candidate in once. */
    private JsonObject signIn(Req q, Store st) {
        JsonObject c = candidate(st, q.str("exam_id", ""), "user_id", q.str("user_id", ""));
        if (c == null) {
            return fail(1, "未找到该考生");
        }
        if (!s(c, "signIn_time").isEmpty()) {
            return fail(1, "该考生已签到");
        }
        c.addProperty("signIn_time", now());
        return ok(OK, null);
    }

    private JsonObject examStudents(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        int signed = 0;
        for (JsonObject c : st.where("examCandidates", "exam_id", q.str("exam_id", ""))) {
            boolean in = !s(c, "signIn_time").isEmpty();
            signed += in ? 1 : 0;
            out.add(obj("exam_card_number", s(c, "exam_card_number"), "idCard", s(c, "idCard"), "name", s(c, "name"), "is_signIn", in));
        }
        return ok(OK, obj("list", arr(out), "number", signed + "/" + out.size()));
    }

    /**
     * Stands in for the face search service: a face matches the candidate of the group (exam)
     * whose enrolled face image is the same picture.
     */
    private JsonObject searchFace(Req q, Store st) {
        String image = q.str("Image", q.str("Url", ""));
        JsonObject c = image.isEmpty() ? null : candidate(st, q.str("GroupId", ""), "face", image);
        // Score is the fixed value 99.0 for any match, whereas a face search service returns a
        // similarity measured for each match.
        return c == null ? fail(1, "未找到匹配的人脸") : ok(OK, obj("PersonId", s(c, "user_id"), "FaceId", "f" + s(c, "user_id"), "Score", 99.0));
    }
}
