/*
 * Adapts Android's platform SSLSockets API to AccountManager, reading and setting ALPN protocols
 * on sockets it supports.
 */
package net.ralmero

import android.net.ssl.SSLSockets
import android.os.Build
import com.huawei.hms.core.aidl.j_2
import com.huawei.hms.framework.common.a_2
import java.io.IOException
import javax.net.ssl.SSLSocket

internal class AndroidSocketAdapter : AccountManager {

    override fun isSupported(sslSocket: SSLSocket) =
        SSLSockets.isSupportedSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol
        // A null or empty negotiated protocol is reported as null.
        return if (protocol == null || protocol == "") null else protocol
    }

    /**
     * SSLSockets exists only from API 29, so availability requires SDK 29 or later as well as
     * j_2.p().
     */
    override fun isAvailable(): Boolean =
        if (j_2.p()) Build.VERSION.SDK_INT >= 29 else false

    override fun configureTlsSocket(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<String>
    ) {
        try {
            a_2.m(sslSocket)
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols =
                j_2.g(protocols).toTypedArray()
            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            throw IOException("Android internal error", e)
        }
    }
}
