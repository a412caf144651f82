package app.ui

import com.selrelio.core.model.CameraUser

/** The Kotlin copy(...) form of MainMineState (the Mine tab's user state, also called UserUiState). */
fun MainMineState.copy(
    user: CameraUser = this.user,
    review: Boolean = this.review,
    benefits: List<*> = this.benefits,
    vipActive: Boolean = this.vipActive,
): MainMineState = MainMineState(user, review, benefits, vipActive)
