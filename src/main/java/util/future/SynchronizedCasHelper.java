/*
 * Performs the same SessionCallbacks operations as AtomicCasHelper by locking on the Future and
 * comparing references with == before writing. Each check-and-set is therefore atomic only against
 * other code that synchronizes on that same Future. Waiter thread and next fields are written
 * plainly, without a lock.
 */
package util.future;

public final class SynchronizedCasHelper extends app.security.SessionCallbacks {
   @Override
   public final boolean compareKeyPair(Future future, Waiter expected, Waiter update) {
      synchronized(future) {
         if (future.head != expected) {
            return false;
         }

         future.head = update;
      }

      return true;
   }

   @Override
   public final boolean compareKeys(Future future, Object expected, Object update) {
      synchronized(future) {
         if (future.value != expected) {
            return false;
         }

         future.value = update;
      }

      return true;
   }

   @Override
   public final void copyState(Waiter waiter, Waiter next) {
      waiter.next = next;
   }

   @Override
   public final boolean matchesCandidate(Future future, Sentinel expected) {
      synchronized(future) {
         if (future.state != expected) {
            return false;
         }

         // Returns true only after the state has been replaced.
         future.state = Sentinel.INSTANCE;
      }

      return true;
   }

   @Override
   public final void setThreadOwner(Waiter waiter, Thread thread) {
      waiter.thread = thread;
   }
}
