package app.feedback

import com.selrelio.core.model.CameraUser
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object PaymentTextHelper {
    /** The membership line shown after a paid order: its end date when known. */
    @JvmStatic
    fun describe(user: CameraUser): String {
        val expiry = user.membershipExpiry() ?: return "会员已开通"
        return "会员有效期至" + DateTimeFormatter.ofPattern("yyyy-MM-dd").format(expiry.atZone(ZoneId.systemDefault()))
    }
}
