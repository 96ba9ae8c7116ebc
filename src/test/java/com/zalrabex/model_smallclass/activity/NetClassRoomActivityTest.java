package com.zalrabex.model_smallclass.activity;

import static com.talletia.zgtclive.LiveTestSupport.text;
import static com.talletia.zgtclive.LiveTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;

import com.talletia.zgtclive.LiveTestSupport;
import com.valtarex.UserInfoUtil;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The small-class RTC classroom, opened as the class chat opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetClassRoomActivityTest {

    // small-class RTC classroom
    @Test
    public void aStudentEntersTheClassroomAndSeesTheTeacherAndThemselves() {
        NetClassRoomActivity room = enter("rtc_c1").get();

        // the teacher on the main screen, the student in the own small window (classmates stay in the side list)
        waitFor(() -> text(room, "王老师") != null);
        waitFor(() -> text(room, "小明") != null);
    }

    // after a turn either way the control bar sits as the room opened that way shows it, clear of the teacher
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void theControlBarSitsAsOpenedAfterATurnEitherWay() {
        ActivityController<NetClassRoomActivity> c = enter("rtc_c1");
        NetClassRoomActivity room = c.get();
        waitFor(() -> text(room, "王老师") != null);
        Rect upright = bar(room);

        turn(c, "w640dp-h360dp-land-xhdpi", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Rect bar = bar(room), window = LiveTestSupport.whole(room.getWindow().getDecorView());
        // opened in landscape the bar is a row centred along the bottom
        assertEquals(window.centerX(), bar.centerX(), 1);
        assertTrue(bar.top > window.centerY() && bar.bottom <= window.bottom);
        View teacher = text(room, "王老师");
        assertFalse(Rect.intersects(bar, LiveTestSupport.whole(teacher)));
        assertFalse(Rect.intersects(bar, LiveTestSupport.whole(com.melnodex.MsgTestSupport.field(teacher.getParent(), "muteButton"))));

        turn(c, "w360dp-h640dp-port-xhdpi", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertEquals(upright, bar(room));
    }

    // upright, two people on the main screen are both shown whole, side by side
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void twoPeopleOnTheMainScreenAreShownWholeUpright() {
        NetClassRoomActivity room = enter("rtc_c1").get();
        waitFor(() -> text(room, "王老师") != null);
        com.zalrabex.model_smallclass.view.RTCPlayKitLayout kit = room.getRtcRootLayout().getRtcPlayKitLayout();
        java.util.List<com.zalrabex.model_smallclass.bean.ClassPerson> two = new java.util.ArrayList<>();
        for (String name : new String[] {"甲", "乙"}) {
            com.zalrabex.model_smallclass.bean.ClassPerson p = new com.zalrabex.model_smallclass.bean.ClassPerson();
            p.setId(name);
            p.setName(name);
            two.add(p);
        }
        kit.refreshWindows(two);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(LiveTestSupport.whole(kit.getRemoteViewList().get(0)) != null);
        assertTrue(LiveTestSupport.whole(kit.getRemoteViewList().get(1)) != null);
    }

    /** Turns the room as Android does, and its sensor. */
    /** A student logs in and enters the group's room with the extras MsgNGroupActivity.requestSmallLiveInfoNow puts on /samllclass/NetClassRoomActivity. */
    private static ActivityController<NetClassRoomActivity> enter(String group) {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        Intent intent = new Intent().putExtra("user_id", UserInfoUtil.getInstance().getUserId())
                .putExtra("room_id", "").putExtra("groupId", group).putExtra("classId", group);
        return Robolectric.buildActivity(NetClassRoomActivity.class, intent).setup();
    }

    private static void turn(ActivityController<NetClassRoomActivity> c, String qualifiers, int orientation) {
        LiveTestSupport.turn(c, qualifiers);
        c.get().applyOrientation(orientation);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The control bar on the window, shown by a tap on the room if it has hidden itself. */
    private static Rect bar(NetClassRoomActivity room) {
        View bar = room.getRtcRootLayout().getControlLayerLayout().getLlBottons();
        if (!bar.isShown()) {
            LiveTestSupport.tap(room.getRtcRootLayout());
        }
        return LiveTestSupport.whole(bar);
    }

    @Test
    public void aClassWithoutAnOpenRoomIsToldSo() {
        enter("rtc_none");

        waitFor(() -> "请求到的基本数据为空".equals(LiveTestSupport.toast()));
    }
}
