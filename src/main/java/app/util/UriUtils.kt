package app.util

import app.account.DeviceSession
import app.identity.currentIdentity
import com.selrelio.core.model.Identity

object UriUtils {
    /** The identity a pending payment stores as its owner. */
    fun ownerIdOf(session: DeviceSession): Identity = session.currentIdentity()

    /** The signed-in identity of a session, as the works list compares it before and after a load. */
    @JvmStatic
    fun toIdentity(session: DeviceSession): Identity = session.identity

    @JvmStatic
    fun identityOf(session: DeviceSession): Identity = session.identity
}
