/*
 * post opens a new connection for each call, writes the whole body with a fixed length, then reads
 * the full answer into memory and decodes it. The connection is disconnected in the outer finally,
 * and each stream is closed in its own finally. The class keeps no state between calls.
 */
package network.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A form POST over HttpURLConnection, 10 s to connect and 10 s to read.
 */
public class HttpRequest {
    private static final int TIMEOUT_MS = 10000;

    /**
     * The body text the server answered.
     */
    public static class Response {
        private final String content;

        Response(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Posts body, encoded in charset, to url, and reads the answer in the same charset (an error
     * status's body too). referer, if not empty, goes in the Referer header. Connection failures
     * and timeouts throw.
     */
    public Response post(String url, String body, String charset, String referer) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // The same charset name is sent in Content-Type and used to encode the body and decode
            // the answer. A name Java does not know fails with UnsupportedEncodingException, which
            // is an IOException.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            if (!TextUtils.isEmpty(referer)) {
                connection.setRequestProperty("Referer", referer);
            }
            // A null body is sent as zero bytes, and the request is still a POST.
            byte[] data = body == null ? new byte[0] : body.getBytes(charset);
            // Fixed-length mode sends a Content-Length header and streams the bytes without
            // buffering them. It must be set before getOutputStream, and the number of bytes
            // written must equal data.length.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // getResponseCode waits for the status. For statuses of 400 and above, the body is on
            // the error stream, and getInputStream would throw instead.
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // getErrorStream can return null when there is no body to read, so an empty Response
            // is returned in that case.
            if (in == null) {
                return new Response("");
            }
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Reads in 4096-byte chunks until the end of the stream. The whole body is decoded
                // in one step at the end, so a multi-byte character split across two chunks still
                // decodes correctly.
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new Response(new String(buffer.toByteArray(), charset));
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
