package app.defaults;

import java.util.List;

/** kotlin.collections.EmptyList under the name the feature view model reads it by. */
public final class EmptyDefaults {
    /** kotlin.collections.CollectionsKt.emptyList() */
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyDefaults() {
    }
}
