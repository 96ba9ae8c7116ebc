/*
 * Robolectric tests of two sections of SettingFunctionActivity, picked by the pagerType extra: 0
 * opens the cache section and 3 the about section. The cache test writes a file into the cache
 * folder and reads the size label through a private field. It then taps the row and waits for the
 * label to read zero and the file to be gone. The about test checks that the privacy row opens the
 * web page.
 */
package com.talvalio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorlelor.device.FileUtils;
import com.talvalio.activity_common.ShowWebActivity;
import com.talvalio.jobs.Drive;
import com.talvalio.setting.activity.SettingFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The legacy settings sections. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    // the cache section shows the cache's size and clears it
    @Test
    public void theCacheSectionShowsItsSizeAndClearsIt() throws Exception {
        Drive.student();
        // A 4096-byte file makes the cache non-empty, so the size label cannot read zero before
        // the clear.
        File cached = new File(FileUtils.getOrCreateExternalDir(RuntimeEnvironment.getApplication(), "NBCache"), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The zero text comes from the same formatter the screen uses, so the test does not depend
        // on its number format.
        String zero = FileUtils.formatFileSize(0.0);
        SettingFunctionActivity cache = Robolectric.buildActivity(SettingFunctionActivity.class,
                new Intent().putExtra("pagerType", 0)).setup().get();
        TextView size = Drive.field(cache, "otherCacheText");
        Drive.waitFor(() -> size.getText().length() > 0);
        assertNotEquals(zero, size.getText().toString());

        // the row is tapped where its label reads
        Drive.tapItem(Drive.waitForText(cache, cache.getString(com.talvalio.R.string.setting_fn_other_cache)));
        Drive.waitFor(() -> zero.contentEquals(size.getText()));
        assertFalse(cached.exists());
    }

    /** The about section opens the privacy terms at the address the web config gave. */
    @Test
    public void theAboutSectionOpensThePrivacyTerms() {
        Drive.student();
        SettingFunctionActivity about = Robolectric.buildActivity(SettingFunctionActivity.class,
                new Intent().putExtra("pagerType", 3)).setup().get();
        Drive.tap(Drive.field(about, "privacyItem"));
        Intent web = Drive.awaitIntent(ShowWebActivity.class);
        // The expected address is read from UserInfoUtil at run time, so the test follows whatever
        // the web config stored.
        assertEquals(com.valtarex.UserInfoUtil.Companion.getInstanceLazy().getPrivacyProtocol(), web.getStringExtra("actionUrl"));
    }
}
