package hms

import android.app.Activity
import com.huawei.hms.api.HuaweiApiAvailability

/** Checks that HMS Core is on the device before the account sign-in starts. */
object HmsInitializer {
    @JvmStatic
    fun initialize(activity: Activity) {
        val status = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity)
        check(status == 0) { "当前设备未安装华为移动服务（$status）" }
    }
}
