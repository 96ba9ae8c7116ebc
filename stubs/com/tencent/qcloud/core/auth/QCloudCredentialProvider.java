// Stand-in for the Tencent COS SDK (cloud upload; not served, needs the vendor service): uploads go
// to an in-process object store under the app cache (cos/<bucket>/<key>) after the credential
// provider has fetched its token, and on to the host -Dupload.base names (the API stand-in, which
// serves each at upload.base/<key>), when set; accessUrl is that link, else the stored file's URI.
package com.tencent.qcloud.core.auth;

/**
 * Supplies the temporary credentials an upload is signed with.
 */
public interface QCloudCredentialProvider {
    /** Returns the credential answer; throws when none can be had. */
    String getCredentials() throws Exception;
}
