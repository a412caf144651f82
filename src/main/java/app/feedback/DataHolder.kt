/*
 * Serves several unrelated roles from one class, chosen by `t` when it is constructed: an HTTP
 * media source (t=5), an analytics event batch uploader, an HTTP request builder (t=7), a lazy
 * ViewModel holder (t=3), a binder-based OpenID client, a font request description (t=1) and a
 * view binding (t=8). Each role stores its own data in the same five untyped fields, and every
 * method casts those fields to the types its role's constructor put there. For the media source,
 * `getContentLength` fetches headers only while the length is unknown, and `open` must run before
 * `read`. Calling `upload` on that role closes its connection. For the request builder, `setUrl`,
 * `setMethod` and `header` fill fields that `buildRequest` then snapshots.
 */
package app.feedback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView

import com.huawei.hms.core.aidl.j_2
import com.selrelio.core.model.Product

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

import kotlin.reflect.KClass

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONArray
import org.json.JSONException

import analytics.BackupTask
import analytics.DeviceInfo
import analytics.Event
import analytics.IdPair
import analytics.IdTypeSwitch
import analytics.KeyConfigTask
import analytics.LogWriter
import analytics.Logger
import analytics.PublicKeyManager
import analytics.RequestHeader
import analytics.SdkContext
import analytics.SdkUtils
import analytics.TaskQueues
import analytics.TypeCallback
import analytics.UploadTask
import analytics.WorkKeyHandler
import cipher.SpCipher
import common.CommonUtils
import connect.OpenIdConnection
import enums.IdTypes
import extras.ExtrasBundle
import hash.HashUtils
import headers.HeaderListBuilder
import http.UrlBuilder
import http.WebUrl
import lazyvalue.LazyValue
import media.PlaybackControls
import media.SourceInfo
import openid.OpenIdProxy
import providers.ViewModelResolver
import proxy.SourceStore
import sourcecache.SourceException
import sourcecache.SourceInterruptedException
import app.account.CameraDatabase
import support.RequestContent

class DataHolder : LazyValue {
    // Selects which of the roles below this instance plays.
    @JvmField
    val t: Int
    /**
     * Holds, depending on the role: the HTTP method in the builder, the channel in the media
     * source, the store producer for the ViewModel, the provider authority for the font request,
     * or the analytics tag. For OpenID it holds the package name, and in the view binding the
     * title view. `getOpenId` fills it with the caller's package name when it is empty.
     */
    @JvmField
    var tag: Any? = null
    /**
     * Holds the SourceStore cache in the media source, the parsed WebUrl in the builder, the
     * ViewModel class, the provider package, the analytics type, the OpenIdProxy used by
     * `getOpenId`, or the image view in the binding.
     */
    @JvmField
    var owner: Any? = null
    /**
     * Holds the current SourceInfo (URL, length, mime) in the media source and the
     * HeaderListBuilder in the builder. Otherwise it holds the factory producer, the font query,
     * the analytics service id, the cached signature hex for OpenID, or the linear layout in the
     * binding.
     */
    @JvmField
    var source: Any? = null
    /**
     * Holds the open HttpURLConnection after `open`, the builder's mutable tag map, the extras
     * producer, the certificate lists, the analytics event list, a plain lock object, or the
     * recycler view in the binding.
     */
    @JvmField
    var buffer: Any? = null
    /**
     * Holds the buffered input stream after `open`, the request body in the builder, the cached
     * ViewModel once resolved, the font id string, the analytics session id, an OpenIdConnection,
     * or the text view in the binding.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Stores the five values exactly as given under the caller's `t`; `bind` uses it with t=8 to
     * keep the five child views.
     */
    constructor(owner: Any?, tag: Any?, source: Any?, buffer: Any?, extra: Any?, t: Int) {
        this.t = t
        this.owner = owner
        this.tag = tag
        this.source = source
        this.buffer = buffer
        this.extra = extra
    }

    /**
     * Builds an analytics batch with t=6. The arguments land in the slots that `upload` reads as
     * tag, type, service id, event list and session id, in that order.
     */
    constructor(productQuery: String?, extraMessage1: String?, extraMessage2: String?, certificates: ArrayList<*>?, extraInfo: String?) {
        this.t = 6
        this.tag = productQuery
        this.owner = extraMessage1
        this.source = extraMessage2
        this.buffer = certificates
        this.extra = extraInfo
    }

    /**
     * Only sets t to 7. The argument is not stored, and every other field stays null.
     */
    constructor(dialogRegularLoginActivity: Boolean) {
        this.t = 7
    }

    /**
     * With 7 it prepares the builder defaults: an empty insertion-ordered tag map, method GET and
     * a new header list builder. Any other value becomes `t` itself, with a fresh lock object in
     * `buffer` and an OpenIdConnection that receives this instance.
     */
    constructor(method: Int) {
        this.t = method
        when (method) {
            7 -> {
                this.buffer = LinkedHashMap<Any?, Any?>()
                this.tag = "GET"
                this.source = HeaderListBuilder(4)
            }
            else -> {
                this.owner = null
                this.tag = null
                this.source = null
                this.buffer = Any()
                this.extra = OpenIdConnection(this)
            }
        }
    }

    /**
     * Copies only the cached URL info, the store and the channel into a new media source. The
     * connection and stream are not copied, so `read` on the copy throws until `open` is called on
     * it.
     */
    constructor(other: DataHolder) {
        this.t = 5
        this.source = other.source
        this.owner = other.owner
        this.tag = other.tag
    }

    /**
     * Reuses the SourceInfo cached in the store for this URL when one exists. Otherwise it guesses
     * the mime type from the file extension (a URL ending in clip.mp4 gives video/mp4, and no
     * extension gives null). It then marks the length with the Integer.MIN_VALUE sentinel that
     * `getContentLength` treats as unknown.
     */
    constructor(dbName: String, pinningFailed: SourceStore, channel: j_2?) {
        this.t = 5
        this.owner = pinningFailed
        this.tag = channel
        var sourceInfo = pinningFailed.get(dbName)
        if (sourceInfo == null) {
            val cm = MimeTypeMap.getSingleton()
            val extension = MimeTypeMap.getFileExtensionFromUrl(dbName)
            val mime = if (TextUtils.isEmpty(extension)) null else cm.getMimeTypeFromExtension(extension)
            sourceInfo = SourceInfo(dbName, Integer.MIN_VALUE.toLong(), mime)
        }
        this.source = sourceInfo
    }

    /**
     * Keeps the class and three producers unevaluated; `getValue` invokes them on first access
     * only.
     */
    constructor(
        viewModelClass: KClass<*>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory,
        extrasProducer: () -> ExtrasBundle
    ) {
        this.t = 3
        this.owner = viewModelClass
        this.tag = storeProducer
        this.source = factoryProducer
        this.buffer = extrasProducer
    }

    /**
     * Also precomputes an id joined with dashes. Authority "a", package "b" and a null query give
     * "a-b-null", because appending a null String writes "null".
     */
    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
        this.t = 1
        this.tag = providerAuthority
        this.owner = providerPackage
        this.source = query
        this.buffer = certificates
        this.extra = StringBuilder(providerAuthority).append("-").append(providerPackage).append("-").append(query).toString()
    }

    /**
     * Synchronized so concurrent callers do not both issue a header request. Headers are fetched
     * only while the sentinel is stored. If `fetchHeaders` swallows an IOException, the sentinel
     * is returned as is. A missing Content-Length stores -1, which stops further fetches.
     */
    @Synchronized
    @Throws(SourceException::class)
    fun getContentLength(): Long {
        if ((this.source as SourceInfo).length == Integer.MIN_VALUE.toLong()) {
            fetchHeaders()
        }
        return (this.source as SourceInfo).length
    }

    /**
     * Follows 301, 302 and 303 responses itself by reconnecting to the Location header,
     * disconnecting each redirected connection. After the sixth redirect the counter reaches 6 and
     * it throws, so at most five redirects are followed. A timeout of zero or less leaves the
     * connection's own defaults. The returned connection has already received its response.
     */
    @Throws(SourceException::class, IOException::class)
    fun openConnection2(timeout: Int, offset: Long): HttpURLConnection {
        var url_string = (source as SourceInfo).url
        var response_code: Int
        var redirection_link_count = 0
        var connection: HttpURLConnection
        var stop_loop: Boolean
        do {
            connection = (URL(url_string).openConnection() as HttpURLConnection).apply {

                //设置http request请求头信息  键值对
                tag as j_2
                for ((key, value) in HashMap<String, String>()) {
                    setRequestProperty(key, value)
                }

                // Requests the tail of the resource from the given byte. Offset 1000 sends
                // "bytes=1000-", and a 206 answer is then handled in `open`.
                if (offset > 0) {
                    setRequestProperty("Range", "bytes=$offset-")
                }

                //设置连接超时   下载响应时间超时  单位：ms
                if (timeout > 0) {
                    connectTimeout = timeout
                    readTimeout = timeout
                }

                // Reading the response code is what sends the request, so it must come after every
                // request property and timeout is set. HttpURLConnection rejects property changes
                // once connected.
                response_code = responseCode
            }
            // True means a redirect was received and the loop runs again with the new URL.
            stop_loop = (
                    response_code == HttpURLConnection.HTTP_MOVED_PERM ||
                    response_code == HttpURLConnection.HTTP_MOVED_TEMP ||
                    response_code == HttpURLConnection.HTTP_SEE_OTHER
            )
            if (stop_loop) {
                // 当前连接url
                url_string = connection.getHeaderField("Location")
                redirection_link_count++
                connection.disconnect()
            }
            if (redirection_link_count > 5) {
                throw SourceException("Too many redirects: $redirection_link_count")
            }
        } while (stop_loop)
        return connection
    }

    /**
     * Issues a request with a 10000 ms timeout from offset 0 just to learn the length and mime
     * type. A missing Content-Length becomes -1. The result replaces `source` and is written to
     * the store under the same URL. An IOException leaves both untouched.
     */
    @Throws(SourceException::class)
    fun fetchHeaders() {
        val url = (source as SourceInfo).url
        var connection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        try {
            connection = openConnection2(10000, 0)
            val contentLength = connection.getHeaderField("Content-Length")
            val length = if (contentLength == null) -1L else contentLength.toLong()
            val mime = connection.contentType
            inputStream = connection.inputStream
            val sourceInfo = SourceInfo(url, length, mime)
            source = sourceInfo
            (owner as SourceStore).put(url, sourceInfo)

            val message = this.source.toString()
        } catch (e: IOException) {
            // the source info stays as it was
        } finally {
            // Closes the stream and disconnects in every case, so this probe request holds no
            // connection afterwards.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    // ignored
                }
            }
            connection?.disconnect()
        }
    }

    /**
     * Opens the connection with no timeout set and keeps it in `buffer`. The stream goes into
     * `extra` behind an 8192-byte buffer for `read`. The resulting length is then recorded in both
     * `source` and the store.
     */
    @Throws(SourceException::class)
    fun open(offset: Long) {
        try {
            val connection: URLConnection = openConnection2(-1, offset)
            buffer = connection
            val mime = connection.contentType

            extra = BufferedInputStream((buffer as HttpURLConnection).inputStream, 8192)

            val httpConnection = buffer as HttpURLConnection
            val response_code = httpConnection.responseCode
            val contentLength = httpConnection.getHeaderField("Content-Length")
            var length = if (contentLength == null) -1L else contentLength.toLong()

            // A 200 keeps Content-Length as the full length. A 206 covers only the tail, so the
            // offset is added back: offset 1000 with Content-Length 4000 gives 5000. Any other
            // code keeps the previously known length.
            if (response_code != HttpURLConnection.HTTP_OK) {
                length = if (response_code == HttpURLConnection.HTTP_PARTIAL) (length + offset) else (source as SourceInfo).length
            }

            val url = (source as SourceInfo).url
            val sourceInfo = SourceInfo(url, length, mime)
            source = sourceInfo
            (owner as SourceStore).put(url, sourceInfo)
        } catch (e: IOException) {
            // IOExceptions, including redirect and connect failures, are wrapped with the URL and
            // offset.
            throw SourceException("Error opening connection for ${(source as SourceInfo).url} with offset $offset", e)
        }
    }

    /**
     * Fills up to the whole array from the buffered stream and returns the count read, or -1 at
     * end of stream. Interrupted reads raise SourceInterruptedException so callers can tell
     * cancellation from failure. Before `open` there is no stream and it throws.
     */
    @Throws(SourceException::class)
    fun read(buffer: ByteArray): Int {
        (extra as BufferedInputStream?)?.let {
            return try {
                it.read(buffer, 0, buffer.size)
            } catch (e: InterruptedIOException) {
                throw SourceInterruptedException("Reading source ${(source as SourceInfo).url} is interrupted", e)
            } catch (e: IOException) {
                throw SourceException("Error reading data from ${(source as SourceInfo).url}", e)
            }
        } ?: throw SourceException("Error reading data from ${(source as SourceInfo).url}: connection is absent!")
    }

    /**
     * For the media source (t=5) it closes the HTTP connection. For every other `t` it runs the
     * analytics send. That send backs up the events, makes sure a work key exists, builds the
     * encrypted payload and queues either an upload task or a backup task.
     */
    @Suppress("UNCHECKED_CAST")
    fun upload() {
        when (t) {
            5 -> {
                val connection = buffer as HttpURLConnection?
                if (connection != null) {
                    // NullPointerException and IllegalArgumentException from `disconnect` are
                    // rethrown wrapped in RuntimeException, while ArrayIndexOutOfBoundsException
                    // is swallowed.
                    try {
                        connection.disconnect()
                    } catch (e: NullPointerException) {
                        throw RuntimeException(
                            "Wait... but why? WTF!? Really shouldn't happen any more after fixing https://tracker.example/video-source/issues/43. If you read it on your device log, please, notify me maintainer@mail.example or create issue here https://tracker.example/video-source/issues.",
                            e
                        )
                    } catch (e: IllegalArgumentException) {
                        throw RuntimeException(
                            "Wait... but why? WTF!? Really shouldn't happen any more after fixing https://tracker.example/video-source/issues/43. If you read it on your device log, please, notify me maintainer@mail.example or create issue here https://tracker.example/video-source/issues.",
                            e
                        )
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        // ignored
                    }
                }
            }
            else -> {
                val tag = this.tag as String?
                val type = this.owner as String?
                val reportConfig = SdkUtils.getConfig(tag, type)
                var extendInfo: String? = ""
                // Without a configured collect address for this tag and type, it logs at level 4
                // and leaves the URL empty.
                val configUrl = if (reportConfig != null) reportConfig.collectUrl else ""
                val collectUrl: String
                if (TextUtils.isEmpty(configUrl)) {
                    if (Logger.levelFilter.isLoggable(4)) {
                        LogWriter.write(4, "hmsSdk", "No report address,TAG : " + tag + ",TYPE: " + type + " ")
                    }
                    collectUrl = ""
                } else {
                    // Appends the type's path to the configured base. Base B with type "maint"
                    // gives B/common/hmshimaintqrt. Types other than oper, maint and diffprivacy
                    // get no URL.
                    collectUrl = when (type) {
                        "oper" -> "{url}/common/hmshioperqrt".replace("{url}", configUrl)
                        "maint" -> "{url}/common/hmshimaintqrt".replace("{url}", configUrl)
                        "diffprivacy" -> "{url}/common/common2".replace("{url}", configUrl)
                        else -> ""
                    }
                }
                // Only the "preins" type continues without a URL. It then still builds and queues
                // a task with an empty URL.
                if (TextUtils.isEmpty(collectUrl) && "preins" != type) {
                    Logger.error("hmsSdk", "collectUrl is empty")
                    return
                }

                val isInnerTag = "_hms_config_tag" == tag
                val sessionId = extra as String?
                val eventLists = buffer as ArrayList<Event>?
                // events outside the inner tags are also kept in the backup file
                if (!isInnerTag && "_openness_config_tag" != tag) {
                    // Caps the backup store at 5242880 bytes (5 MiB). Once reached, new events are
                    // not backed up, but the upload below still proceeds.
                    if (SdkUtils.reachedSizeLimit(SdkUtils.appContext(), 5242880, "backup_event")) {
                        Logger.notice("backup file reach max limited size, discard new event ")
                    } else {
                        val jsonArray = JSONArray()
                        // Events whose JSON conversion fails are left out of the backup array
                        // only; they stay in `eventLists` for the upload.
                        for (eventBuilder in eventLists!!) {
                            val jsonObject = try {
                                eventBuilder.toJson()
                            } catch (e: JSONException) {
                                Logger.info("hmsSdk", "handleEvents: json error,Abandon this data")
                                continue
                            }
                            jsonArray.put(jsonObject)
                        }
                        // The backup key combines tag, type and session id, so each batch is
                        // stored under its own entry in the "backup_event" store.
                        val spKey = SdkUtils.backupKey(tag, type, sessionId)
                        Logger.info("hmsSdk", "Update data cached into backup,spKey: " + spKey)
                        SdkUtils.writeSp(SdkUtils.appContext(), "backup_event", spKey, jsonArray.toString())
                    }
                }
                Logger.info("hmsSdk", "generate UploadData")
                Logger.info("hmsSdk", "generate UploadData EventModelHandlerBase")

                // Captures the key's creation time before any refresh below. Zero means no work
                // key has been made yet.
                val workKey = WorkKeyHandler.instance.key
                val keyCreatedAt = workKey.createdAt
                // Looks in memory first, then in the "Privacy_MY" preferences, and copies any
                // stored value back into memory for later calls.
                var pubKeyVersion = PublicKeyManager.getInstance().pubConf.keyVersion as String?
                if (TextUtils.isEmpty(pubKeyVersion)) {
                    pubKeyVersion = SdkUtils.readSp(SdkUtils.appContext(), "Privacy_MY", "public_key_version")
                    PublicKeyManager.getInstance().pubConf.keyVersion = pubKeyVersion
                }
                var dcpCfgPKey: String? = null
                // With a key version other than "2.0", it only queues a key config task. The
                // public key stays null, so no work key is made on this call.
                if ("2.0" != pubKeyVersion) {
                    val keyConfig = KeyConfigTask()
                    keyConfig.tag = tag
                    keyConfig.type = type
                    TaskQueues.keyConfigQueue.execute(keyConfig)
                } else {
                    var cachedKey: String?
                    if ("maint" == type) {
                        cachedKey = PublicKeyManager.getInstance().pubConf.pubKeyMaint as String?
                        if (TextUtils.isEmpty(cachedKey)) {
                            cachedKey = SpCipher.decrypt(
                                "HiAnalytics_Sdk_Public_Sp_Key",
                                SdkUtils.readSp(SdkUtils.appContext(), "Privacy_MY", "public_key_maint")
                            )
                            PublicKeyManager.getInstance().pubConf.pubKeyMaint = cachedKey
                        }
                    } else {
                        cachedKey = PublicKeyManager.getInstance().pubConf.pubKeyOper as String?
                        if (TextUtils.isEmpty(cachedKey)) {
                            cachedKey = SpCipher.decrypt(
                                "HiAnalytics_Sdk_Public_Sp_Key",
                                SdkUtils.readSp(SdkUtils.appContext(), "Privacy_MY", "public_key_oper")
                            )
                            PublicKeyManager.getInstance().pubConf.pubKeyOper = cachedKey
                        }
                    }
                    // The cached key counts as fresh only when both the interval and the last
                    // fetch time parse and the elapsed milliseconds do not exceed the interval.
                    // For example, last = now − 3600000 with interval 86400000 is fresh. Missing
                    // or unparsable values force a key config task instead.
                    var keyValid = false
                    if (!TextUtils.isEmpty(cachedKey)) {
                        var timeIntervalString = PublicKeyManager.getInstance().pubConf.timeInterval as String?
                        if (TextUtils.isEmpty(timeIntervalString)) {
                            timeIntervalString = SdkUtils.readSp(SdkUtils.appContext(), "Privacy_MY", "public_key_time_interval")
                            PublicKeyManager.getInstance().pubConf.timeInterval = timeIntervalString
                        }
                        var timeLastString = PublicKeyManager.getInstance().pubConf.timeLast as String?
                        if (TextUtils.isEmpty(timeLastString)) {
                            timeLastString = SdkUtils.readSp(SdkUtils.appContext(), "Privacy_MY", "public_key_time_last")
                            PublicKeyManager.getInstance().pubConf.timeLast = timeLastString
                        }
                        if (!TextUtils.isEmpty(timeIntervalString) && !TextUtils.isEmpty(timeLastString)) {
                            try {
                                val timeInterval = timeIntervalString!!.toInt()
                                val lastPublicKeyTime = timeLastString!!.toLong()
                                if (System.currentTimeMillis() - lastPublicKeyTime <= timeInterval.toLong()) {
                                    keyValid = true
                                }
                            } catch (e: NumberFormatException) {
                                Logger.error("GetPublicKey", "checkCachePubKey NumberFormatException :" + e.message)
                            }
                        }
                    }
                    if (keyValid) {
                        dcpCfgPKey = cachedKey
                    } else {
                        val keyConfig = KeyConfigTask()
                        keyConfig.tag = tag
                        keyConfig.type = type
                        TaskQueues.keyConfigQueue.execute(keyConfig)
                    }
                }

                // Creates a 16-character AES key, RSA-encrypted with the public key, when none
                // exists (creation time 0). It rotates the key once the existing one is older than
                // 43200000 ms, which is 12 hours. Otherwise the current key is kept.
                if (dcpCfgPKey != null && dcpCfgPKey.isNotEmpty()) {
                    val workKeyHandler = workKey.handler as WorkKeyHandler?
                    if (keyCreatedAt == 0L) {
                        val nowTime = System.currentTimeMillis()
                        val aesKey = CommonUtils.randomString(16)
                        val encryptAesKey = try {
                            SdkUtils.rsaEncrypt(dcpCfgPKey, aesKey.toByteArray(Charsets.UTF_8))
                        } catch (e: UnsupportedEncodingException) {
                            Logger.info("hmsSdk", "Unsupported encoding exception,utf-8")
                            ""
                        }
                        val currentKey = workKeyHandler!!.key
                        currentKey.createdAt = nowTime
                        currentKey.aesKey = aesKey
                        currentKey.encryptedKey = encryptAesKey
                    } else if (System.currentTimeMillis() - keyCreatedAt > 43200000L) {
                        val aesKey = CommonUtils.randomString(16)
                        val encryptAesKey = try {
                            SdkUtils.rsaEncrypt(dcpCfgPKey, aesKey.toByteArray(Charsets.UTF_8))
                        } catch (e: UnsupportedEncodingException) {
                            Logger.info("hmsSdk", "Unsupported encoding exception,utf-8")
                            ""
                        }
                        val currentKey = workKeyHandler!!.key
                        currentKey.createdAt = System.currentTimeMillis()
                        currentKey.aesKey = aesKey
                        currentKey.encryptedKey = encryptAesKey
                    }
                } else {
                    Logger.error("WorkKeyHandler", "get rsa pubkey config error")
                }

                // Re-reads the work key so a key created just above is used. Without an encrypted
                // key no payload is built, and the events are sent to the backup queue at the end
                // instead.
                val signBean = WorkKeyHandler.instance.key
                var prefix: PlaybackControls?
                if (TextUtils.isEmpty(signBean.encryptedKey as String?)) {
                    Logger.warn("hmsSdk", "event chifer is empty")
                    prefix = null
                } else {
                    val signStr = signBean.aesKey as String?
                    prefix = PlaybackControls(2, false)
                    prefix.extraInfo = ""
                    prefix.workKey = signStr
                }

                if (prefix != null) {
                    // The event header carries the encrypted AES key. Its request id and signature
                    // share one timestamp: the sign is a digest of protocol version, uuid and that
                    // millisecond value.
                    val eventStream = signBean.encryptedKey as String?
                    val stream = RequestHeader()
                    stream.sign = ""
                    stream.encryptData = eventStream
                    stream.protocolVersion = SdkUtils.protocolVersion()
                    stream.tag = tag
                    stream.sessionId = sessionId
                    stream.serviceName = StringBuffer("hmshi").append(type).append("qrt").toString()
                    val sdkContext = SdkContext.getInstance()
                    val uuidConfig = SdkUtils.getConfig(tag, type)
                    val uuid = sdkContext.getUuid(if (uuidConfig != null) uuidConfig.uuidEnabled else true)
                    val now = System.currentTimeMillis()
                    val sign = HashUtils.digest(SdkUtils.protocolVersion() + uuid + now)
                    stream.requestId = now.toString()
                    stream.sign = sign
                    prefix.eventHeader = stream

                    // Every common header field starts as an empty string, so fields that nothing
                    // below sets are still non-null when serialised.
                    val header = RequestHeader()
                    header.protocolVersion = ""
                    header.requestId = ""
                    header.tag = ""
                    header.serviceName = ""
                    header.sessionId = ""
                    header.encryptData = ""

                    SdkContext.getInstance()!!
                    val androidId: String?
                    if (!TextUtils.isEmpty(if (SdkUtils.getConfigByType(tag, type) != null) null else "")) {
                        androidId = if (SdkUtils.getConfigByType(tag, type) != null) null else ""
                    } else {
                        Logger.info("hmsSdk", "getAndroidId(): to getConfigByType()")
                        SdkUtils.getConfigByType(tag, type)
                        androidId = ""
                    }
                    header.protocolVersion = androidId

                    SdkContext.getInstance()!!
                    val oaid = if (SdkUtils.getConfigByType(tag, type) != null) null else ""
                    // Takes the first non-empty identifier in order: oaid as kind 2, then aaid as
                    // kind 1. Next comes the third id: kind 3 when AEC support is known, or its
                    // digest as kind 2 when it is not. Failing all of these, it uses kind 4 with
                    // an empty id.
                    val idPair: IdPair
                    if (!TextUtils.isEmpty(oaid)) {
                        idPair = IdPair(2, oaid)
                    } else {
                        val aaid = if (SdkUtils.getConfigByType(tag, type) != null) null else ""
                        if (!TextUtils.isEmpty(aaid)) {
                            idPair = IdPair(1, aaid)
                        } else {
                            val pubConf = PublicKeyManager.getInstance().pubConf
                            // Loads the device AEC support value once and caches it in the shared
                            // public config.
                            if (TextUtils.isEmpty(pubConf.deviceIdAecSupport as String?)) {
                                pubConf.deviceIdAecSupport = SdkUtils.loadAecSupport()
                            }
                            val flag = TextUtils.isEmpty(pubConf.deviceIdAecSupport as String?)
                            val tmpId = if (SdkUtils.getConfigByType(tag, type) != null) null else ""
                            if (!TextUtils.isEmpty(tmpId)) {
                                if (!flag) {
                                    idPair = IdPair(3, tmpId)
                                } else {
                                    idPair = IdPair(2, HashUtils.digest(tmpId))
                                }
                            } else if (!flag) {
                                SdkUtils.getConfigByType(tag, type)
                                SdkUtils.getConfigByType(tag, type)
                                SdkUtils.getConfigByType(tag, type)
                                idPair = IdPair(4, "")
                            } else {
                                SdkUtils.getConfigByType(tag, type)
                                SdkUtils.getConfigByType(tag, type)
                                SdkUtils.getConfigByType(tag, type)
                                idPair = IdPair(4, "")
                            }
                        }
                    }
                    // Reuses header fields for other data: encryptData gets the uuid, sessionId
                    // gets the header version and sign gets the header tag from the config.
                    val headerContext = SdkContext.getInstance()
                    val headerUuidConfig = SdkUtils.getConfig(tag, type)
                    header.encryptData = headerContext.getUuid(if (headerUuidConfig != null) headerUuidConfig.uuidEnabled else true)
                    val versionConfig = SdkUtils.getConfig(tag, type)
                    header.sessionId = if (versionConfig != null) versionConfig.headerVersion else ""
                    SdkContext.getInstance()!!
                    val tagConfig = SdkUtils.getConfig(tag, type)
                    header.sign = if (tagConfig != null) tagConfig.headerTag else ""
                    // the id goes into the header field that matches its kind
                    val idKind = IdTypeSwitch.mapping[IdTypes.ordinal(idPair.type)]
                    val id = idPair.id
                    // Kinds that map to anything other than 1, 2 or 3 leave all three fields
                    // empty.
                    when (idKind) {
                        1 -> header.tag = id
                        2 -> header.requestId = id
                        3 -> header.serviceName = id
                        else -> {}
                    }
                    prefix.commonHeader = header

                    // The service id comes from `source`, the fourth constructor argument of the
                    // batch. A channel is looked up only for the four known types; any other type
                    // gets an empty channel.
                    val deviceInfo = DeviceInfo()
                    deviceInfo.aecSupport = PublicKeyManager.getInstance().pubConf.deviceIdAecSupport as String?
                    deviceInfo.apiVersion = PublicKeyManager.getInstance().pubConf.apiVersion as String?
                    deviceInfo.serviceId = source as String?
                    val packageContext = SdkContext.getInstance().context as Context?
                    val channel: String?
                    if (type == "oper"
                        || type == "maint"
                        || type == "diffprivacy"
                        || type == "preins"
                    ) {
                        channel = SdkUtils.getChannel(packageContext, tag, type)
                    } else {
                        Logger.warn("hmsSdk", "getChannel(): Invalid type: " + type)
                        channel = ""
                    }
                    deviceInfo.channel = channel
                    SdkContext.getInstance()!!
                    PublicKeyManager.getInstance()!!
                    // Notifies the callback registered for this tag of the type, if one exists.
                    val typeCallback = PublicKeyManager.callbacks[tag] as TypeCallback?
                    typeCallback?.onType(type)
                    val urlAndPrivateCert = Pair<String, String>("", "")
                    deviceInfo.serviceAppId = urlAndPrivateCert.first
                    deviceInfo.reserved = urlAndPrivateCert.second
                    // Prefers the vendor system property for the ROM version and falls back to
                    // Build.DISPLAY when it is empty.
                    var tmpSwing = SdkUtils.getSystemProperty(
                        "com.huawei.android.os.SystemPropertiesEx",
                        "ro.huawei.build.display.id"
                    )
                    Logger.info("hmsSdk", "SystemPropertiesEx: get rom_ver: " + tmpSwing)
                    if (TextUtils.isEmpty(tmpSwing)) {
                        tmpSwing = Build.DISPLAY
                        Logger.info("hmsSdk", "SystemProperties: get rom_ver: " + tmpSwing)
                    }
                    deviceInfo.romVersion = tmpSwing
                    SdkContext.getInstance()!!
                    val deviceConfig = SdkUtils.getConfig(tag, type)
                    deviceInfo.deviceTag = if (deviceConfig != null) deviceConfig.deviceTag else ""
                    prefix.deviceInfo = deviceInfo
                    // `extendInfo` starts as an empty string, so without a config the payload
                    // keeps an empty extra info. A config whose value is null also leaves the
                    // value set earlier.
                    val extendConfig = SdkUtils.getConfig(tag, type)
                    if (extendConfig != null) {
                        extendInfo = extendConfig.extendInfo
                    }
                    if (extendInfo != null) {
                        prefix.extraInfo = extendInfo
                    }
                    prefix.events = eventLists
                }

                // Without a payload, the batch is handed to the backup queue and nothing is
                // uploaded.
                if (prefix == null) {
                    val backupTask = BackupTask(eventLists, tag, sessionId, type)
                    TaskQueues.backupQueue.execute(backupTask)
                    return
                }

                // Serialises the payload to JSON, then UTF-8 bytes, then compresses it. Any
                // failure yields an empty array, which skips the upload below.
                val requestBody: ByteArray = try {
                    val uploadJson = prefix.toJson()
                    if (uploadJson == null) {
                        Logger.error("hmsSdk", "uploadEvents is null")
                        ByteArray(0)
                    } else {
                        SdkUtils.compress(uploadJson.toString().toByteArray(Charsets.UTF_8))
                    }
                } catch (jsonError: JSONException) {
                    Logger.error("hmsSdk", "uploadEvents to json error")
                    ByteArray(0)
                } catch (uee: UnsupportedEncodingException) {
                    Logger.error("hmsSdk", "sendData(): getBytes - Unsupported coding format!!")
                    ByteArray(0)
                }

                // The task gets its own copy of the body bytes plus the URL, tag, type, session id
                // and events, and runs on the upload queue.
                if (requestBody.isNotEmpty()) {
                    val uploadTask = UploadTask(1)
                    uploadTask.body = requestBody.clone()
                    uploadTask.url = collectUrl
                    uploadTask.tag = tag
                    uploadTask.type = type
                    uploadTask.sessionId = sessionId
                    uploadTask.events = eventLists
                    TaskQueues.uploadQueue.execute(uploadTask)
                    return
                }
                Logger.error("hmsSdk", "request body is empty")
            }
        }
    }

    fun setUrl(url: String) {
        var finalUrl = url
        if (finalUrl.startsWith("ws:", ignoreCase = true)) {
            finalUrl = "http:" + finalUrl.substring(3)
        } else if (finalUrl.startsWith("wss:", ignoreCase = true)) {
            finalUrl = "https:" + finalUrl.substring(4)
        }
        val builder = UrlBuilder()
        builder.parse(null, finalUrl)
        owner = builder.build()
    }

    /**
     * Defaults the package name to the caller's own. It defaults the signature to the SHA1 hex of
     * that package's first signing certificate and keeps the result for later calls. It then asks
     * the remote OpenID service for the "OUID" value over one binder transaction, returning an
     * empty string for a null or empty reply.
     */
    @Throws(RemoteException::class)
    fun getOpenId(context: Context): String {
        if (TextUtils.isEmpty(this.tag as String?)) {
            this.tag = context.packageName
        }
        if (TextUtils.isEmpty(this.source as String?)) {
            val signatures = try {
                context.packageManager.getPackageInfo(
                    this.tag as String,
                    PackageManager.GET_SIGNATURES
                ).signatures
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }

            var sign: String? = null
            if (signatures != null && signatures.isNotEmpty()) {
                val cert = signatures[0].toByteArray()
                try {
                    val md = MessageDigest.getInstance("SHA1")
                    if (md != null) {
                        val publicKey = md.digest(cert)
                        val hexString = StringBuilder()
                        for (i in publicKey.indices) {
                            // Adding 0x100 forces three hex digits, and dropping the first keeps
                            // two with a leading zero. Byte 0x0A gives "10a", then "0a"; byte -1
                            // gives "1ff", then "ff". A 20-byte SHA1 digest yields 40 characters.
                            val appendString: String = Integer.toHexString(0x0100 + (publicKey[i].toInt() and 0x00FF)).substring(1, 3)
                            hexString.append(appendString)
                        }
                        sign = hexString.toString()
                    }
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
            }
            // A missing package or digest algorithm leaves the signature null, so it is computed
            // again on the next call.
            this.source = sign
        }
        val proxy = this.owner as OpenIdProxy
        val packageName = this.tag as String?
        val signature = this.source as String?
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val openId: String?
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID")
            data.writeString(packageName)
            data.writeString(signature)
            data.writeString("OUID")
            // Sends transaction code 1 synchronously. `readException` rethrows any exception the
            // remote side reported before the reply string is read.
            proxy.remote.transact(1, data, reply, 0)
            reply.readException()
            openId = reply.readString()
        } finally {
            // Both parcels are recycled even when the transaction throws.
            reply.recycle()
            data.recycle()
        }
        return if (openId.isNullOrEmpty()) "" else openId
    }

    /**
     * Validates the name, then the value. It then drops every existing header with this name, so
     * the call replaces rather than appends.
     */
    fun header(name: String, value: String) {
        val headers = source as HeaderListBuilder
        RequestContent.checkName(name)
        RequestContent.checkValue(value, name)
        headers.removeAll(name)
        headers.add(name, value)
    }

    /**
     * Requires a body for POST, PUT, PATCH, PROPPATCH and REPORT. It forbids one for methods that
     * `permitsRequestBody` rejects. Other methods accept either.
     */
    fun setMethod(method: String, body: RequestContent?) {
        require(!method.isEmpty()) { "method.isEmpty() == true" }
        if (body == null) {
            if (method == "POST" || method == "PUT" ||
                    method == "PATCH" || method == "PROPPATCH" ||
                    method == "REPORT") {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!CommonUtils.permitsRequestBody(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        this.tag = method
        this.extra = body
    }

    /**
     * Fails with IllegalStateException until `setUrl` has run. The tag map is copied into an
     * unmodifiable snapshot, so later builder changes do not reach the built request. An empty map
     * becomes a shared empty map.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildRequest(): PlaybackControls {
        val url = owner as WebUrl? ?: throw IllegalStateException("url == null")
        val method = tag as String?
        val headers = (source as HeaderListBuilder).build()
        val body = extra as RequestContent?
        val tags = buffer as LinkedHashMap<Any?, Any?>
        val immutableTags: Map<Any?, Any?> =
            if (tags.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(tags))
        return PlaybackControls(url, method, headers, body, immutableTags)
    }

    /**
     * Resolves the ViewModel on first access only. It invokes the store, factory and extras
     * producers and looks the model up under the default key prefix plus the class's canonical
     * name. The result is cached in `extra` for later calls. Local and anonymous classes have no
     * canonical name and are rejected.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): Any? {
        var viewModel = extra as ViewModel?
        if (viewModel == null) {
            val store = (tag as () -> ViewModelStore).invoke()
            val factory = (source as () -> ViewModelProvider.Factory).invoke()
            val extras = (buffer as () -> ExtrasBundle).invoke()
            val resolver = ViewModelResolver(store, factory, extras)
            val modelClass = owner as KClass<*>
            val canonicalName = modelClass.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            viewModel = resolver.resolve(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
            extra = viewModel
        }
        return viewModel
    }

    /**
     * The t=1 form lists each certificate set in brackets with every certificate Base64-encoded in
     * quotes. The t=5 form shows the current SourceInfo, and every other role falls back to
     * Object's default.
     */
    override fun toString(): String {
        when (t) {
            1 -> {
                val stringBuilder = StringBuilder()
                stringBuilder.append("FontRequest {mProviderAuthority: " + (this.tag as String?)
                        + ", mProviderPackage: " + (this.owner as String?)
                        + ", mQuery: " + (this.source as String?) + ", mCertificates:")
                var i = 0
                // The list is re-read on every pass; the loop ends and returns once the index
                // reaches its size, so an empty list prints only the closing text.
                while (true) {
                    val certificates = this.buffer as List<*>
                    if (i >= certificates.size) {
                        return stringBuilder.append("}mCertificatesArray: 0").toString()
                    }
                    stringBuilder.append(" [")
                    val set = certificates[i] as List<*>
                    for (j in set.indices) {
                        stringBuilder.append(" \"")
                        stringBuilder.append(Base64.encodeToString(set[j] as ByteArray, 0))
                        stringBuilder.append("\"")
                    }
                    stringBuilder.append(" ]")
                    i++
                }
            }
            5 -> {
                return "HttpUrlSource{sourceInfo='" + (this.source as SourceInfo?) + "}"
            }
            else -> {
                return super.toString()
            }
        }
    }

    companion object {
        /**
         * Looks up the five child views in a fixed order and stops at the first missing one. `id`
         * always names the view being checked, so the exception reports that view's resource name.
         * The root view must be a LinearLayout, or the cast throws. On success it returns a holder
         * with t=8.
         */
        @JvmStatic
        fun bind(view: View): DataHolder {
            var id = 2131230817
            val imageView = RequestContent.findChildViewById(view, 2131230817) as ImageView?
            if (imageView != null) {
                id = 2131230974
                val titleView = RequestContent.findChildViewById(view, 2131230974) as TextView?
                if (titleView != null) {
                    id = 2131231039
                    val layout = RequestContent.findChildViewById(view, 2131231039) as LinearLayout?
                    if (layout != null) {
                        id = 2131231296
                        val recyclerView = RequestContent.findChildViewById(view, 2131231296) as RecyclerView?
                        if (recyclerView != null) {
                            id = 2131231467
                            val textView = RequestContent.findChildViewById(view, 2131231467) as TextView?
                            if (textView != null) {
                                view as LinearLayout
                                return DataHolder(imageView, titleView, layout, recyclerView, textView, 8)
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
