/*
 * Holds four string task fields; each defaults to empty, allowing no-argument construction.
 */
package com.selrelio.core.model

data class TaskSnapshot(
    val title: String = "",
    val feature_code: String = "",
    val item_id: String = "",
    val kind: String = "",
)
