/*
 * Function1 that copies a state with one int value changed, either a login form or a feature stage
 * depending on $type.
 */
package app.feedback2;

import app.generation.FeatureStageState;

public final class StateCopyTransform implements kotlin.jvm.functions.Function1 {
    public final int $type;
    public final int $value;

    /**
     * The arguments come in the order (value, type), the reverse of the fields above.
     */
    public StateCopyTransform(int i, int i2) {
        this.$type = i2;
        this.$value = i;
    }

    @Override
    public final Object invoke(Object k) {
        // Type 0 also moves the form to LoginStage.CODE and passes an empty string. Type 1 passes
        // $value in the same slot but leaves the other arguments null, empty or false. Any other
        // type copies a FeatureStageState instead.
        if (this.$type == 0) {
            return LoginFormState.copy$default((LoginFormState) k, LoginStage.CODE, null, "", false, false, this.$value, null, false, 218);
        }
        if (this.$type != 1) {
            FeatureStageState it = (FeatureStageState) k;
            U2.j_2.e(it, "it");
            return FeatureStageState.copy$default(it, null, null, null, null, this.$value, null, null, null, null, false, false, null, false, false, 16367);
        }
        return LoginFormState.copy$default((LoginFormState) k, null, null, null, false, false, this.$value, null, false, 223);
    }
}
