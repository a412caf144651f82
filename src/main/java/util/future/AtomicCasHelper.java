/*
 * Implements the SessionCallbacks operations on a Future and its Waiter nodes through five
 * AtomicReferenceFieldUpdater instances supplied by the caller. The head, value and state fields
 * change only by compare-and-set, while a waiter's thread and next links are written with lazySet.
 * SynchronizedCasHelper in this document offers the same operations by locking.
 */
package util.future;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicCasHelper extends app.security.SessionCallbacks {
   public final AtomicReferenceFieldUpdater headUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater stateUpdater;
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   /**
    * The parameter order is thread, next, head, state, value, which differs from the field
    * declaration order. A caller must pass each updater in exactly this position.
    */
   public AtomicCasHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.headUpdater = headUpdater;
      this.stateUpdater = stateUpdater;
      this.valueUpdater = valueUpdater;
   }

   // Each CAS loop retries while the field still holds the expected value, so a spurious
   // failure is not reported as a mismatch.
   @Override
   public final boolean compareKeyPair(Future future, Waiter expected, Waiter update) {
      boolean swapped;
      do {
         if (this.headUpdater.compareAndSet(future, expected, update)) {
            return true;
         }

         swapped = false;
      } while(this.headUpdater.get(future) == expected);

      return swapped;
   }

   @Override
   public final boolean compareKeys(Future future, Object expected, Object update) {
      boolean swapped;
      do {
         if (this.valueUpdater.compareAndSet(future, expected, update)) {
            return true;
         }

         swapped = false;
      } while(this.valueUpdater.get(future) == expected);

      return swapped;
   }

   @Override
   public final void copyState(Waiter waiter, Waiter next) {
      // lazySet performs an ordered store that other threads may see later than they would see a
      // volatile write.
      this.nextUpdater.lazySet(waiter, next);
   }

   @Override
   public final boolean matchesCandidate(Future future, Sentinel expected) {
      boolean swapped;
      do {
         // The state field is always replaced by Sentinel.INSTANCE and never by a caller-supplied
         // value.
         if (this.stateUpdater.compareAndSet(future, expected, Sentinel.INSTANCE)) {
            return true;
         }

         swapped = false;
      } while(this.stateUpdater.get(future) == expected);

      return swapped;
   }

   @Override
   public final void setThreadOwner(Waiter waiter, Thread thread) {
      this.threadUpdater.lazySet(waiter, thread);
   }
}
