/*
 * Opens the certificate list and checks that a certificate row appears without the no-data block.
 * Tapping the row then opens the score page, which must show the total-score label and its value.
 */
package com.talvalio.credential;

import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My certificates. */
@RunWith(RobolectricTestRunner.class)
public class CredentialJobTest {
    // the certificate list opens a certificate with its scores
    @Test
    public void aCertificateOpensWithItsScores() {
        CredentialListActivity list = Robolectric.buildActivity(CredentialListActivity.class).setup().get();
        TextView certificate = Drive.waitForText(list, "初级特训班 结业证书");
        // the rows show without the "no data" block
        assertNull(Drive.withText(list.getWindow().getDecorView(), list.getString(com.talvalio.R.string.basetxt_no_data713)));
        // Tapping the row found by its text is what opens the detail page.
        Drive.tapItem(certificate);
        CredentialInfoActivity info = Drive.await(CredentialInfoActivity.class);
        Drive.waitForText(info, "评测总分");
        Drive.waitForText(info, "60分");
    }
}
