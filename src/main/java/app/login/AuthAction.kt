package app.login

/** What ended the carrier auth page: its own buttons, another sign-in started or finished there. */
enum class AuthAction { CLOSE, OTHER_PHONE, HUAWEI, WECHAT, HUAWEI_SUCCESS, WECHAT_SUCCESS }
