/*
 * Drives MainActivity under Robolectric against the local server from TabTestSupport, checking the
 * tab bar, the privacy consent dialog and where each route leads. Every test starts the server
 * before launch, so the activity finds the server's base URL in the system property. Each
 * navigation or click is followed by settle or waitFor, which run the main looper so that fragment
 * transactions and server answers land before anything is asserted. Pages are identified with
 * topPage, the last fragment that is not hidden, and tabs by their main_ tags.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.DialogFragment
import app.camera.RouteFragment
import app.feedback2.FaqFragment
import app.feedback2.FeedbackFragment
import app.feedback2.PhoneLoginFragment
import app.feedback2.SettingsFragment
import app.feedback2.WorksFragment
import app.flow.MembershipFragment
import app.generation.AgeResultFragment
import app.generation.StylePickerFragment
import com.selrelio.caxjmeiqu.ui.Route
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start. startShowsTabsAndHome is also the start command of the README: it prints
 * the texts on screen and saves target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest : TabTestSupport() {

    @Test
    fun startShowsTabsAndHome() {
        startServer()
        launch()
        // The home tab fragment only exists once the activity has built its tabs, so this polls
        // for up to 15 s rather than asserting at once.
        waitFor("the home tab") { tab("home")?.isVisible == true }
        // Runs the looper 1.5 s longer so that later main-thread work can land before the texts
        // are read and the screen is drawn.
        settle(1500)
        val root = activity.window.decorView
        val shown = texts(root)
        println("On screen:\n" + shown.filter { it.isNotBlank() }.joinToString("\n"))
        assertTrue(shown.containsAll(listOf("首页", "换装", "特效", "我的")))
        // The bitmap takes the decor view's laid-out size; drawing into it relies on the class's
        // native graphics mode.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The directory is created first because opening the output stream does not create missing
        // parents; both paths are relative to the working directory.
        File("target/screenshots").mkdirs()
        File("target/screenshots/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun consentAcceptedOpensHomeAndDeclinedLeaves() {
        startServer()
        // With the stored consent false, the dialog tagged privacy_consent is shown and the home
        // tab has not been created yet.
        launch(consent = false)
        settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("privacy_consent") as DialogFragment
        assertTrue(tab("home") == null)
        // Clicks a dialog view found by its numeric resource id; after this click the home tab
        // must appear and the tracker must report consent.
        dialog.requireDialog().findViewById<android.view.View>(2131230735).performClick()
        waitFor("the home tab after consent") { tab("home")?.isVisible == true }
        assertTrue(tracker.isAccepted())

        // Destroys the first activity and restarts the server, so the second launch again stores
        // consent as false before setup and shows the dialog afresh.
        stopServer()
        startServer()
        launch(consent = false)
        settle()
        val second = activity.supportFragmentManager.findFragmentByTag("privacy_consent") as DialogFragment
        // The other numeric id: after this click the activity must be finishing and consent must
        // not be recorded.
        second.requireDialog().findViewById<android.view.View>(2131230926).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(tracker.isAccepted())
    }

    @Test
    fun eachRouteOpensItsScreenAndBackReturns() {
        startServer()
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        // Without a SIM the login page stays open (with one, the carrier one-key login signs in at once).
        sim(android.telephony.TelephonyManager.SIM_STATE_ABSENT)
        // Pairs each route with the fragment class expected on top; login and bind both lead to
        // PhoneLoginFragment, and favorites leads to RouteFragment.
        val pages = listOf(
            Route("member") to MembershipFragment::class.java,
            Route("feedback") to FeedbackFragment::class.java,
            Route("faq") to FaqFragment::class.java,
            Route("login") to PhoneLoginFragment::class.java,
            Route("bind") to PhoneLoginFragment::class.java,
            Route("works", arg = "all", title = "我的作品", fromMine = true) to WorksFragment::class.java,
            Route("settings") to SettingsFragment::class.java,
            Route("about") to AboutFragment::class.java,
            Route("feature", arg = "portrait") to StylePickerFragment::class.java,
            Route("feature", arg = "time") to AgeResultFragment::class.java,
            Route("favorites") to RouteFragment::class.java,
        )
        for ((route, page) in pages) {
            activity.navigate(route)
            settle()
            // Passing route.toString() as the message names the route that failed.
            assertEquals(route.toString(), page, topPage().javaClass)
            // The login page steps back through its stages before it closes.
            repeat(3) { if (topPage() !is HomeFragment) back() }
            assertEquals(route.toString(), HomeFragment::class.java, topPage().javaClass)
        }
        // Tab routes push no page: they show the tab fragment itself, so topPage must be the very
        // fragment tagged for that tab, and dress and effects both use EffectsFragment.
        for ((kind, page) in listOf("dress" to EffectsFragment::class.java, "effects" to EffectsFragment::class.java, "mine" to MineFragment::class.java)) {
            activity.navigate(Route(kind))
            settle()
            assertEquals(kind, page, topPage().javaClass)
            assertEquals(tab(kind), topPage())
        }
    }
}
