/*
 * Streams a successful HTTP 200 body into a file under a byte limit and resumes a coroutine
 * continuation with Unit or with the failure. Content-Length is checked first, then the running
 * count of streamed bytes, and cancellation is polled after each read. Any failure, whether from
 * the network, the status, size, cancellation or an empty body, deletes the output file, so the
 * caller never sees a partial file. Resumption happens only while the continuation is active.
 */
package app.camera.http;

import kotlinx.coroutines.CancellableContinuation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import okhttp3.Response;

import t3.l_2;

public final class DownloadCallback implements okhttp3.Callback {
    public final File outputFile;
    public final CameraApiClient client;
    public final okhttp3.Request request;
    public final long startTime;
    public final CancellableContinuation continuation;
    /**
     * The limit in bytes, compared both with the declared content length and with the streamed
     * byte count.
     */
    public final long sizeLimit;

    public DownloadCallback(File file, CameraApiClient cameraApiClient, String str, okhttp3.Request request, long startTime, CancellableContinuation continuation, long sizeLimit) {
        this.outputFile = file;
        this.client = cameraApiClient;
        this.request = request;
        this.startTime = startTime;
        this.continuation = continuation;
        this.sizeLimit = sizeLimit;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        U2.j_2.e(call, "call");
        // The file is deleted before resuming, so a file left over from an earlier attempt does
        // not survive a network failure either.
        this.outputFile.delete();
        CameraApiClient client = this.client;
        JsonConfigHolder bridge = client.bridge;
        AppComponent kind = AppComponent.BUSINESS;
        String url = this.request.url().toString();
        CameraApiClient.elapsedMillisSince(client, this.startTime);
        bridge.getClass();
        CancellableContinuation continuation = this.continuation;
        // Resumes only while the continuation is active, so an inactive one is never resumed.
        if (continuation.isActive()) {
            // Mask 126 gives status 0, a null code and retryable true.
            continuation.resumeWith(l_2.E(new ApiException("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 0, null, false, 126)));
        }
    }

    @Override
    public final void onResponse(okhttp3.Call call, Response response) {
        kotlin.Unit unit = G2.j_2.a;
        U2.j_2.e(call, "call");
        long sizeLimit = this.sizeLimit;
        File outputFile = this.outputFile;
        long bytesWritten = 0L;
        Object result;
        try {
            try {
                int code = response.code();
                // Only 200 counts as success; a 206 or 304 fails here with an
                // IllegalArgumentException rather than an ApiException.
                if (code != 200) {
                    throw new IllegalArgumentException("\u4e0b\u8f7d\u5931\u8d25\uff08HTTP " + code + "\uff09");
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IllegalStateException("\u4e0b\u8f7d\u7ed3\u679c\u4e3a\u7a7a");
                }
                // OkHttp reports -1 when the length is unknown, which always passes this check, so
                // chunked bodies rely on the streaming limit below.
                if (body.contentLength() > sizeLimit) {
                    throw new IllegalArgumentException("\u6587\u4ef6\u8d85\u8fc7\u5927\u5c0f\u9650\u5236");
                }
                InputStream input = body.byteStream();
                try {
                    // Opening the stream truncates any existing file at this path before the first
                    // byte is written.
                    FileOutputStream output = new FileOutputStream(outputFile);
                    try {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            // Cancellation is polled once per chunk, so a cancel takes effect at
                            // the next read of at most 8192 bytes.
                            if (call.isCanceled()) {
                                throw new IllegalStateException("\u4e0b\u8f7d\u5df2\u53d6\u6d88");
                            }
                            bytesWritten += (long) read;
                            // Stop as soon as the streamed size passes the limit
                            if (bytesWritten > sizeLimit) {
                                throw new IllegalArgumentException("\u6587\u4ef6\u8d85\u8fc7\u5927\u5c0f\u9650\u5236");
                            }
                            // The limit check runs before the write, so the file never exceeds
                            // sizeLimit: with a limit of 10000, the second 8192-byte read reaches
                            // 16384 and throws, leaving 8192 bytes on disk.
                            output.write(buffer, 0, read);
                        }
                    } catch (Throwable writeError) {
                        m2.c_2.r(output, writeError);
                        throw writeError;
                    }
                    m2.c_2.r(output, null);
                } catch (Throwable readError) {
                    m2.c_2.r(input, readError);
                    throw readError;
                }
                m2.c_2.r(input, null);
                // A 200 with an empty body fails, which also deletes the empty file.
                if (bytesWritten <= 0L) {
                    throw new IllegalArgumentException("\u4e0b\u8f7d\u7ed3\u679c\u4e3a\u7a7a");
                }
            } catch (Throwable responseError) {
                m2.c_2.r(response, responseError);
                throw responseError;
            }
            m2.c_2.r(response, null);
            result = unit;
        } catch (Throwable error) {
            result = l_2.E(error);
        }
        // A failed download must not leave a partial file behind
        if (result instanceof kotlin.Result.Failure) {
            this.outputFile.delete();
        }
        JsonConfigHolder bridge = this.client.bridge;
        AppComponent kind = AppComponent.BUSINESS;
        String url = this.request.url().toString();
        // The summary reports the counted bytes, which include the chunk that broke the limit even
        // though it was never written.
        String responseSummary = "{\"binary_bytes\":" + bytesWritten + "}";
        CameraApiClient.elapsedMillisSince(this.client, this.startTime);
        U2.j_2.e(responseSummary, "response");
        bridge.getClass();
        CancellableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            Throwable error = G2.f_2.a(result);
            if (error == null) {
                // On success the caller is resumed with Unit; the file itself is the result.
                continuation.resumeWith(unit);
            } else {
                continuation.resumeWith(l_2.E(error));
            }
        }
    }
}
