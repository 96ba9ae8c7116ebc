package com.talvalio.classinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.talvalio.ActivityLauncher;
import com.talvalio.classinfo.activity.TeacherClassDetailActivity;
import com.talvalio.classinfo.activity.TeacherClassListActivity;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher's classes. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassJobTest {
    // job 88: the teacher's classes open a class with its details (the list row's action)
    @Test
    public void theTeachersClassOpensWithItsDetails() {
        Drive.teacher();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // what the Home tab's "today's course" entry does
        ActivityLauncher.openTeacherClassList(host, "mine", 0);
        TeacherClassListActivity list = Drive.await(TeacherClassListActivity.class);
        // what a tapped row of the list does
        ActivityLauncher.openTeacherClassDetail(list, "class", 0, "1");
        Intent open = Drive.awaitIntent(TeacherClassDetailActivity.class);
        assertEquals("1", open.getStringExtra("classId"));
        TeacherClassDetailActivity detail = Robolectric.buildActivity(TeacherClassDetailActivity.class, open).setup().get();
        Drive.waitForText(detail, "钢琴初级一班");
    }
}
