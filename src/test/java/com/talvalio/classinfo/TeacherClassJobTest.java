package com.talvalio.classinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.activity_common.QRCodeActivity;
import com.talvalio.classinfo.activity.ClassSettingActivity;
import com.talvalio.classinfo.activity.SendMsgActivity;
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
    // the teacher's classes open a class with its details (the list row's action)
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
        // "Send Message" lies on the 640 dp screen and opens the message to the class
        View send = Drive.withText(detail.getWindow().getDecorView(), detail.getString(R.string.basetxt_send_message1212));
        int[] at = new int[2];
        send.getLocationOnScreen(at);
        assertTrue(at[1] + send.getHeight() <= detail.getWindow().getDecorView().getHeight());
        Drive.tapItem(send);
        assertEquals("1", Drive.awaitIntent(SendMsgActivity.class).getStringExtra("classId"));
        // its settings show the opening date
        Drive.tap(Drive.field(detail, "settingLayout"));
        Drive.waitForText(Drive.await(ClassSettingActivity.class), "2024-02-20");
    }

    // the teacher takes both students out of the class, and the empty class's add button opens adding students
    // (the class's join QR code)
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anEmptyClassAddsStudentsFromItsSettings() {
        Drive.teacher();
        ClassSettingActivity setting = Robolectric.buildActivity(ClassSettingActivity.class,
                new Intent().putExtra("classId", "1")).setup().get();
        // "manage" (the grid's last cell), then each student's delete mark
        RecyclerView grid = setting.findViewById(R.id.rv_p);
        Drive.waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null);
        Drive.tap(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_user_icon));
        for (int cells : new int[]{4, 3}) {
            Drive.waitFor(() -> grid.getAdapter().getItemCount() == cells && grid.findViewHolderForAdapterPosition(0) != null);
            Drive.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del_user));
        }
        View add = setting.findViewById(R.id.iv_add_no_p);
        // shown with a size, so it can be tapped
        Drive.waitFor(() -> add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        Drive.tap(add);
        Intent qr = Drive.awaitIntent(QRCodeActivity.class);
        assertEquals("1", qr.getStringExtra("mId"));
        // the code shown reads as the class's join link
        android.widget.ImageView code = Robolectric.buildActivity(QRCodeActivity.class, qr).setup().get().findViewById(R.id.iv_qrcode);
        Drive.waitFor(() -> (System.getProperty("api.base") + "/pages/join.html?class=1").equals(Drive.qrText(code)));
    }
}
