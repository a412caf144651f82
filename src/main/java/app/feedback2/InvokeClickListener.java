/*
 * Each click invokes the stored Function0 callback once, whatever the kind value. The clicked view
 * is ignored.
 */
package app.feedback2;

import android.view.View;

public final class InvokeClickListener implements View.OnClickListener {
   public final int kind;
   public final kotlin.jvm.functions.Function0 callback;

   public InvokeClickListener(kotlin.jvm.functions.Function0 callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }

   public void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.callback.invoke();
         return;
      default:
         this.callback.invoke();
      }
   }
}
