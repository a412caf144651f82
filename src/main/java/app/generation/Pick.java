package app.generation;

/**
 * An event naming a photo slot. Events with the same slot compare equal.
 */
public final class Pick implements FeatureEvent {
    public final int slot;

    public Pick(int slot) {
        this.slot = slot;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof Pick) && this.slot == ((Pick) other).slot;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.slot);
    }

    @Override
    public final String toString() {
        return "Pick(slot=" + this.slot + ")";
    }
}
