/*
 * Adapts Bouncy Castle JSSE sockets to AccountManager, with availability taken from
 * BouncyCastleCheck.supported.
 */
package net.ralmero

import com.huawei.hms.core.aidl.j_2
import javax.net.ssl.SSLSocket
import net.platform.BouncyCastleCheck
import org.bouncycastle.jsse.BCSSLSocket

/**
 * Bouncy Castle JSSE 适配器
 */
internal class BouncyCastleSocketAdapter : AccountManager {

    override fun isSupported(sslSocket: SSLSocket) = false

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = (sslSocket as BCSSLSocket).applicationProtocol
        // A null or empty protocol is returned as null.
        return if (protocol == null || protocol == "") null else protocol
    }

    override fun isAvailable(): Boolean = BouncyCastleCheck.supported

    override fun configureTlsSocket(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<String>
    ) {
        // The parameters are read, given the protocol list from j_2.g and assigned back to the
        // socket, but only when isSupported accepts the socket.
        if (isSupported(sslSocket)) {
            val bcSslSocket = sslSocket as BCSSLSocket
            val sslParameters = bcSslSocket.parameters
            sslParameters.applicationProtocols =
                j_2.g(protocols).toTypedArray()
            bcSslSocket.parameters = sslParameters
        }
    }

    companion object
}
