/*
 * Holds its owning CameraBusinessApi with parser and payload slots; g stores its argument, sets
 * the top bit of stateFlags and returns owner.uploadAsset(null, null, this).
 */
package app.api;

// Continuation state for CameraApiClient.uploadAsset.
public final class ApiContinuationU extends M2.c_2 {
    public int stateFlags;
    public final CameraBusinessApi owner;
    public ResponseParser parser;
    public Object payload;

    public ApiContinuationU(CameraBusinessApi owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.uploadAsset(null, null, this);
    }
}
