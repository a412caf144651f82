/*
 * Every template field has a default, and each call gets a new InputRule instance.
 */
package com.selrelio.core.model

data class TemplateSettings(
    val feature_code: String = "",
    val template_is_vip: Boolean = false,
    val output_type: String = "",
    val input_rule: InputRule = InputRule(),
)
