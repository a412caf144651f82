/*
 * Describes a named category with its codes and default flag, plus an optional cover Asset.
 */
package com.selrelio.core.model

data class Category(
    val id: String = "",
    val name: String = "",
    val location_key: String = "",
    val module_code: String = "",
    val feature_code: String = "",
    val is_default: Boolean = false,
    val cover: Asset? = null,
)
