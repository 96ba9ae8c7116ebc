package com.zalrabex.bl.view.picture_cropping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrabex.bl.R;
import com.zalrabex.bl.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen is built from its aapt-made layout, strings and drawable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PicCropActivityTest {

    // job 94: crop an image (the profile photo: ArchivesEditActivity / MineInfoActivity open it for a square)
    @Test
    public void completeCropsASquareAndReturnsItsPath() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConfig.screenHeight = 800;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCropActivity.class)
                .putExtra("picUrl", pic.getAbsolutePath()).putExtra("whScale", 1f);
        PicCropActivity activity = Robolectric.buildActivity(PicCropActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_crop_complete).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(200, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("EditPic");
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(path);
        assertNotNull(path, cropped);
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void cropScreenShowsItsLayoutAndClosesWithoutResult() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConfig.screenHeight = 800;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCropActivity.class)
                .putExtra("picUrl", pic.getAbsolutePath()).putExtra("whScale", 1f);
        PicCropActivity activity = Robolectric.buildActivity(PicCropActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.tv_crop_title);
        assertEquals(activity.getString(R.string.pic_crop_title), title.getText().toString());
        assertEquals("Done", ((TextView) activity.findViewById(R.id.tv_crop_complete)).getText().toString());
        ImageView close = activity.findViewById(R.id.tv_crop_close);
        assertNotNull(close.getDrawable());

        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
