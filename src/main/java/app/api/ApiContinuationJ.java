/*
 * Holds its owning CameraRepository plus slots for a source repository, a Mutex, a payload and a
 * value; g stores its argument in value, sets the top bit of stateFlags and returns
 * owner.getProductPage(null, this).
 */
package app.api;

// Continuation state for CameraRepository.getProductPage.
public final class ApiContinuationJ extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public CameraRepository source;
    public kotlinx.coroutines.sync.Mutex result;
    public Object payload;
    public Object value;

    public ApiContinuationJ(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object value) {
        this.value=value;
        stateFlags |= 0x80000000;
        return owner.getProductPage(null, this);
    }
}
