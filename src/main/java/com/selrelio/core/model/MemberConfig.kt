/*
 * Pairs benefit and subscription settings; neither field has a default, so both must be given.
 */
package com.selrelio.core.model

data class MemberConfig(
    val benefits: BenefitConfig,
    val subscription: SubscriptionConfig
)
