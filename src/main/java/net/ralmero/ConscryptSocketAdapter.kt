/*
 * Adapts Conscrypt-backed sockets to AccountManager. Each socket operation first checks
 * Conscrypt.isConscrypt and leaves other sockets alone.
 */
package net.ralmero

import com.huawei.hms.core.aidl.j_2
import javax.net.ssl.SSLSocket
import net.platform.ConscryptCheck
import org.conscrypt.Conscrypt

/**
 * Conscrypt 平台适配器
 */
class ConscryptSocketAdapter : AccountManager {

    override fun isSupported(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    /**
     * Returns null for non-Conscrypt sockets instead of failing.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        if (isSupported(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null

    override fun isAvailable(): Boolean = ConscryptCheck.supported

    override fun configureTlsSocket(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<String>
    ) {
        // On Conscrypt sockets only, enables session tickets and sets the ALPN list from
        // j_2.g(protocols).
        if (isSupported(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                j_2.g(protocols).toTypedArray()
            )
        }
    }

    companion object
}
