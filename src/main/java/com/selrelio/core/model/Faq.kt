/*
 * Stores an FAQ entry as id, title and body strings, each empty by default.
 */
package com.selrelio.core.model

data class Faq(
    val id: String = "",
    val title: String = "",
    val body: String = "",
)
