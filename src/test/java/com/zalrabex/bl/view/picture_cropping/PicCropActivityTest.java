/*
 * Drives the picture cropping screen and its PicCropImage view. Two tests write a PNG into the app
 * cache and launch PicCropActivity with the "picUrl" and "whScale" extras. They then read the
 * result the activity sets when it finishes. A third test draws a PicCropImage directly onto a
 * canvas, drags and rotates it, and checks every pixel of the saved crop. The static
 * AppConfig.screenHeight is assigned before each launch.
 */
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

    // crop an image (the profile photo: ArchivesEditActivity / MineInfoActivity open it for a square)
    @Test
    public void completeCropsASquareAndReturnsItsPath() throws Exception {
        // A 400x200 picture is wider than the requested 1:1 ratio, so the crop has to cut it down
        // to a square.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Assigned before the activity is built, so the value is already in place when the screen
        // is created.
        AppConfig.screenHeight = 800;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicCropActivity.class)
                .putExtra("picUrl", pic.getAbsolutePath()).putExtra("whScale", 1f);
        PicCropActivity activity = Robolectric.buildActivity(PicCropActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_crop_complete).performClick();
        // Cropping finishes asynchronously. The loop idles the main looper every 20 ms until the
        // activity finishes or ten seconds pass; on timeout the assertions below fail rather than
        // hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A result code of 200 with the "EditPic" extra carries the path of the saved crop.
        assertEquals(200, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("EditPic");
        Bitmap cropped = android.graphics.BitmapFactory.decodeFile(path);
        assertNotNull(path, cropped);
        // whScale 1 asks for equal width and height.
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    // a picture dragged and then rotated is fitted again, so the square crop holds only the picture
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aDraggedPictureIsFittedAgainWhenRotated() throws Exception {
        // The view has no parent, so layout sets its 300x300 bounds directly.
        PicCropImage image = new PicCropImage(RuntimeEnvironment.getApplication());
        image.layout(0, 0, 300, 300);
        Bitmap red = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The picture is solid red, so any non-red pixel in the crop means area outside the
        // picture was included.
        red.eraseColor(android.graphics.Color.RED);
        image.setImageBitmap(red);
        android.graphics.Canvas screen = new android.graphics.Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        image.draw(screen);
        // Each row is {action, y}. The pointer stays at x 100 and moves from y 100 to y 110,
        // dragging the picture down 10 px.
        int[][] drag = {{android.view.MotionEvent.ACTION_DOWN, 100}, {android.view.MotionEvent.ACTION_MOVE, 100},
                {android.view.MotionEvent.ACTION_MOVE, 110}, {android.view.MotionEvent.ACTION_UP, 110}};
        for (int[] step : drag) {
            // The arguments are downTime, eventTime, action, x, y and metaState.
            image.onTouchEvent(android.view.MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
            // Draws after each event, as a screen would, so any work done at draw time follows the
            // gesture step by step.
            image.draw(screen);
        }
        // The rotation comes after the drag, so it must refit the picture from its dragged
        // position.
        image.rotate();
        image.draw(screen);
        // cropAndSave returns the path of the saved file; its bytes are decoded here into a
        // bitmap.
        byte[] png = java.nio.file.Files.readAllBytes(new File(image.cropAndSave(true, 1f)).toPath());
        Bitmap cropped = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        // Every pixel is checked, so a single transparent edge fails and the message names its
        // coordinates.
        for (int x = 0; x < cropped.getWidth(); x++) {
            for (int y = 0; y < cropped.getHeight(); y++) {
                assertEquals("pixel " + x + "," + y, android.graphics.Color.RED, cropped.getPixel(x, y));
            }
        }
    }

    @Test
    public void cropScreenShowsItsLayoutAndClosesWithoutResult() throws Exception {
        // A small 40x40 picture is enough, because this test only checks the layout and closing.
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
        // The literal "Done" is compared under the default test locale.
        assertEquals("Done", ((TextView) activity.findViewById(R.id.tv_crop_complete)).getText().toString());
        ImageView close = activity.findViewById(R.id.tv_crop_close);
        // The close control is an ImageView, so its icon has to be present as a drawable.
        assertNotNull(close.getDrawable());

        close.performClick();
        assertTrue(activity.isFinishing());
        // Closing sets no result, so the result code stays at 0 (RESULT_CANCELED).
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
