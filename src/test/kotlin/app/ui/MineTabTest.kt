/*
 * Exercises the Mine tab and the settings, login and about pages it opens, against the local
 * server. Tests open Mine with openMine, which waits until the shared MaterialViewModel holds
 * benefits, then click views and read the page on top or the intent handed to DocumentActivity.
 * Signing in goes through the app's own client and the SMS code the server recorded, and the
 * header only updates after Mine resumes. Every click is followed by a settle so that fragment
 * transactions finish before the next check.
 */
package app.ui

import android.app.Dialog
import android.content.ClipboardManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.withMainLooper
import app.feedback2.FaqFragment
import app.feedback2.FeedbackFragment
import app.feedback2.PhoneLoginFragment
import app.feedback2.SettingsFragment
import app.feedback2.WorksFragment
import app.flow.MembershipFragment
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.DocumentActivity
import com.selrelio.caxjmeiqu.ui.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Signs in through the app's AuthService with the server's SMS code. */
fun TabTestSupport.signIn(mobile: String = "13812345678") = withMainLooper {
    // Order matters: sync first, then request the SMS code, then log in with the code the server
    // recorded for that mobile via lastCode; getOrThrow turns a failure in any step into a test
    // failure.
    tracker.syncWithRetry()
    tracker.profileSyncer().sendSmsCode(mobile)
    tracker.profileSyncer().login("mobile", mapOf("mobile" to mobile, "code" to server.lastCode(mobile)), false)
}.getOrThrow()

/** The Mine tab, settings and about from MainActivity against the local server. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest : TabTestSupport() {
    // Looked up on each access, so it follows whatever fragment currently holds the main_mine tag.
    private val mine get() = tab("mine") as MineFragment

    private fun openMine() {
        startServer()
        launch()
        activity.navigate(Route("mine"))
        // Waits for both the Mine view and non-empty benefits, because the header test reads the
        // benefits strip straight away.
        waitFor("the benefits") { tab("mine")?.view != null && viewModel.userFlow.value.benefits.isNotEmpty() }
        settle()
    }

    /** Mine reads the user when it resumes. */
    private fun signInAndReshowMine() {
        signIn()
        // Leaving for home and coming back makes Mine resume and read the newly signed-in user.
        activity.navigate(Route("home"))
        settle()
        activity.navigate(Route("mine"))
        settle()
    }

    // Returns performClick's result after letting the looper run 300 ms.
    private fun click(view: View) = view.performClick().also { settle() }

    // Takes the next intent the activity started, which Robolectric records; each call uses up one
    // such intent. It must target DocumentActivity, and the url has the server's base URL
    // stripped, so the result is a pair such as docs/privacy with its title.
    private fun document() = shadowOf(activity).nextStartedActivity.let {
        assertEquals(DocumentActivity::class.java.name, it.component!!.className)
        it.getStringExtra("url")!!.removePrefix(server.baseUrl()) to it.getStringExtra("title")
    }

    @Test
    fun headerShowsTheGuestThenTheSignedInUserAndTheBenefitsMarquee() {
        openMine()
        val name = mine.find<TextView>(R.id.mine_name)
        assertEquals("游客", name.text.toString())
        assertEquals("开通会员", mine.find<TextView>(R.id.mine_vip_title).text.toString())
        // The benefits row, repeated along the strip, scrolls.
        val strip = mine.find<LinearLayout>(R.id.benefits)
        assertEquals(listOf("无限制作", "高清下载"), texts(strip.getChildAt(0)))
        // The strip holds the row at least twice, and a running marquee animator must exist.
        assertTrue(strip.childCount >= 2 && mine.marqueeAnimator != null)
        signInAndReshowMine()
        // After sign-in the name ends with the last four digits of the default mobile.
        assertEquals("用户5678", name.text.toString())
    }

    @Test
    fun shortcutsAndMenuRowsOpenWhatTheySay() {
        openMine()
        val rows = mine.find<LinearLayout>(R.id.mine_menu)
        // Blank texts are dropped; the child indices used below follow this order of rows.
        assertEquals(listOf("常见问题", "投诉建议", "隐私协议", "关于我们"), texts(rows).filter { it.isNotBlank() })
        val pages = listOf(
            mine.find<View>(R.id.mine_settings) to SettingsFragment::class.java,
            mine.find<View>(R.id.mine_vip_title_wrap) to MembershipFragment::class.java,
            mine.find<View>(R.id.mine_works) to WorksFragment::class.java,
            rows.getChildAt(0) to FaqFragment::class.java,
            rows.getChildAt(1) to FeedbackFragment::class.java,
            rows.getChildAt(3) to AboutFragment::class.java,
        )
        // Each view must open its page, and back returns to Mine before the next click.
        for ((view, page) in pages) {
            click(view)
            assertEquals(page, topPage().javaClass)
            back()
        }
        // The service shortcut and the privacy row open DocumentActivity rather than a fragment,
        // so they are checked through document().
        click(mine.find(R.id.service))
        assertEquals("docs/service" to "在线客服", document())
        click(rows.getChildAt(2))
        assertEquals("docs/privacy" to "隐私政策", document())
        // A guest's header offers login or binding (without a SIM, so that the page stays open).
        sim(android.telephony.TelephonyManager.SIM_STATE_ABSENT)
        // A guest's header opens a dialog; its login button opens the phone login page with
        // binding false and its bind button with binding true.
        for ((button, binding) in listOf(R.id.mine_login to false, R.id.mine_bind to true)) {
            click(mine.find(R.id.mine_user_header))
            val dialog = ShadowDialog.getLatestDialog()
            click(dialog.findViewById(button))
            assertEquals(PhoneLoginFragment::class.java, topPage().javaClass)
            assertEquals(binding, topPage().requireArguments().getBoolean("binding"))
            // Backs up to three times, stopping once Mine is on top again.
            repeat(3) { if (topPage() !is MineFragment) back() }
        }
    }

    @Test
    fun settingsShowsTheAccountCopiesTheIdOpensLinksAndLogsOut() {
        openMine()
        // Signed in, the header opens settings instead of the guest dialog.
        signInAndReshowMine()
        click(mine.find(R.id.mine_user_header))
        waitFor("the account rows") { topPage() is SettingsFragment && texts(topPage().requireView()).contains("用户5678") }
        val settings = topPage()
        val account = settings.find<LinearLayout>(R.id.settings_account)
        val id = tracker.currentUser().user.user_id
        // The phone number is shown with its middle four digits masked.
        assertTrue(texts(account).containsAll(listOf("昵称", "用户5678", "用户ID", id, "手机号", "138****5678")))
        // The third account row is the user ID; clicking it copies the ID to the clipboard and
        // shows a toast.
        click(account.getChildAt(2))
        assertEquals(id, activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("用户 ID 已复制", ShadowToast.getTextOfLatestToast())
        val rows = settings.find<LinearLayout>(R.id.settings_rows)
        // Picks the row whose first text equals the title; first throws if no row matches.
        fun row(title: String) = (0 until rows.childCount).map(rows::getChildAt).first { texts(it).firstOrNull() == title }
        click(row("用户协议"))
        assertEquals("docs/agreement" to "用户协议", document())
        click(row("隐私政策"))
        assertEquals("docs/privacy" to "隐私政策", document())
        // Logout asks first; the server then answers with a guest, and Mine shows it.
        click(settings.find(R.id.settings_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        // Waits until Mine is on top again and shows the guest name.
        waitFor("the guest on Mine") { topPage() is MineFragment && mine.find<TextView>(R.id.mine_name).text.toString() == "游客" }
        assertFalse(tracker.currentUser().user.authenticated)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAgreementAndPolicy() {
        openMine()
        click(mine.find<LinearLayout>(R.id.mine_menu).getChildAt(3))
        val about = topPage()
        // The about page shows the version text, and its two links open the agreement and the
        // privacy documents.
        assertEquals("版本 1.0.1", about.find<TextView>(R.id.about_version).text.toString())
        click(about.find(R.id.about_agreement))
        assertEquals("docs/agreement" to "用户协议", document())
        click(about.find(R.id.about_privacy))
        assertEquals("docs/privacy" to "隐私政策", document())
    }
}
