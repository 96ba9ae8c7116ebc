package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** The API stand-in's rules the app's jobs rest on, over HTTP as the app sends them. */
public class ApiServerTest {
    /**
     * A new server per test, loaded from the seed file, so changes such as a new password or an
     * added profile do not carry into other tests.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; base() then gives the address to post to.
        server = new ApiServer(0, Store.load(ApiServer.seedPath()));
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, Object... kv) throws Exception {
        // Arguments come as alternating keys and values and are sent as one JSON object, the way
        // the app posts its parameters.
        String body = Api.obj(kv).toString();
        // Every request carries the sys=android query, matching what the app adds.
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.base() + path + "?sys=android"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build();
        String answer = HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
        // The reply must be a JSON object, or parsing throws and the test fails.
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    private String logIn(String phone, String password, String uid) throws Exception {
        // The token is read from the log-in reply's jpToken, then getUidData picks the given
        // profile; tests pass this token to calls that need a logged-in user.
        String token = post("/user/newuserV2/LoginUser", "loginNumber", phone, "password", password)
                .getAsJsonObject("data").get("jpToken").getAsString();
        post("/user/newidentityV2/getUidData", "uid", uid, "isShowToken", "1", "token", token);
        return token;
    }

    @Test
    public void logInChecksThePasswordAndAChangedOneReplacesIt() throws Exception {
        // A wrong password gets code 20004 and an account-or-password error message.
        JsonObject wrong = post("/user/newuserV2/LoginUser", "loginNumber", "13800000001", "password", "000000");
        assertEquals(20004, wrong.get("code").getAsInt());
        assertEquals("账号或密码错误", wrong.get("message").getAsString());

        String token = logIn("13800000001", "123456", "101");
        assertEquals(200, post("/user/newuserV2/VerifyToken", "token", token).get("code").getAsInt());
        // The password change is sent with the token from the log-in just made.
        assertEquals(200, post("/user/newuser/passwordUpdate", "newPassword", "abc123", "token", token).get("code").getAsInt());

        // After the change the old token is refused with 60004, the old password is refused with
        // 20004, and only the new one logs in with regStatus "ok".
        assertEquals(60004, post("/user/newuserV2/VerifyToken", "token", token).get("code").getAsInt());
        assertEquals(20004, post("/user/newuserV2/LoginUser", "loginNumber", "13800000001", "password", "123456").get("code").getAsInt());
        JsonObject again = post("/user/newuserV2/LoginUser", "loginNumber", "13800000001", "password", "abc123");
        assertEquals("ok", again.getAsJsonObject("data").get("regStatus").getAsString());
    }

    @Test
    public void aProfileAddedIsListedAndLogInThenAsksWhichOne() throws Exception {
        String token = logIn("13800000001", "123456", "101");
        JsonObject added = post("/user/newidentityV2/infoAdd", "name", "小红", "sex", "2", "birthday", "2016-01-01", "token", token);
        String uid = added.getAsJsonObject("data").get("uid").getAsString();

        JsonObject list = post("/user/newidentity/getIdentityList", "token", token).getAsJsonObject("data");
        // The list holds the seeded profile first and the new one second, so index 1 is the
        // profile just added.
        assertEquals(2, list.getAsJsonArray("list").size());
        assertEquals("小红", list.getAsJsonArray("list").get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(uid, list.getAsJsonArray("list").get(1).getAsJsonObject().get("uid").getAsString());
        JsonObject login = post("/user/newuserV2/LoginUser", "loginNumber", "13800000001", "password", "123456");
        // Once the account has two profiles, log-in answers "select" instead of "ok".
        assertEquals("select", login.getAsJsonObject("data").get("regStatus").getAsString());
    }

    @Test
    public void homeworkMarkedDoneShowsAsDone() throws Exception {
        String token = logIn("13800000001", "123456", "101");
        // The upload is posted first and then confirmed; the confirmation names account 201, the
        // teacher in the class test below.
        assertEquals(0, post("/educational/v3/classLearning/StudentUpload", "ClassId", "Class_c1", "HomeworkId", "h1",
                "StudentsId", "101", "SubmitContent", "[{\"id\":\"1\"}]", "IsBuChuan", "0", "token", token).get("code").getAsInt());
        JsonObject done = post("/educational/v3/classLearning/ConfirmUpload", "ClassId", "Class_c1", "HomeworkId", "h1",
                "StudentsId", "101", "token", token);
        assertEquals("201", done.getAsJsonObject("data").get("To_Account").getAsString());

        for (JsonElement e : post("/educational/v3/homework/MyList", "StudentsId", "101", "PageId", "", "token", token).getAsJsonArray("data")) {
            JsonObject hw = e.getAsJsonObject();
            int status = hw.getAsJsonObject("Homework").get("StuSummitStatus").getAsInt();
            // Only h1 may show StuSummitStatus 1 and every other homework 0; the failure message
            // is the HomeworkId.
            assertEquals(hw.get("HomeworkId").getAsString(), "h1".equals(hw.get("HomeworkId").getAsString()) ? 1 : 0, status);
        }
        JsonObject info = post("/educational/v3/homework/GetInfo", "ClassId", "Class_c1", "StudentsId", "101", "HomeWorkId", "h1", "token", token);
        JsonObject proc = info.getAsJsonObject("data").getAsJsonObject("HomeworkLearningProces").getAsJsonObject("Homework");
        // The submitted content comes back as the exact string that was uploaded.
        assertEquals("[{\"id\":\"1\"}]", proc.get("SubmitContent").getAsString());
    }

    // the class page names the teacher by the id he logs in with and shows the first lesson still to
    // start; a class chat's homework card counts its lesson in the pack; the school group answers all its users
    @Test
    public void theClassAndItsSchoolGroupAnswerWhatTheirPagesShow() throws Exception {
        String token = logIn("13800000001", "123456", "101");
        // today's lesson has started whatever the hour, so the next one is a week on
        server.store.find("lessons", "Id", "l2").addProperty("start", "00:00");
        JsonObject c = post("/educational/v2/class/get_detail", "class_id", "Class_c1", "token", token).getAsJsonObject("data");
        assertEquals("201", c.getAsJsonObject("Teacher").get("Id").getAsString());
        assertEquals("201", c.get("ClassDirectorId").getAsString());
        // With l2 marked as started, the class page points at l3 as the next lesson.
        assertEquals("l3", c.getAsJsonObject("NextClassTime").get("ClassTableId").getAsString());

        JsonObject h1 = post("/educational/v3/homework/ListClass", "ClassId", "Class_c1", "StudentsId", "101", "token", token)
                .getAsJsonArray("data").get(1).getAsJsonObject();
        // The second homework in the class list reports pack lesson 1 of 12 class hours.
        assertEquals("1/12", h1.get("PackNumber").getAsInt() + "/" + h1.get("ClassHour").getAsInt());

        String users = "";
        for (JsonElement e : post("/v1.0.0/auth/teacher/UserList", "SchoolId", "School_1", "RoleType", "0", "token", token).getAsJsonArray("data")) {
            users += e.getAsJsonObject().get("_id").getAsString() + e.getAsJsonObject().get("role_name").getAsString() + " ";
        }
        // The string joins each user's id and role name in the order served, with a trailing space
        // after the last one, so both order and count are checked.
        assertEquals("201教师 101学生 102学生 ", users);
    }

    // a like as the app sends it ("add", then "del") is counted on the work and taken back
    @Test
    public void aWorkLikeIsCountedAndTakenBack() throws Exception {
        // This test logs in with the teacher account, uid 201, rather than the student.
        String token = logIn("13700000001", "teach123", "201");
        // The order matters: "del" follows "add", so after each step the count is 1 and then back
        // to 0.
        for (String type : new String[]{"add", "del"}) {
            JsonObject liked = post("/app_set_work_support", "work_id", "1", "type", type, "token", token).getAsJsonObject("data");
            assertEquals(type, liked.get("type").getAsString());
            JsonObject work = post("/app_get_homework_video_new", "work_id", "1", "token", token).getAsJsonObject("data");
            assertEquals("add".equals(type) ? 1 : 0, work.get("support_number").getAsInt());
        }
    }

    // a grade-exam site names the majors to pick from
    @Test
    public void anExamSiteNamesItsMajors() throws Exception {
        // No token is sent, so the exam-site lookup must answer without a log-in.
        JsonObject site = post("/level/v1/region/RegionList", "Province", "北京", "City", "北京市").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("钢琴", site.get("ThisMajor").getAsString());
    }

    /** The pages the app opens (service, privacy, VIP, join…) are served as plain pages. */
    @Test
    public void theAppsPagesAreServed() throws Exception {
        // A plain GET without the sys query; the page must come back with status 200 and an HTML
        // content type.
        HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.base() + "/pages/privacy.html")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, page.statusCode());
        assertTrue(page.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
    }

    @Test
    public void aSavedRhythmScoreIsListedInMyScores() throws Exception {
        String token = logIn("13800000001", "123456", "101");
        // Student 101 starts with no saved scores, so the first entry listed afterwards can only
        // be the one added here.
        assertEquals(0, post("/v1.0.0/teaching/music/GetMusicScoreList", "UserId", "101", "Status", 1, "token", token)
                .getAsJsonArray("data").size());
        post("/v1.0.0/teaching/music/AddMusicScore", "UserId", "101", "Title", "我的第一首", "Content", "[[]]", "Speed", 72, "token", token);

        JsonObject first = post("/v1.0.0/teaching/music/GetMusicScoreList", "UserId", "101", "Status", 1, "token", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("我的第一首", first.get("Title").getAsString());
        // Another user's list stays empty, so the list is filtered by UserId.
        assertTrue(post("/v1.0.0/teaching/music/GetMusicScoreList", "UserId", "102", "Status", 1, "token", token)
                .getAsJsonArray("data").isEmpty());
    }
}
