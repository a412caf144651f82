package com.selrelio.core.model

/** A versioned list of benefits. */
data class BenefitConfig(
    val version: Int,
    val items: List<Benefit>
)
