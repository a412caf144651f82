package app.feedback2

/**
 * Only emits a prompt message. It changes no state.
 */
suspend fun ImagePickerViewModel.promptForProblem() {
    events.d("请填写问题描述")
}
