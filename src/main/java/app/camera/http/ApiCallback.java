package app.camera.http;

import java.io.IOException;
import java.util.regex.Pattern;

import A1.q_2;
import A1.s_2;
import A1.t_2;
import A1.v_2;

import c3.j_2;

import l3.A_2;
import l3.o_2;
import l3.z_2;

import t3.l_2;

import app.ui.util.h_2;

/**
 * Parses a JSON response and resumes continuation with a JSON element or an ApiException. The
 * flags choose between the raw body, a status/body wrapper, or the envelope's data.
 */
public final class ApiCallback implements l3.d {
    public final CameraApiClient client;
    public final AppComponent kind;
    public final Y4.d request;
    public final long startTime;
    public final j_2 continuation;
    public final boolean unwrapData;
    public final boolean wrapResult;
    public final boolean requireData;

    public ApiCallback(CameraApiClient cameraApiClient, String path, AppComponent appComponent, Y4.d request, String body, long startTime, j_2 continuation, boolean unwrapData, boolean wrapResult, boolean requireData) {
        this.client = cameraApiClient;
        this.kind = appComponent;
        this.request = request;
        this.startTime = startTime;
        this.continuation = continuation;
        this.unwrapData = unwrapData;
        this.wrapResult = wrapResult;
        this.requireData = requireData;
    }

    @Override // l3.d
    public final void a(p3.i_2 call, IOException exception) {
        U2.j_2.e(call, "call");
        CameraApiClient client = this.client;
        JsonConfigHolder bridge = client.bridge;
        AppComponent kind = this.kind;
        Y4.d request = this.request;
        String method = (String) request.c;
        String url = ((o_2) request.b).h;
        CameraApiClient.elapsedMillisSince(client, this.startTime);
        U2.j_2.e(kind, "kind");
        U2.j_2.e(method, "method");
        bridge.getClass();
        j_2 continuation = this.continuation;
        if (continuation.y()) {
            // Mask 62 zeroes the status and leaves retryable as passed, which is false here.
            continuation.k(l_2.E(new ApiException("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 0, null, false, 62)));
        }
    }

    @Override // l3.d
    public final void b(p3.i_2 call, z_2 response) {
        U2.j_2.e(call, "call");
        int status = response.d;
        CameraApiClient client = this.client;
        long startTime = this.startTime;
        Long elapsed = null;
        Object result;
        try {
            q_2 value;
            try {
                A_2 body = response.g;
                if (body == null) {
                    throw new ApiException("\u54cd\u5e94\u6b63\u6587\u4e3a\u7a7a", 0, null, false, 126);
                }
                h_2 source = body.b();
                // More than 4 MiB buffered means the body is over the limit
                if (source.p(4194305L)) {
                    throw new ApiException("\u63a5\u53e3\u54cd\u5e94\u8d85\u8fc7\u5927\u5c0f\u9650\u5236", 0, null, false, 126);
                }
                String text = source.x();
                // Measured once the body is read and reused below, so the time is not taken twice.
                elapsed = CameraApiClient.elapsedMillisSince(client, startTime);
                q_2 parsed;
                try {
                    parsed = com.bumptech.glide.c_2.s0(text);
                } catch (Exception e) {
                    // Mask 60 keeps the status, and the retryable flag is true only for statuses
                    // below 500.
                    throw new ApiException("\u670d\u52a1\u54cd\u5e94\u683c\u5f0f\u5f02\u5e38", status, null, status < 500, 60);
                }
                // A 200 with unwrapData returns the parsed JSON as is, with no envelope checks.
                if (unwrapData && status == 200) {
                    value = parsed;
                } else {
                    if (!(parsed instanceof t_2)) {
                        throw new ApiException("\u670d\u52a1\u54cd\u5e94\u683c\u5f0f\u5f02\u5e38", status, null, false, 124);
                    }
                    t_2 envelope = parsed.f();
                    // Applies to any status and ignores code. For example, a 404 with body {}
                    // gives {"status":404,"body":{}}.
                    if (wrapResult) {
                        t_2 wrapped = new t_2();
                        wrapped.k("status", status);
                        wrapped.i(parsed, "body");
                        value = wrapped;
                    } else {
                        // Only an integral numeric "code" counts
                        q_2 codeElement = envelope.n("code");
                        Integer code;
                        if (codeElement != null) {
                            // For example, 0 and -3 are kept, while 1.5 or the string "0" leave
                            // code null.
                            if (codeElement instanceof v_2 && codeElement.g().a instanceof Number) {
                                String codeText = codeElement.h();
                                Pattern pattern = Pattern.compile("-?[0-9]+");
                                if (!pattern.matcher(codeText).matches()) {
                                    codeElement = null;
                                }
                            } else {
                                codeElement = null;
                            }
                            if (codeElement != null) {
                                code = codeElement.d();
                            } else {
                                code = null;
                            }
                        } else {
                            code = null;
                        }
                        // Success requires HTTP 200 together with code 0
                        if (status != 200 || code == null || code.intValue() != 0) {
                            q_2 dataElement = envelope.n("data");
                            t_2 data;
                            if (dataElement instanceof t_2) {
                                data = dataElement.f();
                            } else {
                                data = null;
                            }
                            q_2 messageElement = envelope.n("msg");
                            String message;
                            if (messageElement == null || (message = messageElement.h()) == null) {
                                message = "\u8bf7\u6c42\u5931\u8d25";
                            }
                            q_2 requestIdElement = envelope.n("request_id");
                            String requestId = requestIdElement != null ? requestIdElement.h() : null;
                            q_2 nextActionElement = data != null ? data.n("next_action") : null;
                            String nextAction = nextActionElement != null ? nextActionElement.h() : null;
                            q_2 reasonCodeElement = data != null ? data.n("error_code") : null;
                            String reasonCode = reasonCodeElement != null ? reasonCodeElement.h() : null;
                            // True only below 500 and not 408. For example, 404 gives true, while
                            // 408 and 503 give false.
                            boolean retryable = status < 500 && status != 408;
                            // Absent request_id, next_action and error_code become "", because
                            // ApiException rejects null strings.
                            throw new ApiException(message, status, code,
                                    requestId == null ? "" : requestId,
                                    nextAction == null ? "" : nextAction,
                                    reasonCode == null ? "" : reasonCode,
                                    retryable);
                        }
                        q_2 dataElement = envelope.n("data");
                        // A missing "data" becomes s_2.a, so value is never null.
                        value = dataElement == null ? s_2.a : dataElement;
                        if (!requireData && value instanceof s_2) {
                            throw new ApiException("\u670d\u52a1\u672a\u8fd4\u56de\u6570\u636e", status, code, false, 120);
                        }
                    }
                }
            } catch (Throwable responseError) {
                m2.c_2.r(response, responseError);
                throw responseError;
            }
            m2.c_2.r(response, null);
            result = value;
        } catch (Throwable error) {
            result = l_2.E(error);
        }
        Throwable failure = G2.f_2.a(result);
        JsonConfigHolder bridge = client.bridge;
        Y4.d request = this.request;
        String url = ((o_2) request.b).h;
        // Failures before the body was read have no elapsed yet, so it is measured here.
        if (elapsed == null) {
            CameraApiClient.elapsedMillisSince(client, startTime);
        }
        if (failure instanceof ApiException) {
            ApiException apiException = (ApiException) failure;
        }
        U2.j_2.e(kind, "kind");
        U2.j_2.e((String) request.c, "method");
        bridge.getClass();
        j_2 continuation = this.continuation;
        // Resumes only while y() is true. A failure is rewrapped with l_2.E before it is passed
        // on.
        if (continuation.y()) {
            Throwable error = G2.f_2.a(result);
            if (error == null) {
                continuation.k(result);
            } else {
                continuation.k(l_2.E(error));
            }
        }
    }
}
