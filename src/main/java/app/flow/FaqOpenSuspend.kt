/*
 * Extension that feeds the main activity's insets into the camera layout via FaqViewUpdater.
 */
package app.flow

import app.binding.CameraBinding
import app.ui.util.requireMainActivity

suspend fun MembershipFragment.openFaq(binding: CameraBinding) {
    requireMainActivity().insetsFlow.collect(
        FaqViewUpdater(binding, 0, this),
    )
}
