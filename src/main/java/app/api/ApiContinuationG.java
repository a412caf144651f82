/*
 * Holds its owning CameraRepository with payload and key slots; its constructor passes a
 * kotlin.coroutines.Continuation to the superclass, and g sets the top bit of stateFlags and
 * returns owner.getMaterialDetail(null, this).
 */
package app.api;

// Continuation state for CameraRepository.getMaterialDetail.
public final class ApiContinuationG extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public Object payload;
    public String key;

    public ApiContinuationG(CameraRepository owner, kotlin.coroutines.Continuation $completion) {
        super($completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getMaterialDetail(null, this);
    }
}
