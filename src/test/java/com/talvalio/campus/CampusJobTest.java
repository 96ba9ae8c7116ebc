package com.talvalio.campus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.talvalio.R;
import com.talvalio.activity_common.QRCodeActivity;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The campus pages of the legacy teacher side. */
@RunWith(RobolectricTestRunner.class)
public class CampusJobTest {
    // a campus shows its details, lists its teachers and opens its join QR code
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aCampusShowsItsDetailsTeachersAndJoinCode() {
        Drive.teacher();
        CampusDetailActivity campus = Robolectric.buildActivity(CampusDetailActivity.class,
                new Intent().putExtra("mSchoolId", 1)).setup().get();
        Drive.waitForText(campus, "中关村大街1号");
        Drive.tap(Drive.field(campus, "teacherNumButton"));
        CampusTeacherListActivity teachers = Drive.await(CampusTeacherListActivity.class);
        Drive.waitForText(teachers, "王老师");

        Drive.tap(Drive.field(campus, "addTeacherButton"));
        Intent qr = Drive.awaitIntent(QRCodeActivity.class);
        assertEquals("1", qr.getStringExtra("mId"));
        // the code shown reads as the campus's join link
        android.widget.ImageView code = Robolectric.buildActivity(QRCodeActivity.class, qr).setup().get().findViewById(R.id.iv_qrcode);
        Drive.waitFor(() -> (System.getProperty("api.base") + "/pages/join.html?school=1").equals(Drive.qrText(code)));
    }

    // the campus head takes a teacher out of the campus: asked to confirm, then the page closes
    @Test
    public void aTeacherIsTakenOutOfTheCampusOnceConfirmed() {
        Drive.teacher();
        CampusTeacherListActivity teachers = Robolectric.buildActivity(CampusTeacherListActivity.class,
                new Intent().putExtra("schoolIdList", 1)).setup().get();
        Drive.tapItem(Drive.waitForText(teachers, "李老师"));
        CampusTeacherManagerActivity manager = Drive.await(CampusTeacherManagerActivity.class);
        View delete = Drive.field(manager, "deleteButton");
        Drive.waitFor(() -> delete.getVisibility() == View.VISIBLE);
        Drive.tap(delete);
        Drive.waitFor(() -> Drive.field(manager, "dialog") != null);
        Drive.tap(((android.app.Dialog) Drive.field(manager, "dialog")).findViewById(R.id.tv_sure));
        Drive.waitFor(manager::isFinishing);
    }
}
