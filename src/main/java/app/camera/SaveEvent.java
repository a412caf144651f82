/*
 * Immutable UI event carrying a list of assets to save. The list must be non-null, and equality
 * and hashing delegate to it, so two events holding equal lists in the same order are equal.
 */
package app.camera;

import java.util.List;

import U2.Intrinsics;

public final class SaveEvent implements UiEvent {
    public final List assets;

    public SaveEvent(List assets) {
        Intrinsics.e(assets, "assets");
        this.assets = assets;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof SaveEvent)) {
            return false;
        }
        SaveEvent other = (SaveEvent) that;
        if (!Intrinsics.a(this.assets, other.assets)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.assets.hashCode();
    }

    @Override
    public final String toString() {
        return "Save(assets=" + this.assets + ")";
    }
}
