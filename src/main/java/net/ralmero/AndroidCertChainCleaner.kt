/*
 * Lets OkHttp clean a server chain through Android's X509TrustManagerExtensions, returning the
 * chain that the platform verified for the hostname.
 */
package net.ralmero

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidCertChainCleaner(
    private val trustManager: X509TrustManager,
    private val extensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        @Suppress("UNCHECKED_CAST")
        val array = (chain as List<X509Certificate>).toTypedArray()
        // The auth type is always RSA. Any CertificateException is rethrown as
        // SSLPeerUnverifiedException, with the original kept as its cause.
        return try {
            extensions.checkServerTrusted(array, "RSA", hostname)
        } catch (e: CertificateException) {
            SSLPeerUnverifiedException(e.message).apply { initCause(e) }.let { throw it }
        }
    }

    /**
     * Equality and hash use only the trust manager's identity and ignore extensions.
     */
    override fun equals(other: Any?): Boolean =
        other is AndroidCertChainCleaner && other.trustManager === trustManager
    override fun hashCode(): Int = System.identityHashCode(trustManager)
}
