/*
 * Builds one dependency per integer index each time it is invoked, so every ComponentProvider
 * instance is a factory for a single fixed slot of its SessionTracker. Most branches get their
 * collaborators back through owner accessors such as eventLogger(), userSource() and storage(), so
 * components are wired to each other through the owner. Index 14 yields a Boolean rather than an
 * object, and any index outside 0 to 15 falls to the else branch.
 */
package app.di

import android.app.Application
import android.os.Build
import android.provider.Settings
import app.account.AssetUploader
import app.account.CameraDatabase
import app.account.DeviceSession
import app.api.AuthService
import app.api.CameraBusinessApi as CameraApiClient
import app.api.CameraRepository
import app.api.FavoriteRepository
import app.camera.http.CameraApiClient as EventLogger
import app.camera.http.JsonConfigHolder
import app.device.getDeviceId
import app.feedback.FeedbackSubmitter
import app.feedback.GenerationSubmitter
import app.feedback.PaymentService
import app.login.PaymentDiagnostics
import app.login.PaymentManager
import app.login.TelemetryReporter
import app.login.WeChatAuthManager
import app.telemetry.AnalyticsUploader
import com.huawei.hms.api.HuaweiApiAvailability
import com.selrelio.core.model.Identity
import com.selrelio.core.model.LoginProviderSettings

internal class ComponentProvider(
    private val owner: SessionTracker,
    private val index: Int
) : () -> Any {
    /**
     * Nothing here caches a result, so calling invoke twice builds two separate instances and any
     * reuse must come from the caller.
     */
    override fun invoke(): Any = when (index) {
        0 -> CameraDatabase(owner.context, "camera.db", null, 1)
        1 -> AssetUploader(owner.context, owner.eventLogger())
        2 -> CameraRepository(owner.eventLogger(), owner.userSource())
        3 -> AuthService(owner.eventLogger(), owner.userSource())
        4 -> CameraApiClient(owner.eventLogger(), owner.userSource())
        5 -> FavoriteRepository(owner.storage(), owner.identitySyncer())
        6 -> FeedbackSubmitter(owner.remoteConfig(), owner.userSource(), owner.storage())
        7 -> GenerationSubmitter(owner.remoteConfig(), owner.userSource(), owner.storage())
        8 -> TelemetryReporter(owner.context.applicationContext as Application, owner)
        9 -> WeChatAuthManager(owner.context)
        10 -> PaymentDiagnostics(owner.context)
        11 -> PaymentManager(owner)
        12 -> PaymentService(owner.eventLogger(), owner.userSource())
        13 -> AnalyticsUploader(owner.storage(), owner.eventLogger(), owner::traceContext, owner.scope)
        14 -> run {
            val context = owner.context
            // The result is true only when the device matches that manufacturer and the
            // availability check returns 0; any Throwable, including a missing library class,
            // yields false.
            val hwManufacturer = LoginProviderSettings.isHuaweiPhone(Build.MANUFACTURER, Build.BRAND)
            
            if (hwManufacturer) {
                try {
                    // 0 means HMS is available
                    HuaweiApiAvailability.getInstance()
                        .isHuaweiMobileServicesAvailable(context) == 0
                } catch (e: Throwable) { false }
            } else {
                false
            }
        }
        15 -> {
            // check throws IllegalStateException when isAccepted() is false, so no device
            // identifiers are read before acceptance.
            check(owner.isAccepted())
            val rStorage = owner.storage()
            val rContext = owner.context
            val rDeviceId = getDeviceId(rContext)
            // A stored non-blank value wins; otherwise the system setting is read, with null or an
            // error becoming "". Only a non-blank result is saved, so a blank read is retried on
            // the next build.
            val rAndroidId = rStorage.getString("device:android_id").takeUnless { it.isNullOrBlank() }
                ?: runCatching {
                    Settings.Secure
                        .getString(rContext.contentResolver, Settings.Secure.ANDROID_ID)
                        .orEmpty()
                }.getOrDefault("")
                    .also { if (it.isNotBlank()) rStorage.putString("device:android_id", it) }
            DeviceSession(
                rStorage, 
                Identity("com.selrelio.caxjmeiqu", device_id = rDeviceId, channel = "10100", version_code = "10100", android_id = rAndroidId)
            )
        }
        else -> EventLogger(
            JsonConfigHolder(InsetsPaddingListener()),
            owner::consent
        )
    }
}
