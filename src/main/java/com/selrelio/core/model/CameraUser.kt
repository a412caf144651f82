/*
 * Holds a user's profile and membership fields, each with an empty, zero or null default. Being
 * authenticated depends only on user_xid being non-blank. VIP status combines the type code, the
 * is_expired flag and an expiry instant parsed by membershipExpiry.
 */
package com.selrelio.core.model

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

data class CameraUser(
    val user_id: String = "",
    val user_xid: String = "",
    val device_id: String = "",
    val current_device_id: String = "",
    val user_name: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val mobile: String = "",
    val wechat: String = "",
    val huawei_openid: String = "",
    val vip_type: Int = 0,
    val is_expired: Boolean? = null,
    val exp: String = "",
    val vip_end_time: String = "",
    val vip_type_desc: String = "",
) {
    val authenticated: Boolean
        get() = user_xid.isNotBlank()

    /**
     * is_expired must be exactly false, so a null flag means not VIP. Types other than 8 also need
     * a parsed expiry strictly after now, and an unparseable date counts as expired.
     */
    fun isVip(now: Instant = Instant.now()): Boolean {
        // VIP type 8 is not checked against an expiry date
        return vip_type in listOf(1, 2, 3, 4, 5, 6, 8, 9) && is_expired == false &&
            (vip_type == 8 || membershipExpiry()?.isAfter(now) == true)
    }

    fun membershipExpiry(zone: ZoneId = ZoneId.systemDefault()): Instant? {
        // Tries several date formats in turn; null if none of them matches
        val raw = exp.ifBlank { vip_end_time }.trim()
        // exp is used unless blank, then vip_end_time. A space between date and time becomes 'T',
        // so such values parse as local time in zone. Blank input matches no format.
        return runCatching { Instant.parse(raw) }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(raw).toInstant() }.getOrNull()
            ?: runCatching { LocalDateTime.parse(raw.replace(' ', 'T')).atZone(zone).toInstant() }.getOrNull()
            ?: runCatching { LocalDate.parse(raw).atStartOfDay(zone).toInstant() }.getOrNull()
    }
}
