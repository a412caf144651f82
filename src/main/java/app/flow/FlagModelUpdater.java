/*
 * Copies a MembershipState (kind 0) or a FeatureStageState (any other kind), replacing a single
 * boolean field with the stored flag and keeping every other field.
 */
package app.flow;

import app.generation.FeatureStageState;

public final class FlagModelUpdater implements kotlin.jvm.functions.Function1 {
    public final boolean flag;
    public final int kind;

    public FlagModelUpdater(int i, boolean z) {
        this.kind = i;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MembershipState membershipState = (MembershipState) obj;
                U2.j_2.e(membershipState, "it");
                // The copy$default mask 64511 clears only bit 10, so only the eleventh field
                // becomes the flag.
                return MembershipState.copy$default(membershipState, null, null, null, 0, null, null, false, false, null, false, this.flag, false, null, null, null, false, 64511);
            default:
                FeatureStageState featureStageState = (FeatureStageState) obj;
                U2.j_2.e(featureStageState, "it");
                // Mask 8191 clears only bit 13, which is the last of the fourteen fields.
                return FeatureStageState.copy$default(featureStageState, null, null, null, null, 0, null, null, null, null, false, false, null, false, this.flag, 8191);
        }
    }
}
