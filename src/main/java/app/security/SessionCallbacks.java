/*
 * Abstract contract whose subclasses supply checks over a Future together with a Sentinel, a pair
 * of objects or a pair of Waiters. It also declares splitting a list by a string, copying state
 * between Waiters and assigning a Thread to a Waiter.
 */
package app.security;

import java.util.List;

import util.future.Future;
import util.future.Sentinel;
import util.future.Waiter;

public abstract class SessionCallbacks {
    public abstract boolean matchesCandidate(Future future, Sentinel sentinel);

    public abstract boolean compareKeys(Future future, Object obj, Object obj2);

    public abstract boolean compareKeyPair(Future future, Waiter waiter, Waiter waiter2);

    public abstract List splitList(String str, List list);

    public abstract void copyState(Waiter waiter, Waiter waiter2);

    public abstract void setThreadOwner(Waiter waiter, Thread thread);
}
