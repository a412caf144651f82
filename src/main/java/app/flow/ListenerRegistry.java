/*
 * Holds an enabled flag, a copy-on-write listener list and an owner with a kind tag, and runs an
 * optional callback each time the flag is written.
 */
package app.flow;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    public boolean enabled;

    public final CopyOnWriteArrayList listeners;

    public int kind;

    public Object owner;

    // Invoked whenever the enabled flag is set
    public kotlin.jvm.internal.FunctionReferenceImpl enabledChangedCallback;

    public ListenerRegistry(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * The field is written before the callback runs, so the callback sees the new value; it fires
     * even when the value is unchanged.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        kotlin.jvm.internal.FunctionReferenceImpl callback = this.enabledChangedCallback;
        if (callback != null) {
            ((kotlin.jvm.functions.Function0) callback).invoke();
        }
    }

    /**
     * The FragmentManager form starts disabled with kind 1; the Fragment form starts enabled with
     * the kind given.
     */
    public ListenerRegistry(androidx.fragment.app.FragmentManager m) {
        this(false);
        this.kind = 1;
        this.owner = m;
    }

    public ListenerRegistry(int kind, androidx.fragment.app.Fragment owner) {
        this(true);
        this.kind = kind;
        this.owner = owner;
    }
}
