/*
 * Holds a material record and picks which of its assets serve as cover and preview.
 */
package com.selrelio.core.model

data class Material(
    val id: String = "",
    val item_id: String = "",
    val template_id: String = "",
    val name: String = "",
    val generation_enabled: Boolean = false,
    val assets: List<Asset> = emptyList(),
    val settings: TemplateSettings? = null,
    val usage_count: Long = 0
) {
    /**
     * Returns an empty string rather than null when no asset has the cover role.
     */
    fun getCover(): String = assets.firstOrNull { it.role == "cover" }?.url.orEmpty()

    /**
     * Tries the material role first, then any video mime type, then any non-cover asset; returns
     * null when assets is empty or holds only covers.
     */
    fun getPreview(): Asset? =
        assets.firstOrNull { it.role == "material" }
            ?: assets.firstOrNull { it.mime_type.startsWith("video/") }
            ?: assets.firstOrNull { it.role != "cover" }
}
