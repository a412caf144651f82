/*
 * Holds its owning CameraRepository with parser and payload slots; g stores its argument, sets the
 * top bit of stateFlags and returns owner.getFaqList(this).
 */
package app.api;

// Continuation state for CameraRepository.getFaqList.
public final class ApiContinuationI extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public ResponseParser parser;
    public Object payload;

    public ApiContinuationI(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getFaqList(this);
    }
}
