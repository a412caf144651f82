package app.api;

import app.camera.http.ApiException;

// Continuation state for CameraApiClient.fetchQuota.
public final class ApiContinuationR extends M2.c_2 {
    public int stateFlags;
    public final CameraBusinessApi owner;
    public Object payload;

    public ApiContinuationR(CameraBusinessApi owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    /**
     * Declares ApiException because fetchQuota, called here, can throw it. The payload is stored
     * first.
     */
    @Override
    public final Object g(Object payload) throws ApiException {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.fetchQuota(this);
    }
}
