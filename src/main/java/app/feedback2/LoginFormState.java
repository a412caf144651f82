/*
 * Immutable snapshot of the phone login form's data and flags, from which the UI is rendered. A
 * change is made by building a new instance with copy$default, which keeps each field whose mask
 * bit is set and takes the passed value for the rest. equals and hashCode cover all eight fields,
 * so two snapshots with the same content count as the same state.
 */
package app.feedback2;

public final class LoginFormState {
    public final boolean agreed;
    public final boolean busy;
    public final String code;
    public final String error;
    public final boolean finished;
    public final String phone;
    public final int remaining;
    public final LoginStage stage;

    /**
     * stage, phone, code and error are each passed to U2.j_2.e with their names before assignment,
     * while the boolean and int fields take any value.
     */
    public LoginFormState(LoginStage stage, String phone, String code, boolean agreed, boolean busy, int remaining, String error, boolean finished) {
        U2.j_2.e(stage, "stage");
        U2.j_2.e(phone, "phone");
        U2.j_2.e(code, "code");
        U2.j_2.e(error, "error");
        this.stage = stage;
        this.phone = phone;
        this.code = code;
        this.agreed = agreed;
        this.busy = busy;
        this.remaining = remaining;
        this.error = error;
        this.finished = finished;
    }

    /**
     * Mask bits are 1 stage, 2 phone, 4 code, 8 agreed, 16 busy, 32 remaining, 64 error and 128
     * finished, and a set bit keeps the old field. For example, mask 255 minus 16 is 239, which
     * keeps everything but busy. So copy$default(s, null, null, null, false, true, 0, null, false,
     * 239) returns s with busy set to true.
     */
    public static LoginFormState copy$default(LoginFormState loginFormState, LoginStage newStage, String newPhone, String newCode, boolean newAgreed, boolean newBusy, int newRemaining, String newError, boolean newFinished, int mask) {
        LoginStage stage = (mask & 1) != 0 ? loginFormState.stage : newStage;
        String phone = (mask & 2) != 0 ? loginFormState.phone : newPhone;
        String code = (mask & 4) != 0 ? loginFormState.code : newCode;
        boolean agreed = (mask & 8) != 0 ? loginFormState.agreed : newAgreed;
        boolean busy = (mask & 16) != 0 ? loginFormState.busy : newBusy;
        int remaining = (mask & 32) != 0 ? loginFormState.remaining : newRemaining;
        String error = (mask & 64) != 0 ? loginFormState.error : newError;
        boolean finished = (mask & 128) != 0 ? loginFormState.finished : newFinished;
        // With mask 0 no field of the source is read, so this call is what still throws
        // NullPointerException for a null source.
        loginFormState.getClass();
        U2.j_2.e(stage, "stage");
        U2.j_2.e(phone, "phone");
        U2.j_2.e(code, "code");
        U2.j_2.e(error, "error");
        return new LoginFormState(stage, phone, code, agreed, busy, remaining, error, finished);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginFormState)) {
            return false;
        }
        LoginFormState loginFormState = (LoginFormState) obj;
        LoginStage stage = loginFormState.stage;
        if (this.stage != stage || !U2.j_2.a(this.phone, loginFormState.phone)) {
            return false;
        }
        if (!U2.j_2.a(this.code, loginFormState.code)) {
            return false;
        }
        return this.agreed == loginFormState.agreed && this.busy == loginFormState.busy && this.remaining == loginFormState.remaining && U2.j_2.a(this.error, loginFormState.error) && this.finished == loginFormState.finished;
    }

    @Override
    public final int hashCode() {
        // The hash folds stage, phone, code, agreed, busy, remaining, error and finished in that
        // order, multiplying by 31 at each step. Each boolean adds 1231 or 1237, the same values
        // Boolean.hashCode uses.
        int stageHash = this.stage.hashCode() * 31;
        int phoneHash = cn.jiguang.commons.a.A_2.b(this.phone, stageHash, 31);
        return cn.jiguang.commons.a.A_2.b(this.error, (((((cn.jiguang.commons.a.A_2.b(this.code, phoneHash, 31) + (this.agreed ? 1231 : 1237)) * 31) + (this.busy ? 1231 : 1237)) * 31) + this.remaining) * 31, 31) + (this.finished ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "LoginFormState(stage=" + this.stage + ", phone=" + this.phone + ", code=" + this.code + ", agreed=" + this.agreed + ", busy=" + this.busy + ", remaining=" + this.remaining + ", error=" + this.error + ", finished=" + this.finished + ")";
    }
}
