/*
 * A state-update function that copies the incoming state with an error message taken from the
 * stored exception. Kind 0 works on a MembershipState and every other kind on a FeatureStageState.
 * When the exception has no message, a fixed fallback text is used instead.
 */
package app.flow;

import app.generation.FeatureStageState;

public final class ErrorStateUpdater implements kotlin.jvm.functions.Function1 {
    public final Exception error;
    public final int kind;

    public ErrorStateUpdater(int i, Exception exc) {
        this.kind = i;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MembershipState membershipState = (MembershipState) obj;
                String message = this.error.getMessage();
                // In Kotlin copy$default a set mask bit keeps the current field. Mask 65279 leaves
                // only bit 8 clear, so only the ninth field takes the message.
                return MembershipState.copy$default(membershipState, null, null, null, 0, null, null, false, false, message == null ? "会员商品加载失败，请重试" : message, false, false, false, null, null, null, false, 65279);
            default:
                FeatureStageState featureStageState = (FeatureStageState) obj;
                String message2 = this.error.getMessage();
                return FeatureStageState.copy$default(featureStageState, null, null, null, null, 0, null, null, null, null, false, false, message2 == null ? "页面配置暂不可用" : message2, false, false, 14335);
        }
    }
}
