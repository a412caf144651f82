/*
 * Holds its owning AuthService and a payload slot; g stores its argument there, sets the top bit
 * of stateFlags and returns owner.sendSmsCode(null, this).
 */
package app.api;

// Continuation state for AuthService.sendSmsCode.
public final class ApiContinuationD extends M2.c_2 {
    public int stateFlags;
    public final AuthService owner;
    public Object payload;

    public ApiContinuationD(AuthService owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object payload) {
        this.payload=payload;
        stateFlags |= 0x80000000;
        return owner.sendSmsCode(null, this);
    }
}
