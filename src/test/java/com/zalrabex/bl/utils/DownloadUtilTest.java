/*
 * Runs DownloadUtil against a file URI, so no network is involved. setUp writes a small file into
 * the cache folder as the source. download() starts the transfer into the "DJPCache" folder and
 * blocks on a latch until onComplete or onError fires, failing if neither comes within 20 seconds.
 * Each result is a two-element array: the outcome tag, then the saved path or the error text.
 */
package com.zalrabex.bl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.callback.DownloadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Downloads as the score screen fetches its accompaniment: a URL into the app's folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadUtilTest {
    private Application app;
    private File source;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The global context is set before any download starts.
        GlobalConfig.setContext(app);
        source = new File(app.getCacheDir(), "accompany.mp3");
        Files.write(source.toPath(), "ID3 sound bytes".getBytes(StandardCharsets.UTF_8));
    }

    private String[] download(String name, boolean cancel) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String[]> result = new AtomicReference<>();
        DownloadUtil.downloadFile(app, source.toURI().toString(), name, "DJPCache", false, false, new DownloadListener() {
            @Override
            public void onError(String err, int code, Bundle bundle) {
                result.set(new String[]{"error", err});
                done.countDown();
            }

            @Override
            public boolean onProgress(long current, long total) {
                // The return value of every progress report decides cancellation: true stops the
                // download and ends in onError.
                return cancel;
            }

            @Override
            public void onComplete(String path, Bundle bundle) {
                result.set(new String[]{"complete", path});
                done.countDown();
            }
        });
        // await returns false on timeout, which fails the test instead of letting it hang.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void downloadsTheFileIntoTheFolder() throws Exception {
        // The saved name is the name derived from the URL with ".mp" appended.
        String name = DownloadUtil.getFileName(source.toURI().toString()) + ".mp";
        String[] result = download(name, false);
        assertEquals("complete", result[0]);
        File saved = new File(result[1]);
        // The file lands in the named folder and holds exactly the source bytes.
        assertTrue(saved.getParent().endsWith("DJPCache"));
        assertEquals("ID3 sound bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void progressAnsweringTrueCancelsTheDownload() throws Exception {
        String[] result = download("cancelled.mp", true);
        assertEquals("error", result[0]);
        // The error text is the fixed message used for a cancelled download.
        assertEquals("已取消", result[1]);
    }
}
