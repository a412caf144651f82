/*
 * A coroutine body that deletes files. It holds a list of pairs whose first element is a File, and
 * each run deletes each of those files. invoke makes a fresh copy through e, bound to the given
 * continuation, and then runs that copy's g with the Unit value.
 */
package app.generation;

import java.io.File;
import java.util.List;

public final class DeleteTempFilesJob extends M2.j_2 implements kotlin.jvm.functions.Function2 {
   public final List files;

   public DeleteTempFilesJob(List files, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.files = files;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)scope;
      DeleteTempFilesJob job = (DeleteTempFilesJob)this.e((kotlin.coroutines.Continuation)completion, coroutineScope);
      kotlin.Unit unit = G2.j_2.a;
      job.g(unit);
      return unit;
   }

   @Override
   public final kotlin.coroutines.Continuation e(kotlin.coroutines.Continuation completion, Object value) {
      // The scope value is not kept; a copy only needs the same file list.
      return new DeleteTempFilesJob(this.files, completion);
   }

   @Override
   public final Object g(Object result) {
      t3.l_2.N0(result);
      // Every element must be a kotlin.Pair with a File first, or the casts fail. The boolean from
      // delete is not read, so a file that cannot be removed is passed over without error.
      for (kotlin.Pair pair : (List<kotlin.Pair>)this.files) {
         ((File) pair.getFirst()).delete();
      }

      return G2.j_2.a;
   }
}
