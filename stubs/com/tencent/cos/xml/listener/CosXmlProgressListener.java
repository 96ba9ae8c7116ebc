// Stand-in for the Tencent COS SDK (cloud upload; not served, needs the vendor service): uploads go
// to an in-process object store under the app cache (cos/<bucket>/<key>) after the credential
// provider has fetched its token; accessUrl is the stored file's URI.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
