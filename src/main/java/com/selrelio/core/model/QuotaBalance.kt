/*
 * Holds the free count still remaining in the pool named by pool_id.
 */
package com.selrelio.core.model

data class QuotaBalance(
    val pool_id: String,
    val free_remaining: Int,
)
