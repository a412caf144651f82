/*
 * Immutable value holding three inset sizes (top, navigation and keyboard); equality, hashing and
 * text are all based on those three fields.
 */
package app.di;

public final class MainSystemInsets {
    public final int top;
    public final int navigation;
    public final int keyboard;

    public MainSystemInsets(final int top, final int navigation, final int keyboard) {
        this.top = top;
        this.navigation = navigation;
        this.keyboard = keyboard;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MainSystemInsets)) {
            return false;
        }
        final MainSystemInsets mainSystemInsets = (MainSystemInsets)o;
        // Two instances are equal only when all three values match, so a change to any one inset
        // yields an unequal value.
        return this.top == mainSystemInsets.top && this.navigation == mainSystemInsets.navigation && this.keyboard == mainSystemInsets.keyboard;
    }

    @Override
    public final int hashCode() {
        // For example, top 1, navigation 2 and keyboard 3 give (1 * 31 + 2) * 31 + 3 = 1026.
        return (this.top * 31 + this.navigation) * 31 + this.keyboard;
    }

    @Override
    public final String toString() {
        return "MainSystemInsets(top=" + this.top + ", navigation=" + this.navigation + ", keyboard=" + this.keyboard + ")";
    }
}
