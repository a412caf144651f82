/*
 * Coroutine body that deletes the File in the first slot of each Pair in the list it was built
 * with, all in one pass. invoke gets a fresh instance from e and runs that instance's g directly
 * with the value of G2.j_2.a, then returns the same value.
 */
package app.feedback2;

import java.io.File;
import java.util.List;

public final class DeleteFilesCoroutine extends M2.j_2 implements kotlin.jvm.functions.Function2 {
   /**
    * Only the first element of each pair is used; the second element is never read.
    */
   public final List files;

   public DeleteFilesCoroutine(List files, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.files = files;
   }

   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      // e passes on only files, so the new instance deletes the same list; the scope argument is
      // not kept.
      DeleteFilesCoroutine coroutine = (DeleteFilesCoroutine)this.e((kotlin.coroutines.Continuation)continuation, coroutineScope);
      kotlin.Unit unit = G2.j_2.a;
      coroutine.g(unit);
      return unit;
   }

   public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation continuation, Object receiver) {
      return new DeleteFilesCoroutine(this.files, continuation);
   }

   /**
    * The File.delete result is not checked, so a file that cannot be removed is skipped silently
    * and the loop goes on.
    */
   public final Object g(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      t3.l_2.N0(result);

      // Every element must be a kotlin.Pair whose first slot is a File, or the casts throw.
      for (kotlin.Pair pair : (List<kotlin.Pair>) this.files) {
         ((File) pair.getFirst()).delete();
      }

      return G2.j_2.a;
   }
}
