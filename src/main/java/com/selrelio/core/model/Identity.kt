package com.selrelio.core.model

/**
 * 客户端身份信息。
 */
data class Identity(
    val package_name: String,
    val os: String = "android",
    val channel: String,
    val version_code: String,
    val device_id: String = "",
    val android_id: String = "",
    val oaid: String = "",
    val user_id: String = "",
    val user_xid: String = ""
)
