/*
 * Walks the membership page from its route to the payment result, against a local server whose
 * catalog each test can edit before it starts. open starts the server, launches, routes to the
 * member page and waits for the view model's configured flag; only then is page set. click taps a
 * view or one child of a group and settles. result reads the texts of the outcome panel, and steps
 * reads the diagnostic markers kept in shared preferences. Paid outcomes come from two test-only
 * hooks: the PaidPayTask shadow for the cashier call and serverPaysOrders for the order query.
 */
package app.flow

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.feedback2.PhoneLoginFragment
import app.feedback2.SettingsFragment
import app.login.PaymentResultType
import app.ui.HomeFragment
import app.ui.TabTestSupport
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import com.selrelio.caxjmeiqu.media.CameraVideoView
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.Route
import java.util.function.Function
import localserver.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The membership page from MainActivity: offer, choice, agreement, purchase and the order query. */
@RunWith(RobolectricTestRunner::class)
class MembershipTest : TabTestSupport() {

    /** The Alipay cashier as the tests alone may set it: the payment went through. */
    @Implements(PayTask::class)
    class PaidPayTask {
        @Implementation
        fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> = mapOf("resultStatus" to "9000", "memo" to "")
    }

    private lateinit var page: MembershipFragment
    private val vm get() = page.getViewModel()
    private val state get() = vm.uiState.value

    /**
     * edit receives the catalog JSON before the server starts. vm and state read through page, so
     * they can be used only after open returns.
     */
    private fun open(edit: (JsonObject) -> Unit = {}): MembershipFragment {
        startServer(edit = edit)
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        activity.navigate(Route("member", source = "我的页面会员banner"))
        waitFor("the member page") { (topPage() as? MembershipFragment)?.getViewModel()?.uiState?.value?.configured == true }
        page = topPage() as MembershipFragment
        settle()
        return page
    }

    /**
     * Narrows a catalog edit to the object at /common/config, as in config {
     * addProperty("pay_login_required", false) }.
     */
    private fun config(edit: JsonObject.() -> Unit): (JsonObject) -> Unit = { it.byPath("/common/config").edit() }
    /**
     * A negative index clicks the view itself. A zero or positive index clicks that child, and the
     * view must then be a ViewGroup.
     */
    private fun click(id: Int, index: Int = -1) {
        val view = page.find<View>(id)
        (if (index < 0) view else (view as ViewGroup).getChildAt(index)).performClick()
        settle()
    }
    private fun result(id: Int): String = texts(page.find<View>(2131231319).findViewById(id)).joinToString()
    /**
     * The "steps" string collects markers such as cashier_launch, order_query and settled_paid.
     * The empty default keeps it non-null when nothing has been recorded.
     */
    private fun steps() = activity.getSharedPreferences("camera_payment_diagnostics", 0).getString("steps", "")!!

    /** From here on the server reports the orders paid: the tests' own stand-in for a settled payment. */
    private fun serverPaysOrders() {
        // Takes the server's private routes map by reflection and wraps the current query handler.
        // Each later query gets the old handler's answer with payment_status, status and success
        // overwritten, so orders queried after this call read as paid.
        val field = LocalApiServer::class.java.getDeclaredField("routes").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val routes = field.get(server) as MutableMap<String, Function<JsonObject, JsonObject>>
        val query = routes.getValue("/camera/pay/query")
        routes["/camera/pay/query"] = Function { body ->
            query.apply(body).apply { addProperty("payment_status", "PAID"); addProperty("status", 1); addProperty("success", 1) }
        }
    }

    /** Ticks the agreement and buys the yearly plan with Alipay, without login. */
    private fun buyYearWithAlipay() {
        open(config { addProperty("pay_login_required", false) })
        // Index 0 of the products and index 1 of the methods give vip_year and ALIPAY, as
        // choiceAgreementDialogAndLoginBeforeBuying asserts.
        click(PRODUCTS, 0)
        click(METHODS, 1)
        click(2131230796)
        click(2131230855)
        // A non-blank pendingOrderNo shows that an order was created.
        waitFor("the order") { tracker.paymentManager.pendingOrderNo.isNotBlank() }
    }

    private companion object {
        const val PRODUCTS = 2131231144
        const val METHODS = 2131231278
    }

    @Test
    fun offerShowsHeaderBenefitsPlansMethodsAndCountdown() {
        open { catalog ->
            val month = catalog.byPath("/camera/member/config").getAsJsonObject("subscription").getAsJsonArray("items")[0].asJsonObject
            month.addProperty("discount_countdown", 600)
            month.addProperty("discount_description", "限时优惠")
        }
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("开通会员", "全部玩法", "无水印", "优先制作", "年度会员", "月度会员", "¥19.9", "微信支付", "支付宝支付", "限时优惠")))
        assertEquals("vip_month", state.selectedId)
        waitFor("the countdown") { texts(page.binding!!.row3).joinToString("").startsWith("倒计时09:5") }
        assertEquals(View.VISIBLE, page.binding!!.row3.visibility)
    }

    @Test
    fun choiceAgreementDialogAndLoginBeforeBuying() {
        open()
        click(PRODUCTS, 0)
        click(METHODS, 1)
        assertEquals("vip_year" to "ALIPAY", state.selectedId to state.method)
        // The same buy tap without the agreement view tapped first must show the dialog with that
        // id.
        click(2131230855)
        assertEquals(View.VISIBLE, page.find<View>(2131230799).visibility)
        // Confirming the dialog agrees and buys; the remote config wants a signed-in buyer.
        page.find<View>(2131230799).findViewById<View>(2131230895).performClick()
        waitFor("the login page") { topPage() is PhoneLoginFragment }
        assertTrue(state.agreed && !state.agreementOpen)
        // A blank order number shows the purchase stopped at login and never reached an order.
        assertEquals("", tracker.paymentManager.pendingOrderNo)
    }

    @Test
    fun cancelledCashierShowsUnpaidWithRetryAndService() {
        // No PaidPayTask shadow is installed here, so the real cashier call runs and the outcome
        // is expected to be FAILED.
        open(config { addProperty("pay_login_required", false) })
        click(2131230796)
        click(2131230855)
        waitFor("the result") { state.outcome == PaymentResultType.FAILED }
        settle()
        assertEquals("未完成会员购买", result(R.id.state_model_layout_ready))
        assertEquals("重新支付", result(2131231275))
        assertTrue(steps().contains("cashier_launch") && steps().contains("settled_failed"))
        click(2131231361)
        assertEquals("在线客服", shadowOf(activity).nextStartedActivity.getStringExtra("title"))
        click(2131231275)
        // The retry must launch the cashier a second time: exactly two cashier_launch markers, and
        // again FAILED.
        waitFor("the second attempt") { Regex("cashier_launch").findAll(steps()).count() == 2 && state.outcome == PaymentResultType.FAILED }
    }

    @Test
    @Config(shadows = [PaidPayTask::class])
    fun orderIsQueriedOnReturnAndOnRequestUntilPaid() {
        buyYearWithAlipay()
        assertEquals(PaymentResultType.NONE, state.outcome)
        // Pausing and resuming the activity is expected to start the order query. The server still
        // reports the order unpaid, so the outcome becomes PENDING.
        activityController.pause().resume()
        waitFor("the unpaid order") { state.outcome == PaymentResultType.PENDING }
        settle()
        assertEquals("继续查询", result(2131231275))
        // From here the query reports paid, so the next tap on the same button should end in PAID.
        serverPaysOrders()
        click(2131231275)
        waitFor("the paid order") { state.outcome == PaymentResultType.PAID }
        settle()
        assertEquals("恭喜开通会员", result(R.id.state_model_layout_ready))
        assertTrue(steps().contains("settled_paid"))
        click(2131231275)
        assertTrue(topPage() is HomeFragment)
    }

    @Test
    @Config(shadows = [PaidPayTask::class])
    fun pendingPaymentResumesItsQueryWhenMainActivityIsRecreated() {
        buyYearWithAlipay()
        // recreate() returns a new activity, so the field is replaced. The new instance is
        // expected to query the pending order again.
        activity = activityController.recreate().get()
        waitFor("the query after recreation") { (topPage() as? MembershipFragment)?.getViewModel()?.uiState?.value?.outcome == PaymentResultType.PENDING }
        assertTrue(steps().contains("order_query"))
    }

    /** The bundled header video plays over its cover only while the page is resumed. */
    @Test
    fun headerVideoPlaysOverItsCoverWhileThePageIsResumed() {
        open()
        val video = page.find<CameraVideoView>(2131231374)
        waitFor("the header video") { video.player != null }
        val first = video.player!!
        assertTrue(video.isVisible && video.binding.cover.isVisible)
        // The player is expected to play a copy of the video kept in the cache directory.
        val file = java.io.File(activity.cacheDir, "camera_member_header_10100.mp4")
        assertEquals(android.net.Uri.fromFile(file).toString(), shadowOf(first.videoView).videoURIString)
        activity.navigate(Route("faq"))
        settle()
        // Leaving the page drops the player and suspends its VideoView. Returning builds a new
        // player, so the identity check uses !==.
        assertEquals(null, video.player)
        assertEquals(org.robolectric.shadows.ShadowVideoView.SUSPEND, shadowOf(first.videoView).currentVideoState)
        back()
        assertTrue(video.player != null && video.player !== first)
    }

    @Test
    fun reviewFlagOpensSettingsInsteadOfMembership() {
        // With this remote flag set, the member route is expected to lead to SettingsFragment
        // instead.
        startServer(edit = config { addProperty("huawei_review_enabled", true) })
        launch()
        waitFor("the home tab") { tab("home")?.isVisible == true }
        activity.navigate(Route("member"))
        settle()
        assertTrue(topPage() is SettingsFragment)
    }
}
