/*
 * Opens PicCropActivity on a 200 by 400 PNG written to the cache directory and checks both ways
 * out. Completing must return result 200 with a picUrl whose decoded bitmap has the requested
 * width-to-height ratio. Closing must finish with no result intent. open() writes the picture and
 * sets the static AppConfig.imageMaxHeight to 800 before the activity is built.
 */
package com.dorlelor.views.view_common.picture_cropping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen the live room and the screens of ActivityLauncher.openPicCrop open. */
@RunWith(RobolectricTestRunner.class)
public class PicCropActivityTest {

    private PicCropActivity open(float whScale) throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // The image is tall, so a 16:9 crop has to cut height rather than width.
            Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConfig.imageMaxHeight = 800;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCropActivity.class)
                .putExtra("picUrl", pic.getAbsolutePath()).putExtra("whScale", whScale);
        return Robolectric.buildActivity(PicCropActivity.class, intent).setup().get();
    }

    // crop an image (a 16:9 cover)
    @Test
    public void completeCropsToTheAskedRatioAndReturnsTheNewPicture() throws Exception {
        PicCropActivity activity = open(16f / 9f);
        activity.findViewById(R.id.tv_crop_complete).performClick();
        // Real time passes between idles so that work finishing off the main thread can post its
        // result. The ten-second limit ends the loop if the activity never finishes.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(200, shadowOf(activity).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("picUrl"));
        assertNotNull(cropped);
        // The 0.05 tolerance allows for pixel rounding. A 200-pixel-wide crop 112 or 113 high
        // gives 1.786 or 1.770, against 16/9 ≈ 1.778.
        assertEquals(16f / 9f, cropped.getWidth() / (float) cropped.getHeight(), 0.05f);
    }

    @Test
    public void closingReturnsNothing() throws Exception {
        PicCropActivity activity = open(1f);
        activity.findViewById(R.id.tv_crop_close).performClick();
        assertTrue(activity.isFinishing());
        // A null result intent means the caller gets no picUrl.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
