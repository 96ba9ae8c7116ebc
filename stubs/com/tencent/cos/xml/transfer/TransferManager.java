// Stand-in for the Tencent COS SDK (cloud upload; not served, needs the vendor service): uploads go
// to an in-process object store under the app cache (cos/<bucket>/<key>) after the credential
// provider has fetched its token, and on to the host -Dupload.base names (the API stand-in, which
// serves each at upload.base/<key>), when set; accessUrl is that link, else the stored file's URI.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Uploads a file; uploadId resumes nothing here, since every upload runs whole. */
    public COSXMLUploadTask upload(String bucket, String cosPath, final String srcPath, String uploadId) {
        return start(new COSXMLUploadTask(service, bucket, cosPath) {
            @Override
            InputStream open() throws IOException {
                return new FileInputStream(srcPath);
            }

            @Override
            long length() {
                return new File(srcPath).length();
            }
        });
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, final byte[] bytes) {
        return start(new COSXMLUploadTask(service, bucket, cosPath) {
            @Override
            InputStream open() {
                return new java.io.ByteArrayInputStream(bytes);
            }

            @Override
            long length() {
                return bytes.length;
            }
        });
    }

    private static COSXMLUploadTask start(COSXMLUploadTask task) {
        // Started on its own thread, so the caller can set the listeners first.
        new Thread(task, "cos-upload").start();
        return task;
    }
}
