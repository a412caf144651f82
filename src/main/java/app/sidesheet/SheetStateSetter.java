/*
 * Requests a new state on a SideSheetBehavior, refusing states 1 and 2 with an
 * IllegalArgumentException. With no live sheet view held in p, the state goes to s at once.
 * Otherwise a runnable built from the state and the behavior runs now, or is posted to the view
 * when its parent still awaits layout.
 */
package app.sidesheet;

import A.g_2;

import I.n;

import R.F_2;
import R.U_2;

import S.v_2;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetStateSetter implements v_2 {
    public final SideSheetBehavior sheet;
    public final int state;

    public SheetStateSetter(SideSheetBehavior this$0, int state) {
        this.sheet = this$0;
        this.state = state;
    }

    @Override
    public final boolean b(View view) {
        final SideSheetBehavior sideSheetBehavior = this.sheet;
        sideSheetBehavior.getClass();
        final int i = this.state;
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(g_2.i(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sideSheetBehavior.p;
        if (reference == null || reference.get() == null) {
            // With no view, or one already collected, the state is passed straight to s.
            sideSheetBehavior.s(i);
        } else {
            final View view2 = (View) sideSheetBehavior.p.get();
            final n runnable = new n(i, 1, sideSheetBehavior);
            ViewParent parent = view2.getParent();
            // While a layout is pending on an attached sheet, apply the state after that layout
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap weakHashMap = U_2.a;
                if (F_2.b(view2)) {
                    view2.post(runnable);
                    return true;
                }
            }
            runnable.run();
        }
        // Returns true on every path that does not throw.
        return true;
    }
}
