/*
 * Immutable UI event carrying the number of photos to pick. Equality compares that number, and the
 * hash is the number itself, so PickPhotos(count=3) hashes to 3.
 */
package app.camera;

public final class PickPhotosEvent implements UiEvent {
    public final int count;

    public PickPhotosEvent(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof PickPhotosEvent)) {
            return false;
        }
        if (this.count != ((PickPhotosEvent) that).count) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.count;
    }

    @Override
    public final String toString() {
        return "PickPhotos(count=" + this.count + ")";
    }
}
