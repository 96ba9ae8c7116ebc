/*
 * Covers the picture viewer and the service-status model. The viewer cases cover a save result
 * that arrives while the viewer is stopped, and a drag that must not count as a tap. The model
 * case runs the staff check and the device report through their callbacks. Each viewer test opens
 * a temporary file as the picture. The model test records every callback as a string and waits on
 * the list's size, so its three calls run one after another.
 */
package com.talvalio.conversation;

import static org.junit.Assert.assertEquals;

import com.talvalio.conversation.net.ConversationModel;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The customer-service side of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobTest {
    // the picture viewer's save: a result that comes while the viewer is paused still closes its progress
    @Test
    public void aSaveResultWhilePausedClosesTheProgress() throws Exception {
        Drive.student();
        Drive.allowDevices();
        // An empty temporary file gives the viewer a local path to open.
        java.io.File picture = java.io.File.createTempFile("pic", ".png");
        org.robolectric.android.controller.ActivityController<ShowImageViewActivity> viewer = org.robolectric.Robolectric.buildActivity(
                ShowImageViewActivity.class, new android.content.Intent().putExtra("picUrl", picture.getPath())).setup();
        Drive.tap(viewer.get().findViewById(com.talvalio.R.id.iv_download));
        // The progress dialog is reached through two private fields: the loading wrapper, then its
        // dialog.
        android.app.Dialog progress = Drive.field(Drive.field(viewer.get(), "loadingDialog"), "progressDialog");
        org.junit.Assert.assertTrue(progress.isShowing());
        // the user leaves the viewer while the picture is saved
        viewer.pause().stop();
        // The viewer is stopped before the broadcast, so this result arrives while it is in the
        // background. The broadcast action comes from the shared settings.
        viewer.get().sendBroadcast(new android.content.Intent(com.dorlelor.config2.ProjectConfig.getInstance().getSettings().getPicSaveResultAction())
                .putExtra("saveStatus", true));
        // Idling the main looper delivers the broadcast before the viewer comes back.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        viewer.restart().resume();
        // The dialog must already be closed by the time the viewer resumes.
        org.junit.Assert.assertFalse(progress.isShowing());
    }

    // the picture viewer: a drag that holds still before the finger lifts is no tap, so the viewer stays open
    @Test
    public void aDragThatStopsBeforeLiftingKeepsTheViewerOpen() throws Exception {
        Drive.student();
        java.io.File picture = java.io.File.createTempFile("pic", ".png");
        ShowImageViewActivity viewer = org.robolectric.Robolectric.buildActivity(
                ShowImageViewActivity.class, new android.content.Intent().putExtra("picUrl", picture.getPath())).setup().get();
        android.view.View zoom = viewer.findViewById(com.talvalio.R.id.ziv);
        long t = android.os.SystemClock.uptimeMillis();
        zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        // The finger moves 60 px to the right, then a move at the same spot holds still just
        // before the up, so the lift must not be taken as a tap.
        zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 160, 100, 0));
        zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 160, 100, 0));
        zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 160, 100, 0));
        org.junit.Assert.assertFalse(viewer.isFinishing());
    }

    // the main screen checks whether the user is service staff and reports the device
    @Test
    public void aStudentIsNoStaffAndTheDeviceReportIsTaken() {
        Drive.student();
        List<String> seen = new ArrayList<>();
        ConversationModel model = new ConversationModel();
        // onSuccess records staff, onFailure records not staff, and onError keeps the failure
        // message.
        model.setStatusCallback(new ConversationModel.StatusCallback() {
            @Override
            public void onError(String failMsg) {
                seen.add("error " + failMsg);
            }

            @Override
            public void onSuccess() {
                seen.add("staff");
            }

            @Override
            public void onFailure() {
                seen.add("no staff");
            }
        });
        model.setSendCallback(new ConversationModel.SendCallback() {
            @Override
            public void onError(String failMsg) {
                seen.add("not sent " + failMsg);
            }

            @Override
            public void onSuccess() {
                seen.add("sent");
            }
        });
        model.checkStatus();
        // Results come back asynchronously, so waiting for each count keeps the checks in call
        // order.
        Drive.waitFor(() -> seen.size() == 1);
        assertEquals("no staff", seen.get(0));
        model.sendMessage("Android 15 / Robolectric");
        Drive.waitFor(() -> seen.size() == 2);
        assertEquals("sent", seen.get(1));
        // an empty report is refused by the server
        model.sendMessage("");
        Drive.waitFor(() -> seen.size() == 3);
        // The server's refusal text reaches onError and is kept after the prefix.
        assertEquals("not sent 内容为空", seen.get(2));
    }
}
