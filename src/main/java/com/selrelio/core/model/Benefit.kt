package com.selrelio.core.model

/** One entry of a [BenefitConfig]. */
data class Benefit(
    val id: String = "",
    val title: String = "",
    val icon: String = "",
    val icon_url: String = "",
    val weight: Int = 0,
    val enabled: Boolean = true
)
