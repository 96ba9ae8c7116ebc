// Part of the API stand-in (see ApiServer): accounts, profiles ("archives"), SMS codes, log-in and
// the app-wide settings the start path asks for. /user/* answers code 200 on success (UserApi's
// callers check 200); the /v1.0.0 and /count paths answer 0.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AccountApi extends Api {
    static final int OK = 200;

    @Override
    public void register(Routes r) {
        r.add("/v1.0.0/public/config/url", this::webConfig);
        r.add("/v1.0.0/public/location/IpIsChina", (q, st) -> ok(0, obj("IsChina", n(st.config(), "ipIsChina"))));
        r.add("/v1.0.0/public/config/getImUserSig", this::imUserSig);
        r.add("/v1.0.0/public/weiXin/GetCOSToken", this::cosToken);
        r.add("/v1.0.0/login/students/AddPhoneInfo", this::phoneInfo);
        r.add("/count/ErrorApp", (q, st) -> logRow(q, st, "errorReports"));
        r.add("/wx_get_app_id", (q, st) -> ok(0, obj("app_id", s(st.config(), "wxAppId"))));

        r.add("/v1.0.0/user/queryId", this::queryId);
        r.add("/user/sms/SendSmsCode", this::sendSms);
        r.add("/user/sms/VerifySmsCode", this::verifySms);
        r.add("/user/newuserV2/LoginUser", this::loginUser);
        r.add("/user/newuserV2/LoginSmsVerify", this::loginSms);
        r.add("/user/newuserV2/LoginWx", this::loginWx);
        r.add("/user/newuserV2/register", this::registerAccount);
        r.add("/user/newuserV2/VerifyToken", this::verifyToken);
        r.add("/user/newidentityV2/getUidData", this::uidData);
        r.add("/user/newidentity/getIdentityList", this::identityList);
        r.add("/user/newidentityV2/infoAdd", this::infoAdd);
        r.add("/user/newidentity/infoUpdate", this::infoUpdate);
        r.add("/user/newidentity/infoDel", this::infoDel);
        r.add("/user/newidentity/infoUpdatePhone", this::infoUpdatePhone);
        r.add("/user/newidentity/joinPhoneList", this::joinPhoneList);
        r.add("/user/newidentity/joinPhoneAdd", this::joinPhoneAdd);
        r.add("/user/newidentity/joinPhoneDel", this::joinPhoneDel);
        r.add("/user/newuserV2/updateDefaultLogin", this::updateDefault);
        r.add("/user/newuserV2/updateWxOpenid", this::updateWx);
        r.add("/user/newuser/passwordUpdate", this::passwordUpdate);
        r.add("/user/newuser/UpdatePhoneOrEmail", this::updatePhoneOrEmail);
        r.add("/user/newuser/userCancel", this::cancel);
    }

    // ---- settings -------------------------------------------------------------------------

    private JsonObject webConfig(Req q, Store st) {
        JsonObject data = st.config().getAsJsonObject("webConfig").deepCopy();
        data.add("androidVersion", st.config().get("androidVersion").deepCopy());
        return ok(0, data);
    }

    private JsonObject imUserSig(Req q, Store st) {
        Store.Session s = session(q, st);
        String who = q.str("identifier", "");
        if (s == null || who.isEmpty()) {
            return fail(60004, "登录已过期，请重新登录");
        }
        return ok(0, json("sig-" + who + "-" + s.token));
    }

    private JsonObject cosToken(Req q, Store st) {
        if (session(q, st) == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        long now = System.currentTimeMillis() / 1000;
        // Answers the fixed text local for every key and a 1800-second window, instead of real
        // temporary COS credentials. Uploads only work against ApiServer's /cos path, which stores
        // a PUT of base64 data without checking any key.
        return ok(0, obj("Bucket", q.str("Bucket", ""), "TmpSecretId", "local", "TmpSecretKey", "local",
                "SessionToken", "local", "StartTime", now, "ExpiredTime", now + 1800));
    }

    private JsonObject phoneInfo(Req q, Store st) {
        JsonObject row = q.params.deepCopy();
        row.remove("token");
        row.addProperty("time", now());
        st.delete("phoneInfos", "UserId", q.str("UserId", ""));
        st.insert("phoneInfos", row);
        return ok(0, null);
    }

    private JsonObject logRow(Req q, Store st, String table) {
        JsonObject row = q.params.deepCopy();
        row.remove("token");
        row.addProperty("time", now());
        st.insert(table, row);
        return ok(0, null);
    }

    /** Who an IM user id is (a profile's uid, a teacher's Id or a service account's, as the system notices' sender): name, picture, sex as text. */
    private JsonObject queryId(Req q, Store st) {
        String id = q.str("UserId", "");
        JsonObject p = id.isEmpty() ? null : st.find("profiles", "uid", id);
        if (p != null) {
            return ok(0, obj("Id", id, "Name", s(p, "name"), "HeaderImage", s(p, "headImage"), "Sex", s(p, "sex")));
        }
        JsonObject t = id.isEmpty() ? null : st.find("teachers", "Id", id);
        if (t == null && !id.isEmpty()) {
            t = st.find("imAccounts", "Id", id);
        }
        if (t != null) {
            return ok(0, obj("Id", id, "Name", s(t, "Name"), "HeaderImage", s(t, "HeaderImage"), "Sex", s(t, "Sex")));
        }
        return fail(1, "用户不存在");
    }

    // ---- SMS codes -------------------------------------------------------------------------

    /** The code every SMS of this stand-in carries (no SMS is sent; it is written to the log). */
    private static String smsCode(Store st) {
        return s(st.config(), "smsCode");
    }

    private JsonObject sendSms(Req q, Store st) {
        String phone = q.str("phone", "");
        String usage = q.str("usage", "");
        if (phone.isEmpty()) {
            return fail(20001, "请输入手机号或邮箱");
        }
        JsonObject acc = accountByNumber(st, phone);
        if (("register".equals(usage) || "updatePhoneEmail".equals(usage)
                || "infoUpdatePhone".equals(usage) || "joinPhoneAdd".equals(usage)) && acc != null) {
            return fail(20003, "该手机号已注册");
        }
        if (("resetPwd".equals(usage)) && acc == null) {
            return fail(20002, "该手机号未注册");
        }
        st.delete("smsCodes", "key", phone + "|" + usage);
        st.insert("smsCodes", obj("key", phone + "|" + usage, "phone", phone, "usage", usage, "code", smsCode(st)));
        System.out.println("API stand-in: SMS code for " + phone + " (" + usage + "): " + smsCode(st));
        return ok(OK, null);
    }

    /** True when a code was sent to the phone for one of the usages and matches. */
    private static boolean codeMatches(Store st, String phone, String code, String... usages) {
        for (String usage : usages) {
            JsonObject row = st.find("smsCodes", "key", phone + "|" + usage);
            if (row != null && s(row, "code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject verifySms(Req q, Store st) {
        if (!codeMatches(st, q.str("phone", ""), q.first("smsCode", "code"), q.str("usage", ""))) {
            return fail(20001, "验证码错误");
        }
        return ok(OK, null);
    }

    // ---- log-in ----------------------------------------------------------------------------

    static JsonObject accountByNumber(Store st, String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        JsonObject acc = st.find("accounts", "phone", number);
        return acc != null ? acc : st.find("accounts", "email", number);
    }

    static List<JsonObject> profilesOf(Store st, String account) {
        return st.where("profiles", "newUserId", account);
    }

    /** The answer of every log-in: which screen follows (regStatus) and the session's tokens. */
    private static JsonObject loginAnswer(Store st, JsonObject acc, String onlyUid) {
        List<JsonObject> profiles = profilesOf(st, s(acc, "newUserId"));
        String status;
        String uid = "";
        JsonObject chosen = onlyUid == null ? null : st.find("profiles", "uid", onlyUid);
        for (JsonObject p : profiles) {
            if (chosen == null && n(p, "isDefault") == 1) {
                chosen = p;
            }
        }
        if (chosen == null && profiles.size() == 1) {
            chosen = profiles.get(0);
        }
        if (chosen != null) {
            status = "ok";
            uid = s(chosen, "uid");
        } else {
            status = profiles.isEmpty() ? "create" : "select";
        }
        Store.Session s = st.openSession(s(acc, "newUserId"), "");
        return ok(OK, userData(acc, s, status, uid));
    }

    private static JsonObject userData(JsonObject acc, Store.Session s, String status, String uid) {
        return obj("regStatus", status, "newUserId", s(acc, "newUserId"), "phone", s(acc, "phone"), "uid", uid,
                "wxOpenId", s(acc, "wxOpenId"), "accessToken", s.token, "jpToken", s.token, "phpToken", s.token,
                "IsMaster", 1);
    }

    private JsonObject loginUser(Req q, Store st) {
        String number = q.str("loginNumber", "");
        if (number.isEmpty()) {
            return fail(20001, "请输入手机号或邮箱");
        }
        JsonObject acc = accountByNumber(st, number);
        String uid = null;
        if (acc == null) {
            // a phone linked to a profile logs in to that profile's account
            JsonObject link = st.find("joinPhones", "phone", number);
            JsonObject p = link == null ? null : st.find("profiles", "uid", s(link, "uid"));
            acc = p == null ? null : st.find("accounts", "newUserId", s(p, "newUserId"));
            uid = p == null ? null : s(p, "uid");
        }
        if (acc == null) {
            return fail(20002, "账号不存在，请先注册");
        }
        if (!s(acc, "password").equals(q.str("password", ""))) {
            return fail(20004, "账号或密码错误");
        }
        return loginAnswer(st, acc, uid);
    }

    private JsonObject loginSms(Req q, Store st) {
        String phone = q.str("phone", "");
        String usage = q.str("usage", "loginSms");
        if (!codeMatches(st, phone, q.str("smsCode", ""), usage)) {
            return fail(20001, "验证码错误");
        }
        JsonObject acc = accountByNumber(st, phone);
        if (acc == null) {
            // loginWx with a new number: the app goes on to set a password and register
            return fail(20002, "该手机号未注册");
        }
        if ("loginWx".equals(usage) && q.has("wxOpenId")) {
            acc.addProperty("wxOpenId", q.str("wxOpenId"));
        }
        return loginAnswer(st, acc, null);
    }

    private JsonObject loginWx(Req q, Store st) {
        String code = q.str("code", "");
        if (code.isEmpty()) {
            return fail(20001, "微信授权失败");
        }
        // The open id is built from the authorization code itself, with no call to WeChat.
        // WeChat's real codes are single-use and are exchanged server-side for an open id. Here
        // the same code always maps to the same account, and updateWx builds bound ids the same
        // way.
        String openId = "wx_" + code;
        JsonObject acc = st.find("accounts", "wxOpenId", openId);
        if (acc == null) {
            return ok(OK, obj("regStatus", "wxBind", "wxOpenId", openId, "newUserId", "", "phone", "", "uid", "",
                    "accessToken", "", "jpToken", "", "phpToken", ""));
        }
        return loginAnswer(st, acc, null);
    }

    private JsonObject registerAccount(Req q, Store st) {
        String number = q.str("registerNumber", "");
        String password = q.str("password", "");
        if (number.isEmpty()) {
            return fail(20001, "请输入手机号或邮箱");
        }
        if (accountByNumber(st, number) != null) {
            return fail(20003, "该账号已注册");
        }
        if (!codeMatches(st, number, q.str("code", ""), "register", "loginWx", "loginSms")) {
            return fail(20001, "验证码错误");
        }
        if (password.length() < 6) {
            return fail(20005, "密码至少6位");
        }
        JsonObject acc = obj("newUserId", String.valueOf(st.nextId("accounts", "newUserId")),
                "phone", number.contains("@") ? "" : number, "email", number.contains("@") ? number : "",
                "password", password, "wxOpenId", q.str("wxOpenId", ""));
        st.insert("accounts", acc);
        return loginAnswer(st, acc, null);
    }

    private JsonObject verifyToken(Req q, Store st) {
        Store.Session s = session(q, st);
        JsonObject acc = s == null ? null : st.find("accounts", "newUserId", s.account);
        if (acc == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        return ok(OK, userData(acc, s, s.uid.isEmpty() ? "select" : "ok", s.uid));
    }

    /** The profile as NewUserDataBean.DataBean reads it (server-only fields left out). */
    static JsonObject identity(JsonObject p) {
        return omit(p, "schoolIds", "classIds");
    }

    private JsonObject uidData(Req q, Store st) {
        Store.Session s = session(q, st);
        if (s == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        JsonObject p = st.find("profiles", "uid", q.str("uid", ""));
        if (p == null || !s(p, "newUserId").equals(s.account)) {
            return fail(20006, "档案不存在");
        }
        s.uid = s(p, "uid");
        JsonObject acc = st.find("accounts", "newUserId", s.account);
        boolean tokens = "1".equals(q.str("isShowToken"));
        JsonObject data = userData(acc, s, "ok", s.uid);
        if (!tokens) {
            data.addProperty("accessToken", "");
            data.addProperty("jpToken", "");
            data.addProperty("phpToken", "");
        }
        JsonObject ident = identity(p);
        ident.add("accessToken", data.get("accessToken"));
        ident.add("jpToken", data.get("jpToken"));
        ident.add("phpToken", data.get("phpToken"));
        data.add("userDataIdentity", ident);
        return ok(OK, data);
    }

    // ---- profiles --------------------------------------------------------------------------

    private JsonObject identityList(Req q, Store st) {
        Store.Session s = session(q, st);
        if (s == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        boolean joined = "1".equals(q.str("isShowJoinUser"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : profilesOf(st, s.account)) {
            if (joined || n(p, "isJoinUser") == 0) {
                list.add(identity(p));
            }
        }
        return ok(OK, obj("list", arr(list)));
    }

    private JsonObject infoAdd(Req q, Store st) {
        Store.Session s = session(q, st);
        if (s == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        String name = q.str("name", "").trim();
        if (name.isEmpty()) {
            return fail(20005, "请输入姓名");
        }
        JsonObject acc = st.find("accounts", "newUserId", s.account);
        String uid = String.valueOf(st.nextId("profiles", "uid"));
        JsonObject p = obj("status", 1, "newUserId", s.account, "uid", uid, "name", name,
                "birthday", q.str("birthday", ""), "sex", q.str("sex", "1"), "headImage", "",
                "email", s(acc, "email"), "phone", q.str("phone", s(acc, "phone")), "Identity", "student",
                "studentNumber", "S" + uid, "studentCode", "", "MechanismId", "", "MechanismName", "",
                "MechanismNickName", "", "SchoolId", "", "SchoolName", "", "JpUserId", uid,
                "isDefault", 0, "isJoinUser", 0, "cpVipList", new JsonArray());
        st.insert("profiles", p);
        if (q.has("wxOpenId")) {
            acc.addProperty("wxOpenId", q.str("wxOpenId"));
        }
        return ok(OK, userData(acc, s, "ok", uid));
    }

    /** The profile named by uid when it belongs to the caller's account, else null. */
    private static JsonObject ownProfile(Req q, Store st) {
        Store.Session s = session(q, st);
        JsonObject p = st.find("profiles", "uid", q.str("uid", ""));
        if (s == null || p == null || !s(p, "newUserId").equals(s.account)) {
            return null;
        }
        return p;
    }

    private JsonObject infoUpdate(Req q, Store st) {
        JsonObject p = ownProfile(q, st);
        if (p == null) {
            return fail(20006, "档案不存在");
        }
        for (String f : new String[]{"name", "sex", "birthday", "headImage"}) {
            if (q.str(f) != null) {
                if ("name".equals(f) && q.str(f).trim().isEmpty()) {
                    return fail(20005, "请输入姓名");
                }
                p.addProperty(f, q.str(f));
            }
        }
        return ok(OK, null);
    }

    private JsonObject infoDel(Req q, Store st) {
        JsonObject p = ownProfile(q, st);
        if (p == null) {
            return fail(20006, "档案不存在");
        }
        st.delete("profiles", "uid", s(p, "uid"));
        st.delete("joinPhones", "uid", s(p, "uid"));
        return ok(OK, null);
    }

    private JsonObject infoUpdatePhone(Req q, Store st) {
        JsonObject p = ownProfile(q, st);
        String phone = q.str("phone", "");
        if (p == null) {
            return fail(20006, "档案不存在");
        }
        if (accountByNumber(st, phone) != null) {
            return fail(20003, "该手机号已注册");
        }
        if (!codeMatches(st, phone, q.str("code", ""), "infoUpdatePhone")) {
            return fail(20001, "验证码错误");
        }
        JsonObject acc = st.find("accounts", "newUserId", s(p, "newUserId"));
        String field = phone.contains("@") ? "email" : "phone";
        if (s(acc, field).equals(s(p, field))) {
            acc.addProperty(field, phone);
        }
        p.addProperty(field, phone);
        return ok(OK, null);
    }

    private JsonObject joinPhoneList(Req q, Store st) {
        JsonObject p = ownProfile(q, st);
        if (p == null) {
            return fail(20006, "档案不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject j : st.where("joinPhones", "uid", s(p, "uid"))) {
            list.add(pick(j, "joinPhoneId", "phone"));
        }
        return ok(OK, obj("joinPhoneList", arr(list)));
    }

    private JsonObject joinPhoneAdd(Req q, Store st) {
        JsonObject p = ownProfile(q, st);
        String phone = q.str("phone", "");
        if (p == null) {
            return fail(20006, "档案不存在");
        }
        if (st.find("joinPhones", "phone", phone) != null || accountByNumber(st, phone) != null) {
            return fail(20003, "该手机号已被关联");
        }
        if (!codeMatches(st, phone, q.str("code", ""), "joinPhoneAdd")) {
            return fail(20001, "验证码错误");
        }
        st.insert("joinPhones", obj("joinPhoneId", st.nextId("joinPhones", "joinPhoneId"), "uid", s(p, "uid"), "phone", phone));
        return ok(OK, null);
    }

    private JsonObject joinPhoneDel(Req q, Store st) {
        Store.Session s = session(q, st);
        JsonObject j = st.find("joinPhones", "joinPhoneId", q.str("joinPhoneId", ""));
        JsonObject p = j == null ? null : st.find("profiles", "uid", s(j, "uid"));
        if (s == null || p == null || !s(p, "newUserId").equals(s.account)) {
            return fail(20006, "关联账号不存在");
        }
        st.delete("joinPhones", "joinPhoneId", s(j, "joinPhoneId"));
        return ok(OK, null);
    }

    /** Turns the profile's default log-in on, or off when it is on; one default per account. */
    private JsonObject updateDefault(Req q, Store st) {
        JsonObject p = ownProfile(q, st);
        if (p == null) {
            return fail(20006, "档案不存在");
        }
        boolean on = n(p, "isDefault") != 1;
        for (JsonObject other : profilesOf(st, s(p, "newUserId"))) {
            other.addProperty("isDefault", 0);
        }
        p.addProperty("isDefault", on ? 1 : 0);
        return ok(OK, null);
    }

    // ---- account settings ------------------------------------------------------------------

    private static JsonObject myAccount(Req q, Store st) {
        Store.Session s = session(q, st);
        return s == null ? null : st.find("accounts", "newUserId", s.account);
    }

    /** With code: binds the WeChat open id it stands for (as loginWx finds it); without: unbinds WeChat. */
    private JsonObject updateWx(Req q, Store st) {
        JsonObject acc = myAccount(q, st);
        if (acc == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        String code = q.str("code", "");
        String openId = code.isEmpty() ? "" : "wx_" + code;
        if (!openId.isEmpty()) {
            JsonObject other = st.find("accounts", "wxOpenId", openId);
            if (other != null && other != acc) {
                return fail(20003, "该微信已绑定其他账号");
            }
        }
        acc.addProperty("wxOpenId", openId);
        return ok(OK, null);
    }

    private JsonObject passwordUpdate(Req q, Store st) {
        JsonObject acc = myAccount(q, st);
        if (acc == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        String pw = q.str("newPassword", "");
        if (pw.length() < 6) {
            return fail(20005, "密码至少6位");
        }
        acc.addProperty("password", pw);
        st.closeSessions(s(acc, "newUserId"));
        return ok(OK, null);
    }

    private JsonObject updatePhoneOrEmail(Req q, Store st) {
        JsonObject acc = myAccount(q, st);
        String number = q.str("registerNumber", "");
        if (acc == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        if (accountByNumber(st, number) != null) {
            return fail(20003, "该账号已注册");
        }
        if (!codeMatches(st, number, q.str("smsCode", ""), "updatePhoneEmail")) {
            return fail(20001, "验证码错误");
        }
        String field = number.contains("@") ? "email" : "phone";
        String old = s(acc, field);
        acc.addProperty(field, number);
        for (JsonObject p : profilesOf(st, s(acc, "newUserId"))) {
            if (s(p, field).equals(old)) {
                p.addProperty(field, number);
            }
        }
        return ok(OK, null);
    }

    private JsonObject cancel(Req q, Store st) {
        JsonObject acc = myAccount(q, st);
        if (acc == null) {
            return fail(60004, "登录已过期，请重新登录");
        }
        String id = s(acc, "newUserId");
        for (JsonObject p : profilesOf(st, id)) {
            st.delete("joinPhones", "uid", s(p, "uid"));
        }
        st.delete("profiles", "newUserId", id);
        st.delete("accounts", "newUserId", id);
        st.insert("cancellations", obj("newUserId", id, "reason", q.str("CancelRes", ""), "time", now()));
        st.closeSessions(id);
        return ok(OK, null);
    }
}
