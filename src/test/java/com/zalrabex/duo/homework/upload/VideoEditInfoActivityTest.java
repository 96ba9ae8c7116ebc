/*
 * Robolectric tests drive VideoEditInfoActivity from a picked video to the event it hands back.
 * pickedVideo writes a real file into the cache directory and registers Robolectric metadata, a
 * frame and player info for that path, so the activity can read the video's length and cover. The
 * first test subscribes an Uploaded collector on the default EventBus, types a description, taps
 * confirm, then checks the single EBMessageHw it receives and that the activity finishes. The
 * second test follows the cover tap to VideoEditPicActivity for a result, saves a frame there, and
 * feeds that result back to check the chosen cover path.
 */
package com.zalrabex.duo.homework.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.brivotra.SignedIn;
import com.brivotra.Views;
import com.zalrabex.duo.homework.R;
import com.zalrabex.duo.homework.request.model.EBMessageHw;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoEditInfoActivityTest {

    /**
     * Records every EBMessageHw posted on a bus it is registered with, in arrival order; EventBus
     * finds the subscriber method by reflection, so it must stay public.
     */
    public static class Uploaded {
        final List<EBMessageHw> seen = new ArrayList<>();

        @Subscribe
        public void on(EBMessageHw event) {
            seen.add(event);
        }
    }

    /** A picked 10 s video whose frame at 3 s is the default cover. */
    static String pickedVideo() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 200,000 zero bytes give the file its size; the upload check below expects exactly
            // this many bytes back from the video link.
            out.write(new byte[200_000]);
        }
        String path = video.getAbsolutePath();
        // Duration is given in milliseconds as text, so "10000" is 10 s, matching the 10_000 ms
        // the player info reports below.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        // Frame times are in microseconds: 3_000_000 is the 3 s default cover named in the
        // Javadoc.
        ShadowMediaMetadataRetriever.addFrame(path, 3_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // MediaInfo takes the duration in ms and a preparation delay, here 0, so the player
        // prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        return path;
    }

    // submit a homework video (compress, cover, upload)
    @Test
    public void aPickedVideoIsCompressedUploadedWithItsCoverAndHandedBack() throws Exception {
        String path = pickedVideo();
        Uploaded uploaded = new Uploaded();
        // Registered before the tap so no event is missed; the finally block unregisters it, since
        // the default bus outlives this test.
        EventBus.getDefault().register(uploaded);
        try {
            // the COS upload asks the stand-in for its key, which needs a log-in
            SignedIn.newAccount("pw1234", "小南");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoEditInfoActivity.class)
                    .putExtra("VideoPath", path).putExtra("ItemAtPosition", 2).putExtra("HwTitle", "Scales");
            VideoEditInfoActivity act = Robolectric.buildActivity(VideoEditInfoActivity.class, open).setup().get();
            EditText desc = (EditText) Views.withHint(act, act.getString(R.string.upload_hw_desc_hint));
            desc.setText("slow and even");

            Views.tap(Views.withText(act, act.getString(R.string.base_sure)));
            Views.waitFor(() -> !uploaded.seen.isEmpty());

            // Exactly one event: a second post of the same upload would fail here.
            assertEquals(1, uploaded.seen.size());
            EBMessageHw event = uploaded.seen.get(0);
            assertEquals(2, event.getItemAtPosition());
            assertEquals("slow and even", event.getHwContent().getContent());
            assertFalse(event.getHwContent().getCoverUrl().isEmpty());
            // the video's link answers its bytes
            try (java.io.InputStream in = new java.net.URL(event.getHwContent().getVideoUrl()).openStream()) {
                assertEquals(200_000, in.readAllBytes().length);
            }
            // Outside a course pack the title is not handed back.
            assertEquals("", event.getHwContent().getTitle());
            assertTrue(act.isFinishing());
        } finally {
            EventBus.getDefault().unregister(uploaded);
        }
    }

    /**
     * Looks only at fields declared on the object's own runtime class, not its superclasses, and
     * makes a private field readable.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void aFrameChosenAsTheCoverComesBackToTheUploadScreen() throws Exception {
        String path = pickedVideo();
        // Adds a frame at 0 µs as well, so the cover picker has a frame at the start of the video.
        ShadowMediaMetadataRetriever.addFrame(path, 0L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoEditInfoActivity.class)
                .putExtra("VideoPath", path).putExtra("ItemAtPosition", 0).putExtra("HwTitle", "Scales");
        VideoEditInfoActivity act = Robolectric.buildActivity(VideoEditInfoActivity.class, open).setup().get();

        Views.tap((android.view.View) field(act, "ivPic"));
        org.robolectric.shadows.ShadowActivity.IntentForResult toPic =
                org.robolectric.Shadows.shadowOf(act).getNextStartedActivityForResult();
        // The cover picker is started for a result with this request code, and the same intent is
        // reused when the result is delivered back.
        assertEquals(666, toPic.requestCode);
        VideoEditPicActivity pic = Robolectric.buildActivity(VideoEditPicActivity.class, toPic.intent).setup().get();
        Views.waitFor(() -> {
            try {
                // BooleanSupplier cannot throw checked exceptions, so reflection failures are
                // rethrown as AssertionError to fail the test.
                return field(pic, "frameImagePath") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Views.tap((android.view.View) field(pic, "btnSave"));
        Views.waitFor(pic::isFinishing);

        Intent chosen = org.robolectric.Shadows.shadowOf(pic).getResultIntent();
        String cover = chosen.getStringExtra("SelectedVideoCover");
        assertTrue(new File(cover).length() > 0);
        org.robolectric.Shadows.shadowOf(act).receiveResult(toPic.intent, android.app.Activity.RESULT_OK, chosen);
        // The activity's coverPath now holds the path from the SelectedVideoCover extra.
        assertEquals(cover, field(act, "coverPath"));
    }
}
