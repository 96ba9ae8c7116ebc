package com.talvalio.classinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.classinfo.activity.ClassSettingActivity;
import com.talvalio.classinfo.activity.TeacherClassDetailActivity;
import com.talvalio.classinfo.activity.TeacherClassListActivity;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The teacher's classes. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassJobTest {
    // job 88: the teacher's classes open a class with its details (the list row's action)
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theTeachersClassOpensWithItsDetails() {
        Drive.teacher();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // what the Home tab's "today's course" entry does
        ActivityLauncher.openTeacherClassList(host, "mine", 0);
        TeacherClassListActivity list = Drive.await(TeacherClassListActivity.class);
        // the server's class has a row on the screen, and the empty-list block is hidden
        Drive.waitForText(list, "钢琴初级一班");
        assertNull(Drive.withText(list.getWindow().getDecorView(), list.getString(R.string.kong_no_class_one)));
        // what a tapped row of the list does
        ActivityLauncher.openTeacherClassDetail(list, "class", 0, "1");
        Intent open = Drive.awaitIntent(TeacherClassDetailActivity.class);
        assertEquals("1", open.getStringExtra("classId"));
        TeacherClassDetailActivity detail = Robolectric.buildActivity(TeacherClassDetailActivity.class, open).setup().get();
        Drive.waitForText(detail, "钢琴初级一班");
        // its settings show the opening date
        Drive.tap(Drive.field(detail, "settingLayout"));
        Drive.waitForText(Drive.await(ClassSettingActivity.class), "2024-02-20");
    }
}
