/*
 * Carries a versioned subscription layout: title, option style code and offered Product items.
 */
package com.selrelio.core.model

data class SubscriptionConfig(
    val version: Int,
    val configured: Boolean,
    val title: String,
    val option_style: Int,
    val items: List<Product>,
)
