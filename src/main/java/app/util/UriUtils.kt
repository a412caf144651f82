package app.util

import app.account.DeviceSession
import app.identity.currentIdentity
import com.selrelio.core.model.Identity

object UriUtils {
    /** The identity a pending payment stores as its owner. */
    fun ownerIdOf(session: DeviceSession): Identity = session.currentIdentity()
}
