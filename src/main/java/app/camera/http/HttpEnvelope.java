/*
 * Immutable holder for an HTTP status, a business code, a message and a JSON payload, with value
 * equality over all four fields. hashCode combines status and code with the usual multiply-by-31
 * scheme, folds in the message through A_2.b, then adds data's hash, so data must be non-null or
 * hashCode throws.
 */
package app.camera.http;

import com.google.gson.JsonElement;

import U2.j_2;

import cn.jiguang.commons.a.A_2;

public final class HttpEnvelope {
    public final int status;
    public final int code;
    public final String message;
    public final JsonElement data;

    public HttpEnvelope(int i, int i2, String str, JsonElement jsonElement) {
        this.status = i;
        this.code = i2;
        this.message = str;
        this.data = jsonElement;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpEnvelope)) {
            return false;
        }
        HttpEnvelope httpEnvelope = (HttpEnvelope) other;
        return this.status == httpEnvelope.status && this.code == httpEnvelope.code && j_2.a(this.message, httpEnvelope.message) && j_2.a(this.data, httpEnvelope.data);
    }

    public final int hashCode() {
        return this.data.hashCode() + A_2.b(this.message, ((this.status * 31) + this.code) * 31, 31);
    }

    public final String toString() {
        return "HttpEnvelope(status=" + this.status + ", code=" + this.code + ", message=" + this.message + ", data=" + this.data + ")";
    }
}
