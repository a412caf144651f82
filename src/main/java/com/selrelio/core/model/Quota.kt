/*
 * Pairs the account's VIP flag with its list of per-pool free balances.
 */
package com.selrelio.core.model

data class Quota(
    val is_vip: Boolean,
    val list: List<QuotaBalance>,
)
