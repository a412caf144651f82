package app.generation;

import com.selrelio.core.model.Feature;

/** Maps each {@link Feature} ordinal to its branch index in switches over features. */
public abstract class FeatureSwitchMap {
    public static final int[] $SwitchMap$com$selrelio$core$model$Feature;

    static {
        // Entries that are never set stay 0, which matches no branch, so those features fall to
        // the default case. The array is sized from the enum at runtime.
        int[] branches = new int[Feature.values().length];
        // Constants missing at runtime are skipped.
        try {
            branches[Feature.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            branches[Feature.GENDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            branches[Feature.HAIR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            branches[Feature.REPAIR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            branches[Feature.VIDEO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selrelio$core$model$Feature = branches;
    }
}
