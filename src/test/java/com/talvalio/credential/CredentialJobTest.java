package com.talvalio.credential;

import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My certificates. */
@RunWith(RobolectricTestRunner.class)
public class CredentialJobTest {
    // job 79: the certificate list opens a certificate with its scores
    @Test
    public void aCertificateOpensWithItsScores() {
        CredentialListActivity list = Robolectric.buildActivity(CredentialListActivity.class).setup().get();
        Drive.tapItem(Drive.waitForText(list, "初级特训班 结业证书"));
        CredentialInfoActivity info = Drive.await(CredentialInfoActivity.class);
        Drive.waitForText(info, "评测总分");
        Drive.waitForText(info, "60分");
    }
}
