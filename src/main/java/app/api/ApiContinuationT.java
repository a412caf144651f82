/*
 * Holds its owning CameraBusinessApi with source, parser and payload slots; g stores its argument,
 * sets the top bit of stateFlags and returns owner.retryTask(null, null, this).
 */
package app.api;

// Continuation state for CameraApiClient.retryTask.
public final class ApiContinuationT extends M2.c_2 {
    public int stateFlags;
    public final CameraBusinessApi owner;
    public CameraBusinessApi source;
    public ResponseParser parser;
    public Object payload;

    public ApiContinuationT(CameraBusinessApi owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.retryTask(null, null, this);
    }
}
