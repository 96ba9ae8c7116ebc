package com.zalrabex.duo.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brivotra.LocalApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtarex.UserInfoUtil;
import com.valtarex.model.HomeworkVideoListModel;
import com.zalrabex.duo.homework.request.model.EBMessageHw;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpHomeworkActivityTest {

    @Test
    public void aHelperSubmitsTheVideoForTheStudentFromTheQrCode() throws Exception {
        UserInfoUtil.getInstance().setUserId("helper-7");
        try (LocalApi api = LocalApi.start()) {
            api.answer("/educational/v3/homework/GetInfo",
                    "{\"code\":0,\"data\":{\"HomeworkId\":\"hw-9\",\"ClassId\":\"cl-3\"}}");
            // The extras the QR code of HomeworkDetailsActivity carries (ScanResultHandler passes them on).
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HelpHomeworkActivity.class)
                    .putExtra("HomeworkId", "hw-9").putExtra("ClassId", "cl-3")
                    .putExtra("StudentId", "stu-1").putExtra("StudentName", "Mia").putExtra("VipDay", 0);
            ActivityController<HelpHomeworkActivity> screen = Robolectric.buildActivity(HelpHomeworkActivity.class, open).setup();
            assertEquals("stu-1", api.await("/educational/v3/homework/GetInfo").get("StudentsId"));

            HomeworkVideoListModel video = new HomeworkVideoListModel("v-1", 1700000000L, "Take 1", "",
                    "https://cdn.example/c.jpg", "https://cdn.example/v.mp4", 0, "", "", false, "", "");
            EventBus.getDefault().post(new EBMessageHw(-1, video, false));

            Map<String, String> sent = api.await("/educational/v3/classLearning/StudentUpload");
            assertEquals("stu-1", sent.get("StudentsId"));
            assertEquals("hw-9", sent.get("HomeworkId"));
            JsonObject first = JsonParser.parseString(sent.get("SubmitContent")).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("helper-7", first.get("updateUserId").getAsString());
            assertEquals("Mia", first.get("name").getAsString());
            screen.destroy();
        }
    }
}
