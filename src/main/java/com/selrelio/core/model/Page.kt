/*
 * Generic wrapper for one page of results; all four fields have no defaults, so each must be
 * given.
 */
package com.selrelio.core.model

data class Page<T>(
    val list: List<T>,
    val total: Int,
    val page: Int,
    val has_more: Boolean
)
