/*
 * Holds its owning CameraRepository with parser and payload slots; g stores its argument, sets the
 * top bit of stateFlags and returns owner.getBenefits(this), declaring the ApiException that call
 * can throw.
 */
package app.api;

import app.camera.http.ApiException;

// Continuation state for CameraRepository.getBenefits.
public final class ApiContinuationO extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public ResponseParser parser;
    public Object payload;

    public ApiContinuationO(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) throws ApiException {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getBenefits(this);
    }
}
