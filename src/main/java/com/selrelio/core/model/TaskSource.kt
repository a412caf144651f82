/*
 * Pairs a tab with a module; both are required and have no defaults.
 */
package com.selrelio.core.model

data class TaskSource(
    val tab: String,
    val module: String,
)
