package app.flow

/**
 * Sent after a payment state was applied; the fragment rebuilds its buttons.
 */
object MembershipEvent : MediaSource
