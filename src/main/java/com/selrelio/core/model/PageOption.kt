/*
 * Describes one selectable option with its assets and input rule, and picks the url to show as its
 * cover.
 */
package com.selrelio.core.model

data class PageOption(
    val id: String = "",
    val item_id: String = "",
    val name: String = "",
    val group: String = "",
    val feature_code: String = "",
    val description: String = "",
    val badge: String = "",
    val is_default: Boolean = false,
    val output_count: Int = 1,
    val cover: Asset? = null,
    val before: Asset? = null,
    val after: Asset? = null,
    val preview: Asset? = null,
    val playback: Asset? = null,
    val input_rule: InputRule = InputRule(),
    val generation_enabled: Boolean? = null,
    val is_vip: Boolean = false
) {
    /**
     * Takes the first of cover, preview and after whose url is non-blank; for example, a null
     * cover and a blank preview url yield after's url, and if none qualifies the result is an
     * empty string.
     */
    fun getCoverUrl(): String {
        return listOf(cover, preview, after)
            .firstOrNull { !it?.url.isNullOrBlank() }
            ?.url
            .orEmpty()
    }
}
