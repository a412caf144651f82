/*
 * Groups a page's heading text with its required options and optional hair colors.
 */
package com.selrelio.core.model

data class ProductPage(
    val title: String = "",
    val description: String = "",
    val options: List<PageOption>,
    val colors: List<HairColor> = emptyList(),
)
