/*
 * Walks the exam ID photo flow on a fixed 360×640 dp xhdpi screen: the start page price, the tips
 * page, the camera hand-off and the opening of the cut result. It then renders pixels to check
 * text contrast and whether a pay sheet title is cut short. The camera is simulated by writing a
 * picture into the file the page's picker named and returning RESULT_OK.
 */
package com.talvalio.exam_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.talvalio.ActivityLauncher;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The exam ID photo: price, tips, the photo taken, the cut photo shown. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExamPhotoJobTest {
    // the start page shows the price; the photo taken is cut by the server and the result opens
    @Test
    public void thePhotoTakenIsCutAndTheResultOpens() throws Exception {
        Drive.student();
        Drive.allowDevices();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openExamPhotoStart(host, "WebCommon", 0);
        ExamPhotoStartActivity start = Drive.await(ExamPhotoStartActivity.class);
        Drive.waitForText(start, "9.90");

        Drive.tap(Drive.field(start, "startButton"));
        ExamPhotoTipsActivity tips = Drive.await(ExamPhotoTipsActivity.class);
        Drive.tap(Drive.field(tips, "submitButton"));
        // Settling lets the tips page start the camera before its request is read.
        Drive.settle(200);
        Intent camera = shadowOf(tips).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture to the file the picker named
        File shot = Drive.field(Drive.field(tips, "photoPicker"), "cameraFile");
        // The picker's directory may not exist yet, so it is created before the write.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(tips).receiveResult(camera, Activity.RESULT_OK, null);

        Intent result = Drive.awaitIntent(ExamPhotoResultActivity.class);
        // The URL is passed as the failure message, so a wrong value shows up in the report.
        assertTrue(result.getStringExtra("photoUrl"), result.getStringExtra("photoUrl").startsWith("http"));
        // The loading overlay must be hidden once the result has opened.
        assertEquals(View.GONE, ((View) Drive.field(tips, "loadingLayout")).getVisibility());
    }

    // the start page's price hint reads on the page's picture as drawn
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePriceHintReadsOnTheStartPage() {
        Drive.student();
        ActivityLauncher.openExamPhotoStart(Robolectric.buildActivity(Activity.class).setup().get(), "WebCommon", 0);
        android.widget.TextView hint = Drive.waitForText(Drive.await(ExamPhotoStartActivity.class), "9.90");
        // The parent is drawn on white and cropped to the hint's bounds. The bounds are in the
        // parent's coordinates, which matches the shot.
        Bitmap under = Bitmap.createBitmap(Drive.shot((View) hint.getParent(), android.graphics.Color.WHITE), hint.getLeft(), hint.getTop(), hint.getWidth(), hint.getHeight());
        // The hint text must reach a contrast ratio of at least 4.5:1 against the drawn ground.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(hint.getCurrentTextColor(), Drive.groundOf(under)) >= 4.5);
    }

    // the result card's title, retake and price texts read on its ground; the pay sheet's title shows whole
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theResultCardsTextsReadOnItsGround() {
        Drive.student();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExamPhotoResultActivity.class).putExtra("from", "ExamPhotoResult")
                .putExtra("photoUrl", System.getProperty("api.base") + "/media/photo.png").putExtra("fileName", "photo");
        ExamPhotoResultActivity done = Robolectric.buildActivity(ExamPhotoResultActivity.class, open).setup().get();
        android.widget.TextView retake = Drive.field(done, "retakeText");
        // The card is the background of the retake text's parent, and every text in the loop is
        // compared against it.
        android.graphics.drawable.Drawable card = ((View) retake.getParent()).getBackground();
        for (android.widget.TextView text : new android.widget.TextView[] {Drive.waitForText(done, done.getString(com.talvalio.R.string.exam_photo_str9)), retake, Drive.<android.widget.TextView>field(done, "hintText")}) {
            assertTrue(Drive.contrast(text.getCurrentTextColor(), card) >= 4.5);
        }
        Drive.tap(Drive.field(done, "confirmText"));
        android.widget.TextView title = (android.widget.TextView) Drive.<android.view.ViewGroup>field(done, "paySheet").getChildAt(0);
        // A zero ellipsis count on the first line means the title shows whole.
        assertEquals(0, title.getLayout().getEllipsisCount(0));
    }
}
