/*
 * Request body with an algorithm, a private flag and a payload field that callers set.
 */
package app.crypto2;

import app.net.BaseRequestBody;

public final class RawKeyHolder extends BaseRequestBody {
    public byte[] payload;

    public RawKeyHolder(Object algorithm, boolean isPrivate) {
        super(algorithm, isPrivate);
    }
}
