/*
 * Follows one camera recording from VideoPicker.openCamera through CameraDemoActivity and the
 * PicAndCameraTurnActivity recorder back to the picker's callback. The test checks each activity
 * started for a result, hands the recorder's reply to the camera screen, then passes the camera
 * screen's result to the picker by hand.
 */
package com.zalrabex.duo.homework.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnorel.PicAndCameraTurnActivity;
import com.zalrabex.duo.homework.upload.CameraDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {

    @Test
    public void aVideoRecordedWithTheCameraReachesThePicker() {
        // The camera, audio and storage permissions are granted on the application before the
        // picker opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        VideoPicker picker = new VideoPicker(host);
        String[] picked = new String[1];
        // A one-element array lets the lambda store the path, since it cannot assign a local
        // variable.
        picker.setCallback((path, uri) -> picked[0] = path);

        picker.openCamera();
        ShadowActivity.IntentForResult toCamera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CameraDemoActivity.class.getName(), toCamera.intent.getComponent().getClassName());

        CameraDemoActivity camera = Robolectric.buildActivity(CameraDemoActivity.class, toCamera.intent).create().get();
        ShadowActivity.IntentForResult toRecorder = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(PicAndCameraTurnActivity.class.getName(), toRecorder.intent.getComponent().getClassName());
        // The recorder confirms a clip: code 200 with its path.
        shadowOf(camera).receiveResult(toRecorder.intent, 200,
                new Intent().putExtra("code", 200).putExtra("path", "/sdcard/DCIM/rec_1.mp4"));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // Robolectric does not deliver the result to the plain host activity, so the test passes
        // the camera's request code, result code and intent to dealReturn.
        picker.dealReturn(toCamera.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("/sdcard/DCIM/rec_1.mp4", picked[0]);
    }
}
