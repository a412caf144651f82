/*
 * Builds, once at class load, an array indexed by Feature ordinal that gives PORTRAIT 1, HAIR 2
 * and VIDEO 3 and leaves every other constant at 0.
 */
package app.api;

import com.selrelio.core.model.Feature;

// Maps Feature constants to the case numbers of a switch over Feature.
public abstract class FeatureSwitchMap {
    public static final int[] $SwitchMap$com$selrelio$core$model$Feature;

    static {
        // Sized by Feature.values().length, so every ordinal is a valid index.
        int[] caseNumbers = new int[Feature.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time
        // (NoSuchFieldError) leaves only its slot at 0 while the others are still filled.
        try {
            caseNumbers[Feature.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[Feature.HAIR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[Feature.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selrelio$core$model$Feature = caseNumbers;
    }
}
