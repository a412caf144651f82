/*
 * Holds its owning CameraBusinessApi, a source CameraBusinessApi and a payload slot; g stores its
 * argument, sets the top bit of stateFlags and returns owner.deleteWorks(null, this).
 */
package app.api;

// Continuation state for CameraApiClient.deleteWorks.
public final class ApiContinuationS extends M2.c_2 {
    public int stateFlags;
    public final CameraBusinessApi owner;
    public CameraBusinessApi source;
    public Object payload;

    public ApiContinuationS(CameraBusinessApi owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.deleteWorks(null, this);
    }
}
