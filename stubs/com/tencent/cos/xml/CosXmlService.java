// Stand-in for the Tencent COS SDK (cloud upload; not served, needs the vendor service): uploads go
// to an in-process object store under the app cache (cos/<bucket>/<key>) after the credential
// provider has fetched its token, and on to the host -Dupload.base names (the API stand-in, which
// serves each at upload.base/<key>), when set; accessUrl is that link, else the stored file's URI.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

public class CosXmlService {
    public final QCloudCredentialProvider credentialProvider;
    public final File storeRoot;
    private volatile boolean released;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
        this.storeRoot = new File(context.getCacheDir(), "cos");
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
