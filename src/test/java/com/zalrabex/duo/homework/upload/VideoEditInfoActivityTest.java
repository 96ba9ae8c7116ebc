package com.zalrabex.duo.homework.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.brivotra.LocalApi;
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
            out.write(new byte[200_000]);
        }
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addFrame(path, 3_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        return path;
    }

    @Test
    public void aPickedVideoIsCompressedUploadedWithItsCoverAndHandedBack() throws Exception {
        String path = pickedVideo();
        Uploaded uploaded = new Uploaded();
        EventBus.getDefault().register(uploaded);
        try (LocalApi api = LocalApi.start()) {
            long now = System.currentTimeMillis() / 1000;
            api.answer("/v1.0.0/public/weiXin/GetCOSToken", "{\"code\":0,\"data\":{\"TmpSecretId\":\"id\","
                    + "\"TmpSecretKey\":\"key\",\"SessionToken\":\"t\",\"StartTime\":" + now + ",\"ExpiredTime\":" + (now + 1800) + "}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoEditInfoActivity.class)
                    .putExtra("VideoPath", path).putExtra("ItemAtPosition", 2).putExtra("HwTitle", "Scales");
            VideoEditInfoActivity act = Robolectric.buildActivity(VideoEditInfoActivity.class, open).setup().get();
            LocalApi.settle();
            EditText desc = (EditText) Views.withHint(act, act.getString(R.string.upload_hw_desc_hint));
            desc.setText("slow and even");

            Views.tap(Views.withText(act, act.getString(R.string.base_sure)));
            long end = System.currentTimeMillis() + 15_000;
            while (uploaded.seen.isEmpty() && System.currentTimeMillis() < end) {
                LocalApi.settle();
            }

            assertEquals(1, uploaded.seen.size());
            EBMessageHw event = uploaded.seen.get(0);
            assertEquals(2, event.getItemAtPosition());
            assertEquals("slow and even", event.getHwContent().getContent());
            assertFalse(event.getHwContent().getVideoUrl().isEmpty());
            assertFalse(event.getHwContent().getCoverUrl().isEmpty());
            // Outside a course pack the title is not handed back.
            assertEquals("", event.getHwContent().getTitle());
            assertTrue(act.isFinishing());
        } finally {
            EventBus.getDefault().unregister(uploaded);
        }
    }
}
