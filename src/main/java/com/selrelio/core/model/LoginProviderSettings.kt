/*
 * Parses login provider settings from a JSON config and decides whether to show the Huawei login
 * option; fromJson builds the settings, then huaweiVisible checks them against the device.
 */
package com.selrelio.core.model

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

data class LoginProviderSettings(
    val wechatAppId: String = "",
    val showHuawei: Boolean = true
) {
    /**
     * All three conditions must hold, so a Huawei manufacturer with hmsAvailable false gives
     * false.
     */
    fun huaweiVisible(manufacturer: String, brand: String, hmsAvailable: Boolean): Boolean {
        return showHuawei && hmsAvailable && isHuaweiPhone(manufacturer, brand)
    }

    companion object {
        fun fromJson(config: JsonObject): LoginProviderSettings {
            // 只接受字符串类型的值
            val wechat = config.get("wx_login_appid")
                ?.takeIf { it is JsonPrimitive && it.asJsonPrimitive.isString }
                ?.asString?.trim().orEmpty()
            // 只接受布尔类型的值，否则默认显示
            val showHuawei = config.get("show_huawei_login")
                ?.takeIf { it is JsonPrimitive && it.asJsonPrimitive.isBoolean }
                ?.asBoolean ?: true
            return LoginProviderSettings(
                wechatAppId = wechat,
                showHuawei = showHuawei
            )
        }

        /**
         * Exact match ignoring case on either field, so "Huawei" matches but "HUAWEI-X" does not.
         */
        fun isHuaweiPhone(manufacturer: String, brand: String): Boolean {
            return manufacturer.equals("HUAWEI", ignoreCase = true) ||
                brand.equals("HUAWEI", ignoreCase = true)
        }
    }
}
