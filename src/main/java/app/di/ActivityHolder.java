/*
 * Carries a single MainActivity reference, set once at construction and never reassigned.
 */
package app.di;

import com.selrelio.caxjmeiqu.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(final MainActivity activity) {
        this.activity = activity;
    }
}
