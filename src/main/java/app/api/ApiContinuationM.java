/*
 * Holds its owning CameraRepository with parser and payload slots; its constructor takes a
 * kotlin.coroutines.Continuation, and g sets the top bit of stateFlags and returns
 * owner.getMaterialPage(null, 0, this).
 */
package app.api;

// Continuation state for CameraRepository.getMaterialPage.
public final class ApiContinuationM extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public ResponseParser parser;
    public Object payload;

    public ApiContinuationM(CameraRepository owner, kotlin.coroutines.Continuation $completion) {
        super($completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getMaterialPage(null, 0, this);
    }
}
