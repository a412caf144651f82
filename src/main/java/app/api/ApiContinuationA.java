/*
 * Keeps its owning AuthService and slots for entity, request, parser, response and deadline; g
 * stores its argument in input, sets the top bit of stateFlags and returns owner.login(null, null,
 * false, this).
 */
package app.api;

// Continuation state for AuthService.login.
public final class ApiContinuationA extends M2.c_2 {
    public int stateFlags;
    public long deadline;
    public final AuthService owner;
    public AuthService entity;
    public Object request;
    public ResponseParser parser;
    public Object response;
    public Object input;

    public ApiContinuationA(AuthService owner, M2.c_2 completion) {
        super(completion);
        this.owner=owner;
    }

    @Override
    public final Object g(Object input) {
        this.input=input;
        stateFlags |= 0x80000000;
        return owner.login(null, null, false, this);
    }
}
