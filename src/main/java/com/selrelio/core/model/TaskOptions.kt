/*
 * Optional hair settings for a task, each null by default when not given.
 */
package com.selrelio.core.model

data class TaskOptions(
    val hair_color_id: String? = null,
    val hair_description: String? = null,
    val hair_reference_asset_id: String? = null,
)
