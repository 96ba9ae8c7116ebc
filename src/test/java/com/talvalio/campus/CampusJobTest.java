package com.talvalio.campus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talvalio.activity_common.QRCodeActivity;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The campus pages of the legacy teacher side. */
@RunWith(RobolectricTestRunner.class)
public class CampusJobTest {
    // job 91: a campus shows its details, lists its teachers and opens its join QR code
    @Test
    public void aCampusShowsItsDetailsTeachersAndJoinCode() {
        Drive.teacher();
        CampusDetailActivity campus = Robolectric.buildActivity(CampusDetailActivity.class,
                new Intent().putExtra("mSchoolId", 1)).setup().get();
        Drive.waitForText(campus, "中关村大街1号");
        Drive.tap(Drive.field(campus, "teacherNumButton"));
        CampusTeacherListActivity teachers = Drive.await(CampusTeacherListActivity.class);
        Drive.waitForText(teachers, "王老师");

        Drive.tap(Drive.field(campus, "addTeacherButton"));
        assertEquals("1", Drive.awaitIntent(QRCodeActivity.class).getStringExtra("mId"));
    }
}
