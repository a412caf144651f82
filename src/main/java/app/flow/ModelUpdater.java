/*
 * A single state-update function whose behaviour is picked by kind. Kinds 0 to 8 return a copied
 * MembershipState, 9 and 10 map a string or a byte to text, 11 to 20 return a copied
 * LoginFormState, and all remaining kinds return a copied FeatureStageState. Each copy goes
 * through Kotlin copy$default, whose last argument is a bit mask where a set bit keeps the current
 * field. Only arguments at cleared bit positions replace values, so the other literal arguments
 * are ignored.
 */
package app.flow;

import app.feedback2.LoginFormState;
import app.feedback2.LoginStage;
import app.generation.FeatureStageState;
import app.login.PaymentResultType;

import java.util.Arrays;

public final class ModelUpdater implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke. Any value not matched, including negatives and values above
     * 27, falls through to the last FeatureStageState branch.
     */
    public final int kind;

    public ModelUpdater(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MembershipState membershipState = (MembershipState) obj;
                U2.j_2.e(membershipState, "it");
                // Mask 63487 clears bit 11 only, so the twelfth field becomes false.
                return MembershipState.copy$default(membershipState, null, null, null, 0, null, null, false, false, null, false, false, false, null, null, null, false, 63487);
            case 1:
                MembershipState membershipState2 = (MembershipState) obj;
                U2.j_2.e(membershipState2, "it");
                // Only bit 12 is clear, so only the payment result resets to NONE.
                return MembershipState.copy$default(membershipState2, null, null, null, 0, null, null, false, false, null, false, false, false, PaymentResultType.NONE, null, null, false, 61439);
            case 2:
                MembershipState membershipState3 = (MembershipState) obj;
                U2.j_2.e(membershipState3, "it");
                // Bits 9 and 12 are clear, so the tenth field turns true and the payment result
                // resets to NONE.
                return MembershipState.copy$default(membershipState3, null, null, null, 0, null, null, false, false, null, true, false, false, PaymentResultType.NONE, null, null, false, 60927);
            case 3:
                MembershipState membershipState4 = (MembershipState) obj;
                U2.j_2.e(membershipState4, "it");
                // Bits 10 and 11 are clear, so the eleventh field becomes true and the twelfth
                // false.
                return MembershipState.copy$default(membershipState4, null, null, null, 0, null, null, false, false, null, false, true, false, null, null, null, false, 62463);
            case 4:
                MembershipState membershipState5 = (MembershipState) obj;
                U2.j_2.e(membershipState5, "it");
                // Mask 30591 clears bits 7, 11 and 15. The eighth and twelfth fields become false
                // and the sixteenth becomes true.
                return MembershipState.copy$default(membershipState5, null, null, null, 0, null, null, false, false, null, false, false, false, null, null, null, true, 30591);
            case 5:
                MembershipState membershipState6 = (MembershipState) obj;
                U2.j_2.e(membershipState6, "it");
                // Changes the same single field as kind 0, but sets it to true.
                return MembershipState.copy$default(membershipState6, null, null, null, 0, null, null, false, false, null, false, false, true, null, null, null, false, 63487);
            case 6:
                MembershipState membershipState7 = (MembershipState) obj;
                U2.j_2.e(membershipState7, "it");
                // Bits 9, 12 and 13 are clear. The tenth field becomes false, the result becomes
                // NONE and the fourteenth field becomes an empty string.
                return MembershipState.copy$default(membershipState7, null, null, null, 0, null, null, false, false, null, false, false, false, PaymentResultType.NONE, "", null, false, 52735);
            case 7:
                // Bits 6, 7, 8 and 15 are clear. The seventh and eighth fields go false, a fixed
                // notice text fills the message field and the last flag turns true.
                return MembershipState.copy$default((MembershipState) obj, null, null, null, 0, null, null, false, false, "当前暂不提供购买入口", false, false, false, null, null, null, true, 32319);
            case 8:
                // Bits 6, 8 and 15 are clear. The seventh field becomes true, the message is
                // emptied and the last flag becomes false.
                return MembershipState.copy$default((MembershipState) obj, null, null, null, 0, null, null, true, false, "", false, false, false, null, null, null, false, 32447);
            case 9:
                String str = (String) obj;
                // Every string maps to the literal question mark; the input is only cast.
                return "?";
            case 10:
                Byte value = (Byte) obj;
                value.byteValue();
                Object[] objArr = {value};
                // The pattern %02x gives two lowercase hex digits, and a Byte is formatted as
                // unsigned, so 10 becomes 0a and -1 becomes ff.
                String str2 = String.format("%02x", Arrays.copyOf(objArr, objArr.length));
                return str2;
            case 11:
                LoginFormState loginFormState = (LoginFormState) obj;
                U2.j_2.e(loginFormState, "it");
                // Mask 183 clears bits 3 and 6. It toggles the agreed flag and clears the error
                // text.
                return LoginFormState.copy$default(loginFormState, null, null, null, !loginFormState.agreed, false, 0, "", false, 183);
            case 12:
                LoginFormState loginFormState2 = (LoginFormState) obj;
                U2.j_2.e(loginFormState2, "it");
                // Bits 4 and 6 are clear, so the fifth field becomes true and the error is
                // emptied. Kinds 16 and 19 do exactly the same.
                return LoginFormState.copy$default(loginFormState2, null, null, null, false, true, 0, "", false, 175);
            case 13:
                LoginFormState loginFormState3 = (LoginFormState) obj;
                U2.j_2.e(loginFormState3, "it");
                // Bits 2 and 7 are clear. The third field is emptied and the eighth is set to
                // true.
                return LoginFormState.copy$default(loginFormState3, null, null, "", false, false, 0, null, true, 123);
            case 14:
                LoginFormState loginFormState4 = (LoginFormState) obj;
                U2.j_2.e(loginFormState4, "it");
                // Bits 0, 2 and 6 are clear. It moves to the PHONE stage and empties both the
                // third field and the error.
                return LoginFormState.copy$default(loginFormState4, LoginStage.PHONE, null, "", false, false, 0, "", false, 186);
            case 15:
                LoginFormState loginFormState5 = (LoginFormState) obj;
                U2.j_2.e(loginFormState5, "it");
                // Bits 0 and 6 are clear. It goes back to LANDING with the error cleared and keeps
                // the entered values.
                return LoginFormState.copy$default(loginFormState5, LoginStage.LANDING, null, null, false, false, 0, "", false, 190);
            case 16:
                LoginFormState loginFormState6 = (LoginFormState) obj;
                U2.j_2.e(loginFormState6, "it");
                return LoginFormState.copy$default(loginFormState6, null, null, null, false, true, 0, "", false, 175);
            case 17:
                LoginFormState loginFormState7 = (LoginFormState) obj;
                U2.j_2.e(loginFormState7, "it");
                // Only bit 3 is clear, which forces agreed to true.
                return LoginFormState.copy$default(loginFormState7, null, null, null, true, false, 0, null, false, 247);
            case 18:
                LoginFormState loginFormState8 = (LoginFormState) obj;
                U2.j_2.e(loginFormState8, "it");
                // Works like kind 14 but keeps the third field.
                return LoginFormState.copy$default(loginFormState8, LoginStage.PHONE, null, null, false, false, 0, "", false, 190);
            case 19:
                return LoginFormState.copy$default((LoginFormState) obj, null, null, null, false, true, 0, "", false, 175);
            case 20:
                // Only bit 4 is clear, so the fifth field goes back to false.
                return LoginFormState.copy$default((LoginFormState) obj, null, null, null, false, false, 0, null, false, 239);
            case 21:
                FeatureStageState featureStageState = (FeatureStageState) obj;
                U2.j_2.e(featureStageState, "it");
                // Mask 12287 clears bit 12, so the thirteenth field becomes false. Kind 24 sets
                // the same field to true.
                return FeatureStageState.copy$default(featureStageState, null, null, null, null, 0, null, null, null, null, false, false, null, false, false, 12287);
            case 22:
                FeatureStageState featureStageState2 = (FeatureStageState) obj;
                U2.j_2.e(featureStageState2, "it");
                // Mask 8191 clears bit 13, so the last field becomes false.
                return FeatureStageState.copy$default(featureStageState2, null, null, null, null, 0, null, null, null, null, false, false, null, false, false, 8191);
            case 23:
                FeatureStageState featureStageState3 = (FeatureStageState) obj;
                U2.j_2.e(featureStageState3, "it");
                // Bits 5, 9 and 11 are clear. The list is replaced with an empty one, the tenth
                // field becomes false and the message is emptied.
                return FeatureStageState.copy$default(featureStageState3, null, null, null, null, 0, kotlin.collections.CollectionsKt.emptyList(), null, null, null, false, false, "", false, false, 13791);
            case 24:
                FeatureStageState featureStageState4 = (FeatureStageState) obj;
                U2.j_2.e(featureStageState4, "it");
                return FeatureStageState.copy$default(featureStageState4, null, null, null, null, 0, null, null, null, null, false, false, null, true, false, 12287);
            case 25:
                FeatureStageState featureStageState5 = (FeatureStageState) obj;
                U2.j_2.e(featureStageState5, "it");
                // Mask 15359 clears bit 10. The eleventh field turns true here and false in kind
                // 26.
                return FeatureStageState.copy$default(featureStageState5, null, null, null, null, 0, null, null, null, null, false, true, null, false, false, 15359);
            case 26:
                return FeatureStageState.copy$default((FeatureStageState) obj, null, null, null, null, 0, null, null, null, null, false, false, null, false, false, 15359);
            case 27:
                // Bits 9 and 11 are clear. The tenth field becomes false and the message is
                // emptied. The default branch differs only in setting the tenth field to true.
                return FeatureStageState.copy$default((FeatureStageState) obj, null, null, null, null, 0, null, null, null, null, false, false, "", false, false, 13823);
            default:
                return FeatureStageState.copy$default((FeatureStageState) obj, null, null, null, null, 0, null, null, null, null, true, false, "", false, false, 13823);
        }
    }
}
