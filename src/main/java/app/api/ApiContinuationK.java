/*
 * Holds its owning CameraRepository and a payload slot; g stores its argument, sets the top bit of
 * stateFlags and returns owner.getHome(this).
 */
package app.api;

// Continuation state for CameraRepository.getHome.
public final class ApiContinuationK extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public Object payload;

    public ApiContinuationK(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getHome(this);
    }
}
