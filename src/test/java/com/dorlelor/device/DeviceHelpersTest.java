/*
 * Pins down three helpers with worked values. NetworkState.formatDuration turns milliseconds into
 * play-time text, and DownloadFileUtil.hashFileName hashes download names. ScreenUtil.initScreen
 * stores the screen's short and long sides in AppConfig.
 */
package com.dorlelor.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dorlelor.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Play-time text, download file names, and the screen sizes every screen lays itself out by.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceHelpersTest {

    @Test
    public void durationsShowHoursOnlyWhenThereAreAny() {
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, so an hour part appears. 65000 ms has no
        // hours, so the hour part is dropped. 999 ms is under a second and shows as zero.
        assertEquals("01:02:05", NetworkState.formatDuration(3725000));
        assertEquals("01:05", NetworkState.formatDuration(65000));
        assertEquals("00:00", NetworkState.formatDuration(999));
    }

    @Test
    public void downloadNamesHashThePartBeforeTheLastDot() {
        // Only the text before the last dot is hashed, so the inner dot of photo.v2 stays inside
        // the hashed part. A name with no dot comes back unchanged, and so does an empty one.
        assertEquals(Md5Util.md5("photo.v2".getBytes()) + ".jpg", DownloadFileUtil.hashFileName("photo.v2.jpg"));
        assertEquals("README", DownloadFileUtil.hashFileName("README"));
        assertEquals("", DownloadFileUtil.hashFileName(""));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-land")
    public void screenMeasureStoresTheShortAndLongSidesWhateverTheRotation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtil.initScreen(activity);
        // The landscape qualifier makes the width the long side. The stored width and height must
        // still be the short and long sides whatever the rotation.
        assertTrue(AppConfig.screenLongSide > AppConfig.screenShortSide);
        assertEquals(AppConfig.screenShortSide, AppConfig.screenWidth);
        assertEquals(AppConfig.screenLongSide, AppConfig.screenHeight);
    }
}
