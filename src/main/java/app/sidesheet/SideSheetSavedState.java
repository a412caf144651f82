/*
 * Parcelable saved state that stores the behavior's h value after the superclass state and reads
 * it back in the same order, so the write and read sequences must stay matched.
 */
package app.sidesheet;

import E.g_2;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends Y.b_2 {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new g_2(8);
    public final int state;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.state = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior<?> behavior) {
        super(superState);
        this.state = behavior.h;
    }
}
