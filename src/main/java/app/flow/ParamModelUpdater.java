/*
 * A state-update function that writes the stored text into a state chosen by kind. Kind 0 sets a
 * MembershipState field, and kinds 1 to 6 edit a LoginFormState: digit-only phone and code input
 * plus error handling. All remaining kinds edit a FeatureStageState, one of them by looking up a
 * page option by group. Copies use Kotlin copy$default, where set mask bits keep current fields
 * and only cleared bits take the passed values.
 */
package app.flow;

import app.feedback2.LoginFormState;
import app.generation.FeatureStageState;
import com.selrelio.core.model.PageOption;

import java.util.Iterator;

public final class ParamModelUpdater implements kotlin.jvm.functions.Function1 {
    public final int kind;
    /**
     * Kinds 1 and 4 read its length, so it must be non-null there, while kinds 3 and 5 handle null
     * explicitly.
     */
    public final String text;

    public ParamModelUpdater(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        PageOption pageOption;
        switch (this.kind) {
            case 0:
                MembershipState membershipState = (MembershipState) obj;
                U2.j_2.e(membershipState, "it");
                // Mask 65503 clears only bit 5, so only the sixth field takes the text.
                return MembershipState.copy$default(membershipState, null, null, null, 0, null, this.text, false, false, null, false, false, false, null, null, null, false, 65503);
            case 1: {
                LoginFormState loginFormState = (LoginFormState) obj;
                U2.j_2.e(loginFormState, "it");
                // Keep only the digits of the input
                StringBuilder digits = new StringBuilder();
                String input = this.text;
                int length = input.length();
                for (int i = 0; i < length; i++) {
                    char ch = input.charAt(i);
                    if (Character.isDigit(ch)) {
                        digits.append(ch);
                    }
                }
                // Keeps at most 11 digits and clears the error (mask 189, bits 1 and 6). For
                // example, (138) 1234-5678-99 becomes 13812345678.
                return LoginFormState.copy$default(loginFormState, null, kotlin.text.StringsKt.take(digits.toString(), 11), null, false, false, 0, "", false, 189);
            }
            case 2:
                LoginFormState loginFormState2 = (LoginFormState) obj;
                U2.j_2.e(loginFormState2, "it");
                // Clears the error only while it still equals the text; otherwise the same state
                // object is returned.
                return U2.j_2.a(loginFormState2.error, this.text) ? LoginFormState.copy$default(loginFormState2, null, null, null, false, false, 0, "", false, 191) : loginFormState2;
            case 3:
                LoginFormState loginFormState3 = (LoginFormState) obj;
                U2.j_2.e(loginFormState3, "it");
                String str = this.text;
                // Mask 47 clears bits 4, 6 and 7, so the fifth field becomes false. A null text
                // gives an empty error with the eighth field true, and a non-null text becomes the
                // error with that field false.
                return LoginFormState.copy$default(loginFormState3, null, null, null, false, false, 0, str == null ? "" : str, str == null, 47);
            case 4: {
                LoginFormState loginFormState4 = (LoginFormState) obj;
                U2.j_2.e(loginFormState4, "it");
                // Keep only the digits of the input
                StringBuilder digits = new StringBuilder();
                String input = this.text;
                int length = input.length();
                for (int i = 0; i < length; i++) {
                    char ch = input.charAt(i);
                    if (Character.isDigit(ch)) {
                        digits.append(ch);
                    }
                }
                // Keeps at most 8 digits in the third field and clears the error (mask 187). For
                // example, 12 34 56 78 90 becomes 12345678.
                return LoginFormState.copy$default(loginFormState4, null, null, kotlin.text.StringsKt.take(digits.toString(), 8), false, false, 0, "", false, 187);
            }
            case 5:
                LoginFormState loginFormState5 = (LoginFormState) obj;
                U2.j_2.e(loginFormState5, "it");
                String str2 = this.text;
                // Behaves the same as kind 3.
                return LoginFormState.copy$default(loginFormState5, null, null, null, false, false, 0, str2 == null ? "" : str2, str2 == null, 47);
            case 6:
                LoginFormState loginFormState6 = (LoginFormState) obj;
                U2.j_2.e(loginFormState6, "it");
                // Mask 191 clears bit 6, so the text becomes the error exactly as given.
                return LoginFormState.copy$default(loginFormState6, null, null, null, false, false, 0, this.text, false, 191);
            case 7:
                FeatureStageState featureStageState = (FeatureStageState) obj;
                U2.j_2.e(featureStageState, "it");
                // Only bit 7 is clear, so the eighth field takes the text.
                return FeatureStageState.copy$default(featureStageState, null, null, null, null, 0, null, null, this.text, null, false, false, null, false, false, 16255);
            case 8:
                FeatureStageState featureStageState2 = (FeatureStageState) obj;
                U2.j_2.e(featureStageState2, "it");
                // A linear scan where the first option whose group matches wins and later
                // duplicates are ignored.
                Iterator it = ((Iterable) featureStageState2.options).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        pageOption = null;
                        break;
                    }
                    Object next = it.next();
                    String group = ((PageOption) next).getGroup();
                    if (b3.g_2.i1(group)) {
                        // A group accepted by b3.g_2.i1 is replaced by a fixed default group name
                        // before comparing.
                        group = "写真";
                    }
                    if (group.equals(this.text)) {
                        pageOption = (PageOption) next;
                        break;
                    }
                }
                String item_id = pageOption != null ? pageOption.getItem_id() : null;
                if (item_id == null) {
                    // No match, or a match with a null item id, yields an empty id.
                    item_id = "";
                }
                // Mask 16371 clears bits 2 and 3, so the found id and the text replace the third
                // and fourth fields.
                return FeatureStageState.copy$default(featureStageState2, null, null, item_id, this.text, 0, null, null, null, null, false, false, null, false, false, 16371);
            case 9:
                FeatureStageState featureStageState3 = (FeatureStageState) obj;
                U2.j_2.e(featureStageState3, "it");
                // Only bit 8 is clear, so the ninth field takes the text.
                return FeatureStageState.copy$default(featureStageState3, null, null, null, null, 0, null, null, null, this.text, false, false, null, false, false, 16127);
            default:
                FeatureStageState featureStageState4 = (FeatureStageState) obj;
                U2.j_2.e(featureStageState4, "it");
                // Only bit 2 is clear, so the text replaces the third field directly, without the
                // group lookup of kind 8.
                return FeatureStageState.copy$default(featureStageState4, null, null, this.text, null, 0, null, null, null, null, false, false, null, false, false, 16379);
        }
    }
}
