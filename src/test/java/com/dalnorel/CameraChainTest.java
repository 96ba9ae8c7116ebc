package com.dalnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtarex.ValtarexTestSupport;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** The in-app camera: the turn screen opens the camera, which takes and records up to the camera's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraChainTest {

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0));
    }

    private static ActivityController<PicAndCameraTurnActivity> turn(boolean granted) {
        // as the Application's start-up does
        ValtarexTestSupport.startOnServer();
        CameraAppInit.init(RuntimeEnvironment.getApplication());
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        // as the chat screen opens it: no extras, so both photo and video are offered
        return Robolectric.buildActivity(PicAndCameraTurnActivity.class, new Intent()).setup();
    }

    // in-app camera: take a photo or record a video
    @Test
    public void cameraOpensTakesAndRecordsUpToTheCamerasAnswerAndClosesBoth() throws Exception {
        ActivityController<PicAndCameraTurnActivity> turn = turn(true);
        Intent opened = shadowOf(turn.get()).getNextStartedActivity();
        assertEquals(PicAndCameraActivity.class.getName(), opened.getComponent().getClassName());
        PicAndCameraActivity camera = Robolectric.buildActivity(PicAndCameraActivity.class, opened).setup().get();
        TextView hint = field(camera, "hintText");
        TextView status = field(camera, "statusText");
        assertEquals(View.VISIBLE, hint.getVisibility());
        View shutter = ((PicAndRecordLayout) field(camera, "recordLayout")).centTv;

        // a tap takes a picture; the camera stand-in has none to give
        touch(shutter, MotionEvent.ACTION_DOWN);
        touch(shutter, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拍照失败", status.getText().toString());
        assertNull(shadowOf(camera).getNextStartedActivity());

        // holding starts a recording once the countdown has run, letting go ends it; nothing was recorded
        touch(shutter, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, hint.getVisibility());
        touch(shutter, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertNull(shadowOf(camera).getNextStartedActivity());

        // back closes the camera and the turn screen with it
        camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(camera.isFinishing());
        turn.newIntent(shadowOf(camera).getNextStartedActivity());
        assertTrue(turn.get().isFinishing());
    }

    @Test
    public void refusedPermissionsOpenTheSettingsPromptInsteadOfTheCamera() {
        ActivityController<PicAndCameraTurnActivity> turn = turn(false);
        String[] asked = shadowOf(turn.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        turn.get().onRequestPermissionsResult(PermissionUtils.PERMISSION_REQUEST_CODE, asked, new int[]{-1, -1});
        for (Intent started; (started = shadowOf(turn.get()).getNextStartedActivity()) != null; ) {
            assertNull("no camera without permission", started.getComponent());
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The settings prompt's "退出页面" closes the turn screen, so no empty page is left behind. */
    @Test
    public void leavingTheSettingsPromptClosesTheTurnScreen() {
        ActivityController<PicAndCameraTurnActivity> turn = turn(false);
        String[] asked = shadowOf(turn.get()).getLastRequestedPermission().requestedPermissions;
        turn.get().onRequestPermissionsResult(PermissionUtils.PERMISSION_REQUEST_CODE, asked, new int[]{-1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turn.get().isFinishing());
    }

    /** With the camera allowed but not the microphone, both are asked for before the camera opens. */
    @Test
    public void aMissingMicrophonePermissionIsAskedForBeforeTheCameraOpens() {
        ValtarexTestSupport.startOnServer();
        CameraAppInit.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PicAndCameraTurnActivity turn = Robolectric.buildActivity(PicAndCameraTurnActivity.class, new Intent()).setup().get();
        for (Intent started; (started = shadowOf(turn).getNextStartedActivity()) != null; ) {
            assertNull("no camera without the microphone", started.getComponent());
        }
        String[] asked = shadowOf(turn).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[1]);
    }

    /** A sent preview goes back through the turn screen to its caller as result 200 with the file's path. */
    @Test
    public void aSentPreviewReturnsItsPathToTheCaller() throws Exception {
        ActivityController<PicAndCameraTurnActivity> turn = turn(true);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        assertTrue(photo.createNewFile() || photo.exists());
        PicShowActivity preview = Robolectric.buildActivity(PicShowActivity.class,
                new Intent().putExtra("path", photo.getPath())).setup().get();
        ((View) field(preview, "sendButton")).performClick();
        assertTrue(preview.isFinishing());
        turn.newIntent(shadowOf(preview).getNextStartedActivity());
        assertTrue(turn.get().isFinishing());
        assertEquals(200, shadowOf(turn.get()).getResultCode());
        assertEquals(photo.getPath(), shadowOf(turn.get()).getResultIntent().getStringExtra("path"));
    }

    /** The two-line title shows the first line it is given. */
    @Test
    public void theTwoLineTitleShowsItsFirstLine() {
        CameraAppInit.init(RuntimeEnvironment.getApplication());
        NCommonTitleLayout title = new NCommonTitleLayout(Robolectric.buildActivity(Activity.class).setup().get());
        title.initTitle();
        title.setOneTitle("相册");
        assertEquals("相册", title.getTitleFTv().getText().toString());
    }
}
