/*
 * Describes one media asset: its id, role, URL, MIME type, size, duration and related image URLs.
 */
package com.selrelio.core.model

/**
 * Every field defaults to empty or zero, so Asset() can be built with no arguments.
 */
data class Asset(
    val id: String = "",
    val role: String = "",
    val url: String = "",
    val mime_type: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val duration_ms: Long = 0,
    val url_expires_at: String = "",
    val poster_url: String = "",
    val cover_url: String = ""
)
