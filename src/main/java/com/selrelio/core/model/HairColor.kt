/*
 * Describes one hair color option; every field has a default, so a HairColor can be built with no
 * arguments.
 */
package com.selrelio.core.model

data class HairColor(
  val id: String = "",
  val name: String = "",
  val is_original: Boolean = false,
  val swatch_type: String = "",
  val color: String = "",
  val color_end: String = "",
  val angle: Double = 0.0,
  val swatch_asset: Asset? = null,
)
