package com.talvalio.activity_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.homework.activity.HWVideoPlayActivity;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared viewers: PDF, homework video, the fragment host. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensJobTest {
    // a PDF link is downloaded into the viewer
    @Test
    public void aPdfIsDownloadedIntoTheViewer() {
        Drive.student();
        Drive.allowDevices();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openPdf(host, "HomeworkDetails", 0, System.getProperty("api.base") + "/media/scale.pdf");
        PdfActivity pdf = Drive.await(PdfActivity.class);
        // the file is fetched, the loading spinner ends and its one page is drawn: the file's name in black on white
        View loading = Drive.field(pdf, "loadingIcon");
        Drive.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, ((View) Drive.field(pdf, "loadFailLayout")).getVisibility());
        assertEquals("1/1", ((TextView) Drive.field(pdf, "pageIndicator")).getText().toString());
        androidx.viewpager.widget.ViewPager pager = Drive.field(pdf, "pdfViewPager");
        Drive.waitFor(() -> pager.getChildCount() > 0);
        assertTrue(hasInk(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) pager.getChildAt(0)).getDrawable()).getBitmap()));
    }

    /** Whether a page bitmap holds a dark pixel (some text drawn). */
    static boolean hasInk(android.graphics.Bitmap page) {
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                if (android.graphics.Color.red(page.getPixel(x, y)) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A link the server has no file for shows the failure view. */
    @Test
    public void aMissingPdfShowsTheFailure() {
        Drive.student();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openPdf(host, "QR", 0, System.getProperty("api.base") + "/media/none/missing.bin");
        PdfActivity pdf = Drive.await(PdfActivity.class);
        View fail = Drive.field(pdf, "loadFailLayout");
        Drive.waitFor(() -> fail.getVisibility() == View.VISIBLE);
    }

    // a handed-in work's video opens in the homework player with its title
    @Test
    public void aWorkVideoOpensInThePlayerWithItsTitle() {
        Drive.student();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openHwVideoPlay(host, "CompletedHW", 0, System.getProperty("api.base") + "/media/work1.mp4", "C大调音阶练习");
        HWVideoPlayActivity player = Drive.await(HWVideoPlayActivity.class);
        Drive.waitForText(player, "C大调音阶练习");
    }

    // the fragment host closes on back or a fragment's exit when nothing is stacked
    @Test
    public void theFragmentHostClosesOnExitWithNothingStacked() {
        FragmentShowActivity shown = Robolectric.buildActivity(FragmentShowActivity.class,
                new Intent().putExtra("type", "x")).setup().get();
        assertTrue(shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shown.isFinishing());
        FragmentShowActivity other = Robolectric.buildActivity(FragmentShowActivity.class).setup().get();
        other.onFragmentEvent("child", "stay");
        assertEquals(false, other.isFinishing());
        other.onFragmentEvent("child", "exit");
        assertTrue(other.isFinishing());
    }
}
