/*
 * Holds the suspended state of SessionTracker.initialize; when resumed, it stores the result and
 * calls initialize again with itself.
 */
package app.di;

public final class ContinuationStep extends M2.c_2 {
    public SessionTracker owner;
    public Object value;
    public int label;
    public final SessionTracker parent;

    public ContinuationStep(final SessionTracker parent, M2.c_2 continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object g(final Object value) {
        this.value = value;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the rest of label; for
        // example, 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return SessionTracker.initialize(this.parent, this);
    }
}
