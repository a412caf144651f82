package app.identity

import app.account.DeviceSession
import com.selrelio.core.model.Identity

/** The identity that requests send as "payload". */
fun DeviceSession.currentIdentity(): Identity = identity
