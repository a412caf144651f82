/*
 * Calls the HTTP client against the local stub server. The cases are a config read, a non-zero
 * business code turned into an ApiException, the privacy check that stops a request before it is
 * sent, and a download that leaves no file when it fails.
 */
package app.camera.http

import app.di.InsetsPaddingListener
import com.selrelio.core.model.Identity
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import localserver.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraApiClientTest {
    private lateinit var server: LocalApiServer
    /**
     * Each request body carries this identity under payload.
     */
    private val payload = mapOf("payload" to Identity("com.selrelio.caxjmeiqu", channel = "10100", version_code = "10100", device_id = "device-1"))

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port; the base URL is passed through a system
        // property.
        server = LocalApiServer.start(0, Paths.get("stubs/server/catalog.json"))
        System.setProperty("camera.base_url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        // Cleared so a later test does not point at this stopped server.
        System.clearProperty("camera.base_url")
    }

    /**
     * The trailing lambda answers whether the privacy policy was accepted. agreed = false makes it
     * answer no.
     */
    private fun client(agreed: Boolean = true) = CameraApiClient(JsonConfigHolder(InsetsPaddingListener())) { agreed }

    @Test
    fun remoteSettingsComeFromTheConfiguredServer() = runBlocking {
        val config = client().postJson("/common/config", payload, allowNoData = true).asJsonObject
        assertEquals(30, config.get("report_interval_second").asInt)
        assertEquals(server.baseUrl() + "docs/privacy", config.get("privacy_policy_url").asString)
    }

    @Test
    fun aNonZeroCodeIsAnApiExceptionWithTheServersMessage() = runBlocking {
        val failure = runCatching {
            client().postJson("/camera/user/login/mobile", payload + mapOf("mobile" to "13800000000", "code" to "000000"))
        }.exceptionOrNull() as ApiException
        assertEquals("验证码错误或已失效", failure.message)
        assertEquals(4003, failure.errorCode)
        // HTTP status 200 with error code 4003: the failure comes from the JSON code, not from the
        // transport.
        assertEquals(200, failure.statusCode)
    }

    @Test
    fun nothingIsSentBeforeThePrivacyPolicyIsAccepted() = runBlocking {
        val failure = runCatching { client(agreed = false).postJson("/common/config", payload) }.exceptionOrNull()
        // Refused locally with IllegalStateException when consent is missing.
        assertTrue(failure is IllegalStateException)
        assertEquals("请先阅读并同意隐私政策", failure!!.message)
    }

    @Test
    fun aDownloadFromTheLocalServerIsSavedAndAFailedOneLeavesNoFile() = runBlocking {
        val file = File.createTempFile("asset_", ".png")
        client().downloadFile(server.baseUrl() + "media/cover.png", file)
        assertTrue(file.length() > 0)
        // The same file is reused, so the failed download must also remove what the first one
        // wrote.
        val missing = runCatching { client().downloadFile(server.baseUrl() + "media/none.png", file) }
        assertTrue(missing.isFailure)
        assertTrue(!file.exists())
    }
}
