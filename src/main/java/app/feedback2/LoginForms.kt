package app.feedback2

// The Kotlin call forms of the Java LoginFormState: named arguments with defaults, and the names
// the view model reads (message = error, loading = busy). The factory's parameter order differs
// from the constructor's so that the two do not clash.

fun LoginFormState(
    stage: LoginStage = LoginStage.LANDING,
    phone: String = "",
    agreed: Boolean = false,
    code: String = "",
    loading: Boolean = false,
    remaining: Int = 0,
    message: String = "",
    finished: Boolean = false,
) = LoginFormState(stage, phone, code, agreed, loading, remaining, message, finished)

fun LoginFormState.copy(
    stage: LoginStage = this.stage,
    phone: String = this.phone,
    code: String = this.code,
    agreed: Boolean = this.agreed,
    loading: Boolean = this.busy,
    remaining: Int = this.remaining,
    message: String = this.error,
    finished: Boolean = this.finished,
) = LoginFormState(stage, phone, code, agreed, loading, remaining, message, finished)

val LoginFormState.loading: Boolean get() = busy

val LoginFormState.message: String get() = error
