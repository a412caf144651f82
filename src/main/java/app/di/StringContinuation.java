/*
 * Holds the suspended state of SessionTracker.refreshSettings. On resumption it stores the result,
 * sets the sign bit of label and calls refreshSettings again with itself.
 */
package app.di;

public final class StringContinuation extends M2.c_2 {
    public SessionTracker owner;
    public Object value;
    public final SessionTracker parent;
    public int label;
    public String name;

    public StringContinuation(final SessionTracker parent, M2.c_2 continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object g(final Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return this.parent.refreshSettings(this);
    }
}
