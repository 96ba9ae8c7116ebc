package com.zalrabex.duo.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brivotra.LocalApi;
import com.google.gson.JsonArray;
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
public class HomeworkDetailsActivityTest {

    @Test
    public void anUploadedVideoIsSubmittedWithTheHomework() throws Exception {
        UserInfoUtil.getInstance().setUserId("stu-1");
        try (LocalApi api = LocalApi.start()) {
            api.answer("/educational/v3/homework/GetInfo",
                    "{\"code\":0,\"data\":{\"HomeworkId\":\"hw-9\",\"ClassId\":\"cl-3\",\"HomeworkContent\":\"Play the scale\"}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkDetailsActivity.class)
                    .putExtra("ClassId", "cl-3").putExtra("HomeWorkId", "hw-9");
            ActivityController<HomeworkDetailsActivity> screen = Robolectric.buildActivity(HomeworkDetailsActivity.class, open).setup();
            Map<String, String> info = api.await("/educational/v3/homework/GetInfo");
            assertEquals("hw-9", info.get("HomeWorkId"));

            // What the video screen posts once its upload is done.
            HomeworkVideoListModel video = new HomeworkVideoListModel("v-1", 1700000000L, "Take 1", "slow",
                    "https://cdn.example/c.jpg", "https://cdn.example/v.mp4", 0, "", "Kid", false, "", "");
            EventBus.getDefault().post(new EBMessageHw(-1, video, false));

            Map<String, String> sent = api.await("/educational/v3/classLearning/StudentUpload");
            assertEquals("cl-3", sent.get("ClassId"));
            assertEquals("hw-9", sent.get("HomeworkId"));
            assertEquals("stu-1", sent.get("StudentsId"));
            assertEquals("0", sent.get("IsBuChuan"));
            JsonArray videos = JsonParser.parseString(sent.get("SubmitContent")).getAsJsonArray();
            assertEquals(1, videos.size());
            JsonObject first = videos.get(0).getAsJsonObject();
            assertEquals("https://cdn.example/v.mp4", first.get("videoUrl").getAsString());
            // Outside a course pack the video's title is dropped.
            assertEquals("", first.get("title").getAsString());
            screen.destroy();
        }
    }
}
