package app.account

import app.identity.currentIdentity
import com.selrelio.core.model.Identity

/** The identity a pending payment stores as its owner. */
fun DeviceSession.toPaymentOwner(): Identity = currentIdentity()
