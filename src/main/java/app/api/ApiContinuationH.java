/*
 * Holds its owning CameraRepository with parser, payload and key slots; g stores its argument in
 * payload, sets the top bit of stateFlags and returns owner.getFaqDetail(null, this).
 */
package app.api;

// Continuation state for CameraRepository.getFaqDetail.
public final class ApiContinuationH extends M2.c_2 {
    public int stateFlags;
    public final CameraRepository owner;
    public ResponseParser parser;
    public Object payload;
    public String key;

    public ApiContinuationH(CameraRepository owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.getFaqDetail(null, this);
    }
}
