/*
 * Gets temporary COS credentials by sending the prepared HttpRequest over a plain
 * HttpURLConnection and returning the response body as text. getCredentials copies the request's
 * method onto the connection and writes the body only when there is one. It throws an IOException
 * for any status other than 200 and reads the whole response stream. The finally block disconnects
 * the connection whether the call returns or throws.
 */
package com.valtarex.cloud;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * 从服务端换取COS临时密钥
 * Sends the prepared token request and hands back the server's answer; a failed request or an
 * answer other than HTTP 200 is an error, so the upload does not start.
 */
public class CredentialProvider implements QCloudCredentialProvider {
    private final HttpRequest<String> request;

    public CredentialProvider(HttpRequest<String> request) {
        this.request = request;
    }

    @Override
    public String getCredentials() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url().openConnection();
        try {
            connection.setRequestMethod(request.method());
            // Connect and read each wait at most 15000 ms (15 s); a timeout is an IOException and
            // leaves this method like any other failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (request.body() != null) {
                // setDoOutput has to be set before getOutputStream. The body string is sent as
                // UTF-8 bytes, whatever charset its content type names.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.body().contentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body().content().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not gone out yet, so connect and write
            // errors can also surface here.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("token request answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // read returns -1 at end of stream, which ends the loop; 4096-byte chunks are
                // appended until then.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
