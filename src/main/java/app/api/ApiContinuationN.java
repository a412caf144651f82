/*
 * Holds its owning CameraRepository and a payload slot; g stores its argument, sets the top bit of
 * stateFlags and returns owner.getMemberConfig(null, this).
 */
package app.api;

// Continuation state for CameraRepository.getMemberConfig.
public final class ApiContinuationN extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public Object payload;

    public ApiContinuationN(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getMemberConfig(null, this);
    }
}
