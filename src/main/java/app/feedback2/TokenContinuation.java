/*
 * Continuation frame for ProfileStateHandler.emit: g stores the resumed value in result, sets the
 * top bit of label and calls emit again with this frame and a null value.
 */
package app.feedback2;

public final class TokenContinuation extends M2.c_2 {
    public Object result;
    public int label;
    public final ProfileStateHandler owner;

    public TokenContinuation(ProfileStateHandler initContinuation, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = initContinuation;
    }

    @Override
    public final Object g(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
