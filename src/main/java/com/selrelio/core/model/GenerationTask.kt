/*
 * Holds one generation task's fields and derives three status flags from them; all three return
 * false once expired is true.
 */
package com.selrelio.core.model

data class GenerationTask(
  val task_id: String = "",
  val status: String = "",
  val record_scope: String = "",
  val created_at: String = "",
  val stage: String = "",
  val stage_message: String = "",
  val outputs: List<Asset> = emptyList(),
  val expired: Boolean = false,
  val error_code: String = "",
  val error_message: String = "",
  val can_retry: Boolean = false,
  val source: TaskSource? = null,
  val snapshot: TaskSnapshot? = null,
) {
  val pending: Boolean
    get() = !expired && status in setOf("QUEUED", "PREPARING", "SUBMITTING", "RUNNING", "POSTPROCESSING")
  /**
   * Also counts status UNKNOWN as unsettled, unlike pending.
   */
  val unsettled: Boolean
    get() = pending || (!expired && status == "UNKNOWN")
  /**
   * Empty outputs, or outputs with only blank urls, give false even when status is SUCCEEDED.
   */
  val viewable: Boolean
    get() = status == "SUCCEEDED" && !expired && outputs.any { it.url.isNotBlank() }
}
