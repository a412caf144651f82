/*
 * Callback that acts on the stored target according to kind and ignores the Throwable it receives.
 * Kinds 0 and 1 both cancel an okhttp3.Call; any other kind posts DismissAuthRunnable to a
 * FragmentActivity's UI thread. Every branch returns j_2.a.
 */
package app.camera.http;

import G2.j_2;


import androidx.fragment.app.FragmentActivity;

import app.login.DismissAuthRunnable;

public final class CallbackAdapter implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        switch (this.kind) {
            case 0:
                ((okhttp3.Call) this.target).cancel();
                return j_2.a;
            case 1:
                ((okhttp3.Call) this.target).cancel();
                return j_2.a;
            default:
                // For this default branch the target must be a FragmentActivity, or the cast fails.
                DismissAuthRunnable dismissAuthRunnable = DismissAuthRunnable.INSTANCE;
                ((FragmentActivity) this.target).runOnUiThread(dismissAuthRunnable);
                return j_2.a;
        }
    }
}
