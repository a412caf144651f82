package com.selrelio.core.domain

import com.selrelio.core.model.GenerationIntent
import com.selrelio.core.model.Identity

/**
 * A submit identified by its request number, together with its owner,
 * generation intent and asset references.
 */
data class PendingSubmission(
    val owner: Identity,
    val intent: GenerationIntent,
    val assets: List<String>,
    val requestNo: String
)
