/*
 * Holds app-wide session state: a consent flag in shared preferences, service components built on
 * first use, and remote settings fetched for the current identity. Initialization runs once
 * through syncWithRetry, which shares one in-flight Deferred under a mutex and drops it after a
 * failure so a later call can try again. initialize requires accepted consent, starts the
 * telemetry reporter, prepares device ids and the user, refreshes settings, and then stores an app
 * start event with an incremented start count. Remote settings are kept in a volatile JsonObject
 * that the setting getters read and that is mirrored as a StateFlow. The accessors at the end
 * delegate to the same members under other names.
 */
package app.di

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.account.AssetUploader
import app.account.CameraDatabase
import app.account.DeviceSession
import app.api.AuthService
import app.api.CameraRepository
import app.camera.http.CameraApiClient
import app.feedback.GenerationSubmitter
import app.login.PaymentManager
import app.login.TelemetryReporter
import app.login.WeChatAuthManager
import app.telemetry.AnalyticsUploader
import app.telemetry.EventRecord
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.selrelio.core.model.LoginProviderSettings
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

/**
 * Dependencies below are built by ComponentProvider on first access, not when the tracker is
 * built.
 */
class SessionTracker(val context: Context) {
    /**
     * SupervisorJob keeps a failed child, such as a failed initialization, from cancelling other
     * coroutines launched here.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField val prefs = context.getSharedPreferences(
        "camera_privacy",
        Context.MODE_PRIVATE
    )

    /**
     * Returns false while the key has never been written; initialize refuses to run in that case.
     */
    fun isAccepted(): Boolean = prefs.getBoolean("accepted", false)

    /**
     * The one initialization attempt in flight; it is read and replaced only while the mutex is
     * held.
     */
    private var initJob: Deferred<Unit>? = null

    /**
     * Becomes true only at the end of initialize, after the start event is stored, and never goes
     * back to false here.
     */
    @Volatile
    @JvmField var initialized = false

    /**
     * When true, a report flush is scheduled once initialization finishes and again after each
     * accepted settings refresh.
     */
    @Volatile @JvmField var reportQueued = false

    /**
     * Each component is built on first access through ComponentProvider with the index shown and
     * then cast; a wrong result type fails with ClassCastException at that first access.
     */
    private val storageLazy = lazy { ComponentProvider(this, 0)() as CameraDatabase }
    val storage: CameraDatabase by storageLazy

    private val userSourceLazy = lazy { ComponentProvider(this, 15)() as DeviceSession }
    private val userSource: DeviceSession by userSourceLazy

    private val eventLoggerLazy = lazy { ComponentProvider(this, -1)() as CameraApiClient }
    val eventLogger: CameraApiClient by eventLoggerLazy

    private val identitySyncerLazy = lazy { ComponentProvider(this, 2)() as CameraRepository }
    val identitySyncer: CameraRepository by identitySyncerLazy

    private val reporterLazy = lazy { ComponentProvider(this, 7)() as GenerationSubmitter }
    val reporter: GenerationSubmitter by reporterLazy

    private val profileSyncerLazy = lazy { ComponentProvider(this, 3)() as AuthService }
    private val profileSyncer: AuthService by profileSyncerLazy

    private val configStoreLazy = lazy { ComponentProvider(this, 1)() as AssetUploader }
    val configStore: AssetUploader by configStoreLazy


    private val remoteConfigLazy = lazy { ComponentProvider(this, 4)() as app.api.CameraBusinessApi }
    val remoteConfig by remoteConfigLazy

    private val apiClientLazy = lazy { ComponentProvider(this, 9)() as WeChatAuthManager }
    val apiClient: WeChatAuthManager by apiClientLazy

    /**
     * This and retryLazy are left untyped and expose the Lazy itself, so callers decide when the
     * component is built.
     */
    val pendingLazy = lazy { ComponentProvider(this, 6)() }

    private val loginRepositoryLazy = lazy { ComponentProvider(this, 11)() as PaymentManager }
    val loginRepository: PaymentManager by loginRepositoryLazy

    val retryLazy = lazy { ComponentProvider(this, 12)() }

    internal val consentFlowLazy = lazy { ComponentProvider(this, 8)() as TelemetryReporter }

    private val consentFlow: TelemetryReporter by consentFlowLazy

    private val scheduleReportFlusherLazy = lazy { ComponentProvider(this, 13)() as AnalyticsUploader }
    val analytics: AnalyticsUploader by scheduleReportFlusherLazy

    /**
     * Starts from default settings and is replaced when the identity changes and when a fetch is
     * accepted.
     */
    private val _settings = MutableStateFlow(LoginProviderSettings())
    val settings: StateFlow<LoginProviderSettings> = _settings.asStateFlow()

    private val huaweiFlagLazy = lazy { ComponentProvider(this, 14)() as Boolean }
    private val huaweiFeature by huaweiFlagLazy

    /**
     * The object is swapped whole and never edited here; Volatile lets getters on other threads
     * see the latest one.
     */
    @Volatile private var remoteSettings = JsonObject()
    private val mutex = Mutex()

    /**
     * The key always contains two colons, so it never equals this initial empty value and the
     * first refresh always resets the settings.
     */
    private var lastIdentityKey = ""

    /**
     * One id per tracker instance, added to every property set built by buildEventProperties.
     */
    private val onboardingSessionId = UUID.randomUUID().toString()


    private suspend fun initialize() {
        // Throws IllegalStateException without consent; that fails the shared job, and
        // syncWithRetry then clears it so a later call can retry.
        check(isAccepted())

        // The flag is set before posting, so a repeated initialization does not post a second
        // start; start itself runs on the main thread.
        if (!consentFlow.enabled && consentFlow.graph.isAccepted()) {
            consentFlow.enabled = true
            Handler(Looper.getMainLooper()).post {
                consentFlow.start()
            }
        }

        consentFlow.scope.join()

        userSource.initDeviceIds()

        profileSyncer.refreshUser()

        // Launched separately so initialization does not wait for it.
        scope.launch {
            ReportConsent(this@SessionTracker)
        }

        // Settings are refreshed before the flush below, which reads the report interval from
        // them.
        refreshSettings()

        // A stored "4" gives 5; a missing or non-numeric value gives 1.
        val startNum = (storage.getString("start_count")?.toLongOrNull() ?: 0L) + 1L

        // buildEventProperties still reads the old stored count, so the new number overwrites that
        // property.
        val props = buildEventProperties().apply {
            addProperty("\$start_num", startNum)
        }
        val event = EventRecord(
            UUID.randomUUID().toString(),
            props.toString(),
            "\$AppStart",
            "{}",
            System.currentTimeMillis()
        )
        // The count is saved before the event on the IO dispatcher; if the insert fails, the count
        // has already advanced.
        withContext(Dispatchers.IO) {
            storage.putString("start_count", startNum.toString())
            storage.insertEvent(event)
        }

        initialized = true
        if (reportQueued) analytics.scheduleFlush(getReportIntervalMillis())
    }

    /**
     * Returns at once after a successful initialization; otherwise it joins the running attempt or
     * starts one.
     */
    suspend fun syncWithRetry() {
        val job = mutex.withLock {
            if (initialized) return

            val current = initJob
            if (current != null) {
                current
            } else {
                scope.async { initialize() }
                    .also { initJob = it }
            }
        }

        try {
            job.await()
        } catch (exception: Exception) {
            // A job that is still running stays shared; a finished one is dropped so the next call retries.
            if (!job.isCompleted || initialized) {
                throw exception
            }

            mutex.withLock {
                // The identity check keeps a newer attempt, started by another caller in the
                // meantime, from being cleared.
                if (initJob === job) {
                    initJob = null
                }
            }
            throw exception
        }
    }

    /**
     * The string "true" is not a boolean primitive, so it yields defaultValue, as do a missing key
     * or a nested object.
     */
    fun getBooleanSetting(key: String, defaultValue: Boolean): Boolean {
        return (remoteSettings[key] as? JsonPrimitive)
            ?.takeIf { it.isBoolean }
            ?.asBoolean
            ?: defaultValue
    }

    fun huaweiVisible1(): Boolean =
        settings.value.huaweiVisible(
            Build.MANUFACTURER,
            Build.BRAND,
            huaweiFeature
        )

    /**
     * 2.5 seconds gives 2500 ms and 0.0004 gives 1 ms after clamping; a missing, non-numeric,
     * zero, negative or infinite value gives 10000 ms.
     */
    fun getReportIntervalMillis(): Long {
        val seconds =
            (remoteSettings["report_interval_second"] as? JsonPrimitive)
                ?.takeIf { it.isNumber }
                ?.asDouble
                ?.takeIf { it.isFinite() && it > 0.0 }
                ?: return 10_000L
        return (seconds * 1000)
            .toLong()
            .coerceIn(1L, Int.MAX_VALUE.toLong())
    }

    /**
     * A remote value is used only if the whole string is an http or https URL with no whitespace;
     * otherwise the built-in default for the key is used, or an empty string for an unknown key.
     */
    fun getUrl(key: String): String {
        val defaults = mapOf(
            "cs_url" to "http://service.example/support",
            "privacy_policy_url" to "https://legal.example/privacy",
            "user_agreement_url" to "http://legal.example/terms",
            "member_agreement_url" to "http://service.example/vip/"
        )

        // A missing or non-string value becomes empty, which never matches and so falls back to
        // the defaults.
        val raw = (remoteSettings[key] as? JsonPrimitive)
            ?.takeIf { it.isString }
            ?.asString
            ?: ""

        val pattern = Pattern.compile("https?://[^\\s]+")
        if (pattern.matcher(raw).matches()) return raw
        return defaults[key] ?: ""
    }


	/**
	 * An identity change clears the settings before fetching, so values from a previous user are
	 * never shown while the request runs.
	 */
	suspend fun refreshSettings() {
        val currentIdentity = userSource.identity

        val currentIdentityKey =
            currentIdentity.user_id +
                    ":" +
                    currentIdentity.user_xid +
                    ":" +
                    currentIdentity.device_id

        if (currentIdentityKey != lastIdentityKey) {
            lastIdentityKey = currentIdentityKey
            remoteSettings = JsonObject()
            _settings.value = LoginProviderSettings.fromJson(remoteSettings)
        }

        // Cancellation is rethrown so the calling coroutine still stops; any other fetch error
        // leaves the current settings unchanged.
        val commonConfig = try {
            identitySyncer.getCommonConfig()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            return
        }

        try {
            // Another refresh for a different identity has run meanwhile, so this response is
            // stale.
            if (currentIdentityKey != lastIdentityKey) {
                return
            }

            // The identity is read again because the user may have changed while the fetch was
            // suspended.
            val latestIdentity = userSource.identity
            val latestIdentityKey =
                latestIdentity.user_id +
                        ":" +
                        latestIdentity.user_xid +
                        ":" +
                        latestIdentity.device_id

            if (currentIdentityKey != latestIdentityKey) {
                return
            }

            remoteSettings = commonConfig
            _settings.value = LoginProviderSettings.fromJson(commonConfig)

            // Reschedules the flush because the new settings may carry a different report
            // interval.
            if (initialized && reportQueued) {
                analytics.scheduleFlush(getReportIntervalMillis())
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Keep the previous settings.
        }
	}

    /**
     * Builds the shared property set for events: identity, membership state, app and install data,
     * and network and device information.
     */
    @SuppressLint("WrongConstant")
    fun buildEventProperties(): JsonObject {
        val properties = JsonObject()
        val identityTree = CameraApiClient.gson.toJsonTree(userSource.identity)
        properties.add("payload", identityTree)
        properties.addProperty("is_logged_in", userSource.getUserState().authenticated)
        properties.addProperty("vip_type", userSource.getUserState().vip_type)
        properties.addProperty("vip_valid", userSource.getUserState().isVip())
        properties.addProperty("\$device_id", userSource.identity.device_id)
        properties.addProperty("\$app_id", "com.selrelio.caxjmeiqu")
        properties.addProperty("\$app_name", "美趣相机")
        properties.addProperty("\$app_version", "1.0.1")
        properties.addProperty("\$app_version_code", 10100)
        properties.addProperty("\$onboarding_session_id", onboardingSessionId)

        // Reads the stored count as it is; initialize replaces this value with the incremented
        // one.
        val startNum = storage.getString("start_count")?.toLongOrNull() ?: 0L
        properties.addProperty("\$start_num", startNum)

        val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        properties.addProperty("\$install_time", installTime)
        // Compares the install date in the device time zone with today's date, so a change of zone
        // can change the result.
        val isSameDay = Instant.ofEpochMilli(installTime).atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now()
        properties.addProperty("\$is_first_day", isSameDay)

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Wi-Fi wins when both transports are present; no active network gives null capabilities
        // and UNKNOWN.
        val netType = when {
            networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            else -> "UNKNOWN"
        }
        properties.addProperty("\$net_type", netType)
        properties.addProperty("\$os_version", Build.VERSION.RELEASE)
        properties.addProperty("\$device_model", Build.MODEL)
        return properties
    }

    fun getWechatAppId2(): String {
        return settings.value.wechatAppId
    }

    // the forms in which the components and their callers reach these members
    fun storage() = storage
    fun userSource() = userSource
    fun eventLogger() = eventLogger
    fun identitySyncer() = identitySyncer
    fun remoteConfig() = remoteConfig
    fun analytics() = analytics
    fun consent() = isAccepted()
    fun traceContext() = buildEventProperties()
    val authService get() = apiClient
    /**
     * Built on first access like the fields above; favs below works the same way.
     */
    val diagnostics by lazy { ComponentProvider(this, 10)() as app.login.PaymentDiagnostics }
    fun current() = userSource
    fun currentUser() = userSource
    suspend fun refreshMembership() = profileSyncer.refreshUser()

    val paymentManager get() = loginRepository
    fun loginRepository() = loginRepository
    val enabled get() = isAccepted()
    fun profileSyncer() = profileSyncer
    val favs by lazy { ComponentProvider(this, 5)() as app.api.FavoriteRepository }
    /**
     * Same behaviour as syncWithRetry, including rethrowing a failed attempt.
     */
    suspend fun awaitInitialization() = syncWithRetry()
    fun stateHolder() = apiClient
    fun wechatLoginUseCase() = apiClient
    fun paymentCallbackUseCase() = loginRepository
    fun isHuaweiVisible() = huaweiVisible1()
    fun getConfigValue(key: String) = getUrl(key)
    /**
     * Leaves the cached remote settings in place; the next refreshSettings resets them if the
     * identity key has changed.
     */
    suspend fun logout() = profileSyncer.logout()
    // the forms in which MainActivity asks the container
    fun hasConsent() = isAccepted()
    fun payments() = loginRepository
    fun flag(key: String, defaultValue: Boolean) = getBooleanSetting(key, defaultValue)

    /**
     * Gives callers outside the class access to the private initialize as a static method; calling
     * it directly skips the sharing and retry handling in syncWithRetry.
     */
    companion object {
        @JvmStatic
        suspend fun initialize(owner: SessionTracker) = owner.initialize()
    }
}
