/*
 * Tests sign-in and phone binding started from the Mine tab header: the SMS code form, one-key
 * carrier login, WeChat and Huawei. openFromMine navigates to Mine, opens the header dialog,
 * clicks one of its buttons, and returns the login page if one is on top. Tests that need the
 * phone form call sim with SIM_STATE_ABSENT first, then drive the form with click and type, which
 * settle after each action. signedInAs checks the result in two places: the tracker's user state
 * and the text Mine shows.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import app.feedback2.LoginStage
import app.feedback2.PhoneLoginFragment
import androidx.core.view.isVisible
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.sdk.HuaweiLoginActivity
import com.selrelio.caxjmeiqu.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.selrelio.caxjmeiqu.ui.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Login and binding from the Mine header: SMS code, one-key (carrier), WeChat and Huawei. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : TabTestSupport() {

    /** Mine → header → the dialog's login (or bind) button. */
    private fun openFromMine(button: Int = 2131231106): PhoneLoginFragment? {
        activity.navigate(Route("mine"))
        settle()
        tab("mine")!!.find<View>(2131231280).performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        // The settle after the dialog button is longer than after the other clicks.
        settle(600)
        // The safe cast gives null when no login page ended up on top; tests that need the page
        // add !!.
        return topPage() as? PhoneLoginFragment
    }

    private fun PhoneLoginFragment.click(id: Int) {
        // Clearing the toasts first means toast() reports only a toast raised by this click.
        ShadowToast.reset()
        find<View>(id).performClick()
        settle(300)
    }

    private fun PhoneLoginFragment.type(id: Int, text: String) {
        find<EditText>(id).setText(text)
        settle(100)
    }

    /**
     * Reads the first text inside the latest toast's view, or null when no toast has appeared
     * since the reset.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    private fun signedInAs(what: String, pageCloses: Boolean = true) {
        waitFor("signed in") { tracker.userSource().getUserState().authenticated }
        // Callers whose flow leaves the login page open pass false and skip this wait.
        if (pageCloses) waitFor("the login page to close") { topPage() !is PhoneLoginFragment }
        activity.navigate(Route("mine"))
        // Mine is opened again to read its header, and the name may appear anywhere inside any of
        // its texts.
        waitFor("Mine to show $what") { texts(tab("mine")!!.requireView()).any { what in it } }
    }

    @Test
    fun smsLoginChecksTheFormThenSignsIn() {
        startServer()
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        sim(TelephonyManager.SIM_STATE_ABSENT)
        val page = openFromMine()!!
        // Without a SIM the one-key login fails over to the phone form.
        waitFor("the phone form") { page.getViewModel().uiState.value.stage == LoginStage.PHONE }
        // With no SIM, one-key login cannot run, and a toast points to code login.
        assertTrue(toast(), toast()!!.contains("请使用验证码登录"))
        page.click(R.id.login_submit)
        // The form checks the agreement box first and the phone number second; "1234" is rejected
        // just like an empty field.
        assertEquals("请先阅读并同意用户协议和隐私政策", toast())
        page.click(R.id.login_agree_check)
        page.click(R.id.login_submit)
        assertEquals("请输入正确的手机号码", toast())
        page.type(R.id.login_phone, "1234")
        page.click(R.id.login_submit)
        assertEquals("请输入正确的手机号码", toast())
        page.type(R.id.login_phone, "13800001234")
        page.click(R.id.login_submit)
        waitFor("the code stage") { page.getViewModel().uiState.value.stage == LoginStage.CODE }
        val code = server.lastCode("13800001234")
        // Picks a code sure to differ from the one the server issued, so the wrong-code message
        // must appear before the right code signs in.
        page.type(R.id.login_code, if (code == "000000") "111111" else "000000")
        page.click(R.id.login_submit)
        waitFor("the wrong code message") { toast() == "验证码错误或已失效" }
        page.type(R.id.login_code, code)
        page.click(R.id.login_submit)
        // The expected name ends with the phone number's last four digits, 1234.
        signedInAs("用户1234")
    }

    @Test
    fun oneKeyLoginSignsInThroughTheCarrier() {
        startServer()
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        // No SIM state is forced here, so one-key login completes through the carrier; the
        // returned page is not needed.
        openFromMine()
        signedInAs("用户-sim")
    }

    @Test
    fun bindAddsThePhoneToTheSignedInAccount() {
        startServer()
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        openFromMine()
        signedInAs("用户-sim")
        // The id is kept to show that binding adds the phone to the same account.
        val account = tracker.userSource().getUserState().user_id
        activity.navigate(Route("bind"))
        waitFor("the bind form") { (topPage() as? PhoneLoginFragment)?.getViewModel()?.uiState?.value?.stage == LoginStage.PHONE }
        val page = topPage() as PhoneLoginFragment
        page.click(R.id.login_agree_check)
        page.type(R.id.login_phone, "13900005678")
        page.click(R.id.login_submit)
        waitFor("the code stage") { page.getViewModel().uiState.value.stage == LoginStage.CODE }
        page.type(R.id.login_code, server.lastCode("13900005678"))
        page.click(R.id.login_submit)
        waitFor("the phone bound") { tracker.userSource().getUserState().mobile == "13900005678" }
        assertEquals(account, tracker.userSource().getUserState().user_id)
    }

    @Test
    fun huaweiLoginIsOfferedByTheSettingAndSignsIn() {
        // The manufacturer is set before launch, so the app already sees it when it decides
        // whether to offer the Huawei button.
        ShadowBuild.setManufacturer("HUAWEI")
        startServer()
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        sim(TelephonyManager.SIM_STATE_ABSENT)
        val page = openFromMine()!!
        waitFor("the Huawei button") { page.find<View>(R.id.login_huawei).isVisible }
        page.click(R.id.login_agree_check)
        page.click(R.id.login_huawei)
        // Builds HuaweiLoginActivity from the very intent the button started and sets it up, so it
        // issues its own sign-in request.
        val started = shadowOf(activity).nextStartedActivity
        val huawei = Robolectric.buildActivity(HuaweiLoginActivity::class.java, started).setup().get()
        val signIn = shadowOf(huawei).nextStartedActivityForResult
        // Answers that sign-in request with RESULT_OK, echoing the request intent as the data.
        shadowOf(huawei).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        signedInAs("华为用户")
        // After sign-in the Huawei activity must be finishing.
        assertTrue(huawei.isFinishing)
    }

    @Test
    fun wechatAnswerSignsIn() {
        // An app id in the config is what makes the WeChat button visible.
        startServer { it.byPath("/common/config").addProperty("wx_login_appid", "wx0123456789") }
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        sim(TelephonyManager.SIM_STATE_ABSENT)
        val page = openFromMine()!!
        waitFor("the WeChat button") { page.find<View>(R.id.login_wechat).isVisible }
        page.click(R.id.login_agree_check)
        page.click(R.id.login_wechat)
        // The real OpenSDK: without the WeChat app there is nothing to ask.
        assertEquals("未安装微信", toast())
        // What the WeChat app sends back to the entry activity once the user agrees.
        val extras = Bundle()
        // errCode 0 is the SDK's success value; the response fields are written into the bundle
        // the way the SDK delivers them.
        SendAuth.Resp().apply { errCode = 0; code = "wxcode5678"; state = "login_1" }.toBundle(extras)
        val answer = Intent(activity, WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", "weixin://sendresp")
            .putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a("weixin://sendresp", 1, "com.tencent.mm"))
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        // The login page stays open in this flow, so only the sign-in and Mine's text are awaited.
        signedInAs("用户5678", pageCloses = false)
        // The entry activity must finish on its own after it hands the answer on.
        waitFor("the entry activity to close") { entry.isFinishing }
    }
}
