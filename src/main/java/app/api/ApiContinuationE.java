/*
 * Holds its owning CameraRepository with parser and payload slots; g stores its argument in
 * payload, sets the top bit of stateFlags and returns owner.getCategories(null, this).
 */
package app.api;

// Continuation state for CameraRepository.getCategories.
public final class ApiContinuationE extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public ResponseParser parser;
    public Object payload;

    public ApiContinuationE(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getCategories(null, this);
    }
}
