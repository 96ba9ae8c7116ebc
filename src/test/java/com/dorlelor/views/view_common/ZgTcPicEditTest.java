package com.dorlelor.views.view_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.dorlelor.util.AppConfig;
import com.talvalio.R;
import com.talvalio.activity_common.ZgTcPicEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The photo editor: the picture is shown in the zoom view and "OK" clips it to the editor's frame. */
@RunWith(RobolectricTestRunner.class)
public class ZgTcPicEditTest {

    private ZgTcPicEditActivity open(boolean square) throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppConfig.screenWidth = 720;
        AppConfig.screenHeight = 1280;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZgTcPicEditActivity.class)
                .putExtra("peaUrl", pic.getAbsolutePath()).putExtra("isSquare", square);
        return Robolectric.buildActivity(ZgTcPicEditActivity.class, intent).setup().get();
    }

    private static Bitmap clipped(ZgTcPicEditActivity activity) throws InterruptedException {
        activity.findViewById(R.id.zgtc_pea_ok).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(200, shadowOf(activity).getResultCode());
        Bitmap b = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("picUrl"));
        assertNotNull(b);
        return b;
    }

    // job 94: edit a photo (clip it to a square or to the 2.27:1 banner frame)
    @Test
    public void okClipsThePhotoToTheEditorsFrameAndReturnsItsPath() throws Exception {
        Bitmap banner = clipped(open(false));
        assertEquals(2.27f, banner.getWidth() / (float) banner.getHeight(), 0.05f);
        Bitmap square = clipped(open(true));
        assertEquals(square.getWidth(), square.getHeight());
    }
}
