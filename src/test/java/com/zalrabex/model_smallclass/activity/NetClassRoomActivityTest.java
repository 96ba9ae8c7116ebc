package com.zalrabex.model_smallclass.activity;

import static com.talletia.zgtclive.LiveTestSupport.text;
import static com.talletia.zgtclive.LiveTestSupport.waitFor;

import android.content.Intent;

import com.talletia.zgtclive.LiveTestSupport;
import com.valtarex.UserInfoUtil;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The small-class RTC classroom, opened as the class chat opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetClassRoomActivityTest {

    // job 61: small-class RTC classroom
    @Test
    public void aStudentEntersTheClassroomAndSeesTheTeacherAndThemselves() {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        // the extras MsgNGroupActivity.requestSmallLiveInfoNow puts on /samllclass/NetClassRoomActivity
        Intent intent = new Intent().putExtra("user_id", UserInfoUtil.getInstance().getUserId())
                .putExtra("room_id", "").putExtra("groupId", "rtc_c1").putExtra("classId", "rtc_c1");
        NetClassRoomActivity room = Robolectric.buildActivity(NetClassRoomActivity.class, intent).setup().get();

        // the teacher on the main screen, the student in the own small window (classmates stay in the side list)
        waitFor(() -> text(room, "王老师") != null);
        waitFor(() -> text(room, "小明") != null);
    }

    @Test
    public void aClassWithoutAnOpenRoomIsToldSo() {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        Intent intent = new Intent().putExtra("user_id", UserInfoUtil.getInstance().getUserId())
                .putExtra("room_id", "").putExtra("groupId", "rtc_none").putExtra("classId", "rtc_none");
        Robolectric.buildActivity(NetClassRoomActivity.class, intent).setup();

        waitFor(() -> "请求到的基本数据为空".equals(LiveTestSupport.toast()));
    }
}
