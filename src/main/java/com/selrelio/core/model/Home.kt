/*
 * Groups three HomeItem lists with an optional Product, the only field that may be null.
 */
package com.selrelio.core.model

data class Home(
  val banners: List<HomeItem>,
  val popular: List<HomeItem>,
  val effects: List<HomeItem>,
  val default_vip_item: Product? = null,
)
