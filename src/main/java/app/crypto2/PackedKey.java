/*
 * Request body tagged with an algorithm and a false flag, keeping the array that
 * UriUtils.copyBytes returns for the payload.
 */
package app.crypto2;

import app.net.BaseRequestBody;
import app.uri.UriUtils;

public final class PackedKey extends BaseRequestBody {
    public final byte[] payload;

    public PackedKey(CryptoProviders algorithm, byte[] payload) {
        super(algorithm, false);
        this.payload = UriUtils.copyBytes(payload);
    }
}
