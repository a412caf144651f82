package app.ui

import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.caxjmeiqu.MyApplication
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration
import localserver.LocalApiServer
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the tab tests share: the local server on a catalogue of the test's choice, MainActivity
 * started with consent given, and a wait that runs the main looper until a condition holds.
 */
abstract class TabTestSupport {
    lateinit var server: LocalApiServer
    lateinit var activity: MainActivity
    private var controller: ActivityController<MainActivity>? = null
    val activityController get() = controller!!

    val tracker get() = (RuntimeEnvironment.getApplication() as MyApplication).appComponent
    val viewModel get() = ViewModelProvider(activity)[MaterialViewModel::class.java]

    /** Starts the server on the project's catalogue, changed by edit. */
    fun startServer(port: Int = 0, edit: (JsonObject) -> Unit = {}) {
        val catalog = JsonParser.parseString(Files.readString(Paths.get("stubs/server/catalog.json"))).asJsonObject
        edit(catalog)
        // The server serves /media from beside its catalogue.
        val dir = Files.createTempDirectory("catalog")
        Files.createSymbolicLink(dir.resolve("media"), Paths.get("stubs/server/media").toAbsolutePath())
        val file: Path = dir.resolve("catalog.json")
        Files.writeString(file, catalog.toString())
        server = LocalApiServer.start(port, file)
        System.setProperty("camera.base_url", server.baseUrl())
    }

    @After
    fun stopServer() {
        // Destroying the activity ends the banner's endless animator, which would otherwise
        // outlive the test on the shared main thread.
        controller?.pause()?.stop()?.destroy()
        if (::server.isInitialized) server.stop()
        System.clearProperty("camera.base_url")
    }

    fun launch(consent: Boolean = true): MainActivity {
        tracker.prefs.edit().putBoolean("accepted", consent).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller!!.get()
        return activity
    }

    /** Runs the main looper (the server answers on other threads) until done holds, for at most 15 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(3000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        fail("timed out waiting for $what")
    }

    /** Lets the main looper run for this long, whatever happens. */
    fun settle(millis: Long = 300) {
        repeat((millis / 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    /** Sets the SIM state; without a SIM the carrier one-key login fails and the login page stays open. */
    fun sim(state: Int) = shadowOf(activity.getSystemService(TelephonyManager::class.java)).setSimState(state)

    fun tab(kind: String): Fragment? = activity.supportFragmentManager.findFragmentByTag("main_$kind")

    /** The page on top: the last fragment added that is not hidden. */
    fun topPage(): Fragment = activity.supportFragmentManager.fragments.last { !it.isHidden }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    /** The texts of a view group's text views, depth first. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { texts(it).asSequence() }.toList()
        else -> emptyList()
    }

    companion object {
        fun JsonObject.categories(): JsonArray = getAsJsonArray("categories")
        fun JsonObject.materials(): JsonArray = getAsJsonArray("materials")
        fun JsonObject.byPath(path: String): JsonObject = getAsJsonObject("by_path").getAsJsonObject(path)

        fun category(id: String, name: String, location: String, featureCode: String = "", isDefault: Boolean = false) =
            JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("location_key", location)
                addProperty("feature_code", featureCode)
                addProperty("is_default", isDefault)
            }

        fun material(categoryId: String, id: String, name: String, usage: Long = 0, vip: Boolean = false) =
            JsonParser.parseString(
                """{"category_id":"$categoryId","id":"$id","item_id":"$id","template_id":"t-$id","name":"$name",
                "generation_enabled":true,"usage_count":$usage,
                "assets":[{"id":"$id-cover","role":"cover","url":"/media/cover.png","mime_type":"image/png"}],
                "settings":{"feature_code":"DRESS","template_is_vip":$vip,"output_type":"video"}}"""
            ).asJsonObject
    }
}
