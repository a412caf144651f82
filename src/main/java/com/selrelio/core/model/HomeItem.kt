package com.selrelio.core.model

/**
 * 首页通用项。
 */
data class HomeItem(
    val id: String = "",
    val title: String = "",
    val image: Asset? = null,
    val cover: Asset? = null,
    val type: String? = null,
    val feature_code: String = "",
    val target_type: String = "",
    val target_id: String = "",
    val category_id: String = "",
    val location_key: String = ""
)
