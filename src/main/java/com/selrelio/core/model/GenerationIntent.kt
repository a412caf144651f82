/*
 * Pairs a required item_id with an optional TaskSource and TaskOptions, both null by default.
 */
package com.selrelio.core.model

data class GenerationIntent(
    val item_id: String,
    val source: TaskSource? = null,
    val options: TaskOptions? = null,
)
