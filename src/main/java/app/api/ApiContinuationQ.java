/*
 * Holds its owning CameraBusinessApi with parser and payload slots; its constructor takes a
 * kotlin.coroutines.Continuation, and g sets the top bit of stateFlags and returns
 * owner.queryTask(null, this).
 */
package app.api;

// Continuation state for CameraApiClient.queryTask.
public final class ApiContinuationQ extends M2.c_2 {
    public int stateFlags;
    public final CameraBusinessApi owner;
    public ResponseParser parser;
    public Object payload;

    public ApiContinuationQ(CameraBusinessApi owner, kotlin.coroutines.Continuation $completion) {
        super($completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.queryTask(null, this);
    }
}
