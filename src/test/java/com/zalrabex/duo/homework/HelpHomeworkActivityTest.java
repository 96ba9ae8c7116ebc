/*
 * Walks the helper flow from scan to submission. A freshly created account scans a help code, and
 * ScanResultHandler on MineHwActivity turns it into a HelpHomeworkActivity for another student's
 * homework. The test posts an EBMessageHw carrying a video model, as the upload screen would. It
 * then reads the homework back through SignedIn.post to find the video stored with the helper's
 * user id and the student's name, and the submit status after confirming. Loading and posting
 * complete asynchronously, so each check polls with waitFor.
 */
package com.zalrabex.duo.homework;

import static com.brivotra.Views.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.brivotra.SignedIn;
import com.brivotra.Views;
import com.brivotra.activity.MineHwActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtarex.UserInfoUtil;
import com.valtarex.media.ScanResultHandler;
import com.valtarex.model.HomeworkVideoListModel;
import com.zalrabex.duo.homework.bean.HelpHwBean;
import com.zalrabex.duo.homework.request.model.EBMessageHw;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpHomeworkActivityTest {

    // help another student submit homework (from a QR code); "Not done" draws its icon's shape
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aHelperScansTheStudentsCodeAndSubmitsTheVideoForThem() throws Exception {
        // Creates and signs in a fresh account; its user id is the helper id compared later.
        SignedIn.newAccount("pw1234", "王阿姨");
        // Read after sign-in, so it is the new account's id.
        String helper = UserInfoUtil.getInstance().getUserId();
        // the code HomeworkDetailsActivity shows to the helper, scanned from the home tab
        String code = new Gson().toJson(new HelpHwBean("HelpHomework", "h1", "Class_c1", "102", "林一", 0));
        MineHwActivity host = Robolectric.buildActivity(MineHwActivity.class).setup().get();
        // The scanned JSON goes in under "SCAN_RESULT" with RESULT_OK, the way a scanner screen
        // returns it.
        new ScanResultHandler(host).onActivityResult(61680, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        // Views.next returns the activity started by handling that result.
        HelpHomeworkActivity act = Views.next(HelpHomeworkActivity.class);
        waitFor(() -> Views.withText(act, "钢琴基础 1/12") != null);
        // The homework is not yet submitted, so ivHwStatus is expected to draw a shape in
        // 0xFF868FBF.
        org.junit.Assert.assertTrue(com.talvalio.jobs.Drive.drawsAShape(com.talvalio.jobs.Drive.field(act, "ivHwStatus"), 0xFF868FBF));

        HomeworkVideoListModel video = new HomeworkVideoListModel("v-9", 1700000000L, "Take 1", "",
                "https://cdn.example/c9.jpg", "https://cdn.example/help.mp4", 0, "", "", false, "", "");
        // Posting on the default bus delivers the video to the open help screen, which then
        // submits it for the student.
        EventBus.getDefault().post(new EBMessageHw(-1, video, false));

        // Polls until the record read back holds a video with this url.
        waitFor(() -> submitted("https://cdn.example/help.mp4") != null);
        JsonObject mine = submitted("https://cdn.example/help.mp4");
        // updateUserId is the helper while name is the student, which shows the video was
        // submitted on the student's behalf.
        assertEquals(helper, mine.get("updateUserId").getAsString());
        assertEquals("林一", mine.get("name").getAsString());

        // the helper then confirms the submission with the button under the list
        String confirm = act.getString(com.brivotra.R.string.hw_tip9);
        // Waits until the confirm text exists and is enabled, because a tap on a disabled view has
        // no effect.
        waitFor(() -> Views.withText(act, confirm) != null && Views.withText(act, confirm).isEnabled());
        // The tap goes to the parent of the text, the view that holds the button.
        Views.tap((android.view.View) Views.withText(act, confirm).getParent());
        waitFor(() -> Views.withText(act, act.getString(com.brivotra.R.string.hw_upload_complete)) != null);
        // No token is passed and student 102 is named explicitly, so this reads that student's
        // record whoever is signed in.
        JsonObject done = SignedIn.post("/educational/v3/homework/GetInfo", null, "ClassId", "Class_c1", "HomeWorkId", "h1",
                "StudentsId", "102").getAsJsonObject("data").getAsJsonObject("HomeworkLearningProces").getAsJsonObject("Homework");
        assertEquals(1, done.get("StuSummitStatus").getAsInt());
    }

    /** The video of 102's homework h1 with this url, as the stand-in keeps it, or null. */
    private static JsonObject submitted(String url) {
        // Queries student 102's homework h1 in class Class_c1 without a token. Returns null until
        // a matching video exists, so waitFor can poll on it.
        JsonObject info = SignedIn.post("/educational/v3/homework/GetInfo", null,
                "ClassId", "Class_c1", "HomeWorkId", "h1", "StudentsId", "102").getAsJsonObject("data");
        JsonObject hw = info.getAsJsonObject("HomeworkLearningProces").getAsJsonObject("Homework");
        // A missing, JSON null or empty SubmitContent all count as nothing submitted yet.
        String content = hw.has("SubmitContent") && !hw.get("SubmitContent").isJsonNull() ? hw.get("SubmitContent").getAsString() : "";
        if (content.isEmpty()) return null;
        // SubmitContent is a JSON array serialized into a string, so it is parsed a second time.
        JsonArray videos = JsonParser.parseString(content).getAsJsonArray();
        for (JsonElement v : videos) {
            // Returns the first video whose videoUrl matches exactly.
            if (url.equals(v.getAsJsonObject().get("videoUrl").getAsString())) return v.getAsJsonObject();
        }
        return null;
    }
}
