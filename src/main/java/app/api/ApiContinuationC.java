/*
 * Keeps its owning AuthService with entity, parser and deadline slots; g stores its argument in
 * input, sets the top bit of stateFlags and returns owner.refreshUser(this).
 */
package app.api;

// Continuation state for AuthService.refreshUser.
public final class ApiContinuationC extends M2.c_2 {
    public int stateFlags;
    public long deadline;
    public final AuthService owner;
    public AuthService entity;
    public ResponseParser parser;
    public Object input;

    public ApiContinuationC(AuthService owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object input) {
        this.input=input;
        stateFlags |= 0x80000000;
        return owner.refreshUser(this);
    }
}
