/*
 * Carries a failed call's HTTP status, optional business error code, suggested next action and a
 * retryable flag as an IOException. The request id and reason code are checked but not stored.
 */
package app.camera.http;

import U2.j_2;

import java.io.IOException;

public final class ApiException extends IOException {
    public final int statusCode;
    public final Integer errorCode;
    public final String nextAction;
    public final boolean retryable;

    /**
     * Bit mask i2 overrides arguments: bit 2 forces status 0, bit 4 forces a null code, bit 64
     * forces retryable true. Example: 126 sets all three, while 60 keeps status and retryable.
     */
    public ApiException(String str, int i, Integer num, boolean z, int i2) {
        this(str, (i2 & 2) != 0 ? 0 : i, (i2 & 4) != 0 ? null : num, "", "", "", (i2 & 64) != 0 ? true : z);
    }

    public ApiException(String message) {
        this(message, 0, null, false, 126);
    }

    public ApiException(String message, int statusCode, Integer errorCode) {
        this(message, statusCode, errorCode, false, 64);
    }

    public ApiException(String message, int statusCode, Integer errorCode, String requestId, String nextAction, String reasonCode, boolean retryable) {
        super(message);
        j_2.e(message, "message");
        j_2.e(requestId, "requestId");
        j_2.e(nextAction, "nextAction");
        j_2.e(reasonCode, "reasonCode");
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.nextAction = nextAction;
        this.retryable = retryable;
    }
}
