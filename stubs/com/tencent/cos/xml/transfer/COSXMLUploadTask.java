// Stand-in for the Tencent COS SDK (cloud upload; not served, needs the vendor service): uploads go
// to an in-process object store under the app cache (cos/<bucket>/<key>) after the credential
// provider has fetched its token, and on to the host -Dupload.base names (the API stand-in, which
// serves each at upload.base/<key>), when set; accessUrl is that link, else the stored file's URI.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Unlike the SDK's task, this one has no pause or resume, so PAUSED is never reached, and every
 * failure, credential errors included, reaches onFail as a client exception with a null service
 * exception.
 */
public abstract class COSXMLUploadTask implements Runnable {
    private final CosXmlService service;
    private final CosXmlRequest request;
    private volatile TransferState state = TransferState.WAITING;
    private volatile CosXmlResultListener resultListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    abstract InputStream open() throws IOException;

    abstract long length();

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }

    public void cancel() {
        if (state == TransferState.WAITING || state == TransferState.IN_PROGRESS) {
            setState(TransferState.CANCELED);
        }
    }

    private void setState(TransferState newState) {
        state = newState;
        TransferStateListener l = stateListener;
        if (l != null) {
            l.onStateChanged(newState);
        }
    }

    private void fail(int code, String message) {
        if (state != TransferState.CANCELED) {
            setState(TransferState.FAILED);
        }
        CosXmlResultListener l = resultListener;
        if (l != null) {
            l.onFail(request, new CosXmlClientException(code, message), null);
        }
    }

    @Override
    public void run() {
        if (state == TransferState.CANCELED) {
            fail(-1, "canceled");
            return;
        }
        setState(TransferState.IN_PROGRESS);
        try {
            if (service.isReleased()) {
                throw new IOException("service released");
            }
            service.credentialProvider.getCredentials();
        } catch (Exception e) {
            fail(-2, "credentials: " + e.getMessage());
            return;
        }
        File target = new File(service.storeRoot, request.bucket + "/" + request.cosPath);
        long total = length();
        long done = 0;
        String host = System.getProperty("upload.base");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = open(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (state == TransferState.CANCELED) {
                        throw new IOException("canceled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    CosXmlProgressListener p = progressListener;
                    if (p != null) {
                        p.onProgress(done, total);
                    }
                }
            }
            if (host != null) {
                put(host + "/" + request.cosPath, target);
            }
        } catch (IOException e) {
            target.delete();
            fail(-3, e.getMessage());
            return;
        }
        setState(TransferState.COMPLETED);
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = host != null ? host + "/" + request.cosPath : Uri.fromFile(target).toString();
        CosXmlResultListener l = resultListener;
        if (l != null) {
            l.onSuccess(request, result);
        }
    }

    /** Hands the stored file to the upload host as the API stand-in takes it: {"data": base64}. */
    private static void put(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"data\":\"" + Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())) + "\"}")
                        .getBytes(StandardCharsets.US_ASCII));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload host answered " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }
}
