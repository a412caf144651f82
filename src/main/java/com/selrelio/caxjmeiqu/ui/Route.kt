package com.selrelio.caxjmeiqu.ui

import app.camera.TemplateFeed
import com.selrelio.core.model.GenerationTask

/**
 * A navigation target: the screen kind plus the optional values handed to it.
 */
data class Route(
    val kind: String,
    val arg: String = "",
    val title: String = "",
    val source: String = "",
    val mode: Int = 0,
    val completedTask: GenerationTask? = null,
    val templateFeed: TemplateFeed? = null,
    val fromMine: Boolean = false,
)
