/*
 * State update for FeatureStageState whose mode picks which single field the copy changes. Any
 * mode other than 0 takes the default branch.
 */
package app.generation;

import kotlin.jvm.functions.Function1;

public final class ModeFunction implements Function1 {
    public final int mode;

    public ModeFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        FeatureStageState copy;
        switch (this.mode) {
            case 0:
                // The last argument is Kotlin's copy$default mask, where a set bit keeps the
                // existing field. 12287 clears bit 12, so only the thirteenth field becomes true.
                // 15871 clears bit 9, so only the tenth field becomes false.
                copy = FeatureStageState.copy$default((FeatureStageState) obj, null, null, null, null, 0, null, null, null, null, false, false, null, true, false, 12287);
                break;
            default:
                copy = FeatureStageState.copy$default((FeatureStageState) obj, null, null, null, null, 0, null, null, null, null, false, false, null, false, false, 15871);
                break;
        }
        return copy;
    }
}
