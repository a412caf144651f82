/*
 * Turns the outcome of an asynchronous OkHttp JSON call into a single resumption of a coroutine
 * continuation. onFailure resumes with a network ApiException. onResponse reads a body of at most
 * 4 MiB, parses it as JSON and, depending on three fixed flags, yields the raw JSON, a status/body
 * wrapper object, or the "data" member of a code/msg/data envelope; any other case becomes an
 * ApiException. Both callbacks resume only while the continuation is active, so a cancelled caller
 * receives nothing.
 */
package app.camera.http;

import java.io.IOException;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.ResponseBody;
import okhttp3.Response;

import t3.l_2;

import okio.BufferedSource;

public final class ApiCallback implements okhttp3.Callback {
    public final CameraApiClient client;
    public final AppComponent kind;
    public final okhttp3.Request request;
    public final long startTime;
    public final CancellableContinuation continuation;
    /**
     * When set, an HTTP 200 body is returned exactly as parsed, with no object or code checks; any
     * other status still takes the envelope path.
     */
    public final boolean unwrapData;
    /**
     * When set, any JSON object body is returned as {"status": httpCode, "body": object} without
     * reading "code", so even a 500 with an object body succeeds; unwrapData on a 200 takes
     * precedence.
     */
    public final boolean wrapResult;
    /**
     * When set, a successful envelope whose "data" is absent or JSON null resolves to
     * JsonNull.INSTANCE instead of failing.
     */
    public final boolean allowNoData;

    /**
     * The path and body arguments are not stored; only the request, timing, continuation and flags
     * are kept for the callbacks.
     */
    public ApiCallback(CameraApiClient cameraApiClient, String path, AppComponent appComponent, okhttp3.Request request, String body, long startTime, CancellableContinuation continuation, boolean unwrapData, boolean wrapResult, boolean allowNoData) {
        this.client = cameraApiClient;
        this.kind = appComponent;
        this.request = request;
        this.startTime = startTime;
        this.continuation = continuation;
        this.unwrapData = unwrapData;
        this.wrapResult = wrapResult;
        this.allowNoData = allowNoData;
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException exception) {
        U2.j_2.e(call, "call");
        CameraApiClient client = this.client;
        JsonConfigHolder bridge = client.bridge;
        AppComponent kind = this.kind;
        okhttp3.Request request = this.request;
        String method = request.method();
        String url = request.url().toString();
        CameraApiClient.elapsedMillisSince(client, this.startTime);
        U2.j_2.e(kind, "kind");
        U2.j_2.e(method, "method");
        bridge.getClass();
        CancellableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            // Mask 62 forces status 0 and a null error code but takes retryable from the false
            // argument, so network failures come back as not retryable.
            continuation.resumeWith(l_2.E(new ApiException("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 0, null, false, 62)));
        }
    }

    @Override
    public final void onResponse(okhttp3.Call call, Response response) {
        U2.j_2.e(call, "call");
        int status = response.code();
        CameraApiClient client = this.client;
        long startTime = this.startTime;
        Long elapsed = null;
        Object result;
        try {
            JsonElement value;
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    // Mask 126 forces status 0 and a null code and sets retryable to true.
                    throw new ApiException("\u54cd\u5e94\u6b63\u6587\u4e3a\u7a7a", 0, null, false, 126);
                }
                BufferedSource source = body.source();
                // More than 4 MiB buffered means the body is over the limit
                if (source.request(4194305L)) {
                    throw new ApiException("\u63a5\u53e3\u54cd\u5e94\u8d85\u8fc7\u5927\u5c0f\u9650\u5236", 0, null, false, 126);
                }
                // The whole body is read as UTF-8 in one step, and the elapsed time is taken right
                // after, before parsing.
                String text = source.readUtf8();
                elapsed = CameraApiClient.elapsedMillisSince(client, startTime);
                JsonElement parsed;
                try {
                    parsed = JsonParser.parseString(text);
                } catch (Exception e) {
                    // Mask 60 keeps the HTTP status, drops the code and derives retryable from
                    // status < 500: malformed JSON on a 200 is retryable, on a 502 it is not.
                    throw new ApiException("\u670d\u52a1\u54cd\u5e94\u683c\u5f0f\u5f02\u5e38", status, null, status < 500, 60);
                }
                if (unwrapData && status == 200) {
                    value = parsed;
                } else {
                    if (!(parsed instanceof JsonObject)) {
                        // A non-object body, such as an array or bare string, fails here; mask 124
                        // keeps the status, drops the code and sets retryable to true.
                        throw new ApiException("\u670d\u52a1\u54cd\u5e94\u683c\u5f0f\u5f02\u5e38", status, null, false, 124);
                    }
                    JsonObject envelope = parsed.getAsJsonObject();
                    if (wrapResult) {
                        JsonObject wrapped = new JsonObject();
                        wrapped.addProperty("status", status);
                        wrapped.add("body", parsed);
                        value = wrapped;
                    } else {
                        // Only an integral numeric "code" counts
                        JsonElement codeElement = envelope.get("code");
                        Integer code;
                        if (codeElement != null) {
                            if (codeElement instanceof JsonPrimitive && codeElement.getAsJsonPrimitive().isNumber()) {
                                String codeText = codeElement.getAsString();
                                Pattern pattern = Pattern.compile("-?[0-9]+");
                                // Gson keeps the number's original text, so "0" passes, while
                                // "0.0" or "1e3" fail the pattern and leave code null, which later
                                // counts as failure.
                                if (!pattern.matcher(codeText).matches()) {
                                    codeElement = null;
                                }
                            } else {
                                codeElement = null;
                            }
                            if (codeElement != null) {
                                code = codeElement.getAsInt();
                            } else {
                                code = null;
                            }
                        } else {
                            code = null;
                        }
                        // Success requires HTTP 200 together with code 0
                        if (status != 200 || code == null || code.intValue() != 0) {
                            JsonElement dataElement = envelope.get("data");
                            JsonObject data;
                            if (dataElement instanceof JsonObject) {
                                data = dataElement.getAsJsonObject();
                            } else {
                                data = null;
                            }
                            JsonElement messageElement = envelope.get("msg");
                            String message;
                            // A missing or JSON-null "msg" falls back to the default message.
                            if (messageElement == null || messageElement.isJsonNull() || (message = messageElement.getAsString()) == null) {
                                message = "\u8bf7\u6c42\u5931\u8d25";
                            }
                            JsonElement requestIdElement = envelope.get("request_id");
                            String requestId = requestIdElement != null ? requestIdElement.getAsString() : null;
                            JsonElement nextActionElement = data != null ? data.get("next_action") : null;
                            String nextAction = nextActionElement != null ? nextActionElement.getAsString() : null;
                            JsonElement reasonCodeElement = data != null ? data.get("error_code") : null;
                            String reasonCode = reasonCodeElement != null ? reasonCodeElement.getAsString() : null;
                            // Example: 400 or 409 give retryable true, 408 and any 5xx give false;
                            // a 200 with code 1001 is also retryable.
                            boolean retryable = status < 500 && status != 408;
                            // Absent request_id, next_action or error_code are passed as empty
                            // strings, since that constructor rejects null for them.
                            throw new ApiException(message, status, code,
                                    requestId == null ? "" : requestId,
                                    nextAction == null ? "" : nextAction,
                                    reasonCode == null ? "" : reasonCode,
                                    retryable);
                        }
                        JsonElement dataElement = envelope.get("data");
                        // A missing "data" becomes JsonNull.INSTANCE, so value is never null.
                        value = dataElement == null ? JsonNull.INSTANCE : dataElement;
                        if (!allowNoData && value instanceof JsonNull) {
                            // Mask 120 keeps both status and code and sets retryable to true.
                            throw new ApiException("\u670d\u52a1\u672a\u8fd4\u56de\u6570\u636e", status, code, false, 120);
                        }
                    }
                }
            } catch (Throwable responseError) {
                // The response is passed to m2.c_2.r on both exits, with the error here and with
                // null on success below, before anything else happens.
                m2.c_2.r(response, responseError);
                throw responseError;
            }
            m2.c_2.r(response, null);
            result = value;
        } catch (Throwable error) {
            // Every Throwable, including the ApiExceptions thrown above, lands here, so onResponse
            // never throws to OkHttp.
            result = l_2.E(error);
        }
        Throwable failure = G2.f_2.a(result);
        JsonConfigHolder bridge = client.bridge;
        okhttp3.Request request = this.request;
        String url = request.url().toString();
        if (elapsed == null) {
            // If the body was never read, elapsed time is measured here instead, after the outcome
            // is known.
            CameraApiClient.elapsedMillisSince(client, startTime);
        }
        if (failure instanceof ApiException) {
            ApiException apiException = (ApiException) failure;
        }
        U2.j_2.e(kind, "kind");
        U2.j_2.e(request.method(), "method");
        bridge.getClass();
        CancellableContinuation continuation = this.continuation;
        // Resumes only while the continuation is active. A failure is rewrapped with l_2.E before
        // it is passed on.
        if (continuation.isActive()) {
            Throwable error = G2.f_2.a(result);
            if (error == null) {
                // On success the continuation receives the parsed JsonElement held in result.
                continuation.resumeWith(result);
            } else {
                continuation.resumeWith(l_2.E(error));
            }
        }
    }
}
