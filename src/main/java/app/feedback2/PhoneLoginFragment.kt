/*
 * Drives the login page from LoginViewModel's LoginFormState. onViewCreated wires the views and
 * starts collectors in the view's lifecycle scope. renderState and applyProviderSettings redraw
 * the page from the form state and the remote provider settings. The auth methods start carrier,
 * WeChat or Huawei sign-in and report the outcome through the view model. The binding and the
 * per-view flags belong to one view, while the fragment-scoped view model outlives view
 * recreation.
 */
package app.feedback2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.MainPageBinding
import app.binding.ThumbnailBinding
import app.flow.FaqViewUpdater
import app.flow.ModelUpdater
import app.login.AuthAction
import app.login.AuthService
import app.login.OperatorAuthRevokedException
import app.ui.util.requireMainActivity
import app.ui.util.requireViewModel
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.sdk.HuaweiLoginActivity
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.LoginProviderSettings
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Phone login and phone binding (arg "binding"): landing with the carrier one-key login, then the
 * phone number and the SMS code; WeChat and Huawei sign-in; links to the agreements.
 */
class PhoneLoginFragment : Fragment(R.layout.fragment_phone_login) {
    /**
     * This is non-null only between onViewCreated and onDestroyView; the render methods return
     * early while it is null.
     */
    @JvmField var binding: MainPageBinding? = null
    /** Set while renderState writes the inputs, so the text watchers do not echo them back. */
    @JvmField var suppressTextEvents = false
    /** The finished state has been handled (FaqViewUpdater branch 3). */
    @JvmField var faqStateDirty = false
    /** The carrier one-key login runs once per view (LandingStateCheck). */
    @JvmField var carrierAttempted = false
    /**
     * This is set when the carrier attempt fails with a general error, and it makes renderState
     * show the form instead of the landing header. onViewCreated does not reset it, so it lasts
     * for the fragment instance.
     */
    @JvmField var carrierUnavailable = false

    /**
     * viewModels scopes the model to this fragment, so its form state and savedState entries
     * survive when the view is destroyed and rebuilt.
     */
    private val model by viewModels<LoginViewModel> { ModuleFactory(this, 0).invoke() as ViewModelProvider.Factory }

    fun getViewModel(): LoginViewModel = model

    /**
     * requireArguments throws if the fragment has no arguments; a missing "binding" key reads as
     * false, which means login mode.
     */
    private val isBinding: Boolean get() = requireArguments().getBoolean("binding")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view must be a FrameLayout or the cast throws. Which id each binding field
        // holds follows the constructor's parameter order, so the generic field names used below
        // map to those ids in that order.
        val b = MainPageBinding(
            view.findViewById(R.id.login_landing), view.findViewById(R.id.login_logo), view as FrameLayout,
            view.findViewById(R.id.login_title), view.findViewById<EditText>(R.id.login_phone),
            view.findViewById(R.id.login_other_phone), view.findViewById(R.id.login_resend),
            view.findViewById(R.id.login_submit), ThumbnailBinding.bind(view.findViewById(R.id.login_toolbar)),
            view.findViewById(R.id.login_providers), view.findViewById(R.id.login_wechat),
            view.findViewById(R.id.login_phone_row), view.findViewById(R.id.login_agreement),
            view.findViewById(R.id.login_huawei), view.findViewById<EditText>(R.id.login_code),
            view.findViewById(R.id.login_code_row), view.findViewById(R.id.login_agree_check),
            view.findViewById(R.id.login_agreement_text), view.findViewById(R.id.login_form),
            view.findViewById(R.id.login_privacy), view.findViewById(R.id.login_one_key),
            view.findViewById(R.id.login_column), view.findViewById(R.id.login_help),
        )
        binding = b
        // These flags are reset for each new view, so the finished state and the carrier attempt
        // are handled again after recreation.
        faqStateDirty = false
        carrierAttempted = false
        val title = if (isBinding) "绑定手机号" else "手机号登录"
        b.thumbnailPanel.label2.text = title
        b.title.text = title
        b.thumbnailPanel.icon.setOnClickListener(LoginClickListener(this, 2))
        (b.payload as View).setOnClickListener(LoginClickListener(this, 3))
        b.label1.setOnClickListener(LoginClickListener(this, 0))
        b.caption.setOnClickListener(LoginClickListener(this, 1))
        b.label2.setOnClickListener(LoginClickListener(this, 4))
        b.label3.setOnClickListener(LoginClickListener(this, 5))
        b.label4.setOnClickListener(LoginClickListener(this, 6))
        b.toolbar.setOnClickListener(LoginClickListener(this, 7))
        b.label5.setOnClickListener(LoginClickListener(this, 8))
        b.label6.setOnClickListener(LoginClickListener(this, 9))
        // The divider starts the carrier one-key login directly.
        b.divider.setOnClickListener { tryCarrierLogin() }
        b.subtitle.setOnClickListener { model.updateState(ModelUpdater(14) as (LoginFormState) -> LoginFormState) }
        // The phone and code inputs sit in the progressBar and overlay fields; renderState casts
        // the same fields.
        val phone = b.progressBar as EditText
        val code = b.overlay as EditText
        phone.addTextChangedListener(LoginTextWatcher(this, 0))
        phone.setOnEditorActionListener(LoginEditorActionListener(this, 0))
        code.addTextChangedListener(LoginTextWatcher(this, 1))
        code.setOnEditorActionListener(LoginEditorActionListener(this, 1))
        // Tied to the view's lifecycle owner, so the callback is removed with the view. While it
        // is enabled it takes every back press and sends it to onBackClick.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackClick()
        })

        // Every collector below runs in the view's lifecycle scope and is cancelled when the view
        // is destroyed.
        val tracker = requireViewModel()
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { model.stateFlow.collect(FaqViewUpdater(this@PhoneLoginFragment, 3, b)) }
        scope.launch { LifecycleCollector(this@PhoneLoginFragment)(this) }
        scope.launch { ObserveCameraStateJob(this@PhoneLoginFragment)() }
        scope.launch { ObserveLoadingStateJob(this@PhoneLoginFragment)() }
        scope.launch {
            // combine emits only after both flows have produced a value, and then again on every
            // change of either one. Each emission pairs the provider settings with the keyboard
            // inset.
            combine(tracker.settings, requireMainActivity().insetsFlow) { settings, insets -> settings to insets.keyboard }
                .collect(LoginEventHandler(this@PhoneLoginFragment, 3))
        }
        scope.launch { AwaitResumedLifecycle(this@PhoneLoginFragment)() }
    }

    override fun onDestroyView() {
        // Releases the views so nothing holds them after the view is gone.
        binding = null
        super.onDestroyView()
    }

    /** Shows the views of the state's stage and writes the inputs without echoing them back. */
    fun renderState(state: LoginFormState) {
        val b = binding ?: return
        // Example: at LANDING the landing header shows unless the carrier attempt failed, and then
        // the form pager shows instead. At PHONE or CODE the pager shows, and the code row appears
        // only at CODE.
        val landing = state.stage == LoginStage.LANDING
        b.header.isVisible = landing && !carrierUnavailable
        b.pager.isVisible = !landing || carrierUnavailable
        b.space.isVisible = state.stage == LoginStage.CODE
        // The text is written only when it differs, which keeps the cursor and the watchers quiet
        // on unchanged values. When a write happens, the cursor is moved to the end.
        suppressTextEvents = true
        for ((input, text) in listOf(b.progressBar as EditText to state.phone, b.overlay as EditText to state.code)) {
            if (input.text.toString() != text) {
                input.setText(text)
                input.setSelection(text.length)
            }
        }
        suppressTextEvents = false
        // The busy check comes first, so while a request runs the button shows the wait text
        // whatever the stage is. After that the label depends on the stage and on the binding
        // mode.
        b.label1.text = when {
            state.busy -> "请稍候…"
            state.stage != LoginStage.CODE -> "获取验证码"
            isBinding -> "绑定"
            else -> "登录"
        }
        b.label1.isEnabled = !state.busy
        // Example: with remaining 30 the caption shows the 30-second countdown and stays disabled.
        // It becomes clickable only at 0 and when the page is not busy.
        b.caption.text = if (state.remaining > 0) "${state.remaining}秒后重新获取" else "重新获取验证码"
        b.caption.isEnabled = state.remaining == 0 && !state.busy
        b.label4.text = if (state.agreed) "☑" else "☐"
        b.label4.isSelected = state.agreed
    }

    /** WeChat stays hidden without an app id; Huawei only where the remote setting and the device allow it. */
    fun applyProviderSettings(settings: LoginProviderSettings, keyboard: Int) {
        val b = binding ?: return
        b.label2.isVisible = settings.wechatAppId.isNotBlank()
        b.label3.isVisible = requireViewModel().isHuaweiVisible()
        // The provider row is hidden when neither button is visible.
        b.actions.isVisible = b.label2.isVisible || b.label3.isVisible
        // Bottom padding equal to the keyboard inset keeps the form above the keyboard.
        b.root.setPadding(0, 0, 0, keyboard)
    }

    fun onBackClick() {
        // The page is popped only when ensureAgreed answers false; when it answers true, the back
        // press is consumed and nothing else happens here.
        if (!model.ensureAgreed()) parentFragmentManager.popBackStack()
    }

    fun onHelpClick() {
        requireMainActivity().navigate(Route("faq"))
    }

    /** Sends the WeChat sign-in request; answers its request id, or null when it could not start. */
    fun requestWechatAuth(): String? {
        // If the agreement check fails, no request is made and null is returned.
        if (!model.checkAgreement()) return null
        return try {
            // The returned request id is stored under "wechatRequest" in the view model's saved
            // state. Any exception becomes the page error, with a default text when it has no
            // message.
            requireViewModel().stateHolder().login(requireActivity(), isBinding)
                .also { model.savedState["wechatRequest"] = it }
        } catch (error: Exception) {
            model.showError(error.message ?: "授权失败")
            null
        }
    }

    /** Opens the Huawei sign-in page; from the login page's own button the agreement must be ticked. */
    fun requestHuaweiAuth(fromPage: Boolean): String? {
        // When fromPage is false, as in the carrier flow's callback below, the agreement check is
        // skipped.
        if (fromPage && !model.checkAgreement()) return null
        // Each attempt gets a new id, which is saved under "huaweiRequest" and sent to the
        // activity as the "request" extra.
        val request = UUID.randomUUID().toString()
        model.savedState["huaweiRequest"] = request
        startActivity(
            Intent(requireContext(), HuaweiLoginActivity::class.java)
                .putExtra("binding", isBinding)
                .putExtra("request", request),
        )
        return request
    }

    /** The carrier one-key login: a token from the carrier's page signs in, anything else leads to the phone form. */
    fun tryCarrierLogin() {
        val tracker = requireViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // Cancellation is rethrown so that leaving the view ends the attempt normally.
            val token = try {
                AuthService(requireContext(), tracker).login({ requestHuaweiAuth(false) }, { requestWechatAuth() })
            } catch (error: CancellationException) {
                throw error
            } catch (error: OperatorAuthRevokedException) {
                // Only the other-phone action moves on with startCarrierLogin; any other action
                // leaves the page as it is.
                if (error.action == AuthAction.OTHER_PHONE) model.startCarrierLogin()
                return@launch
            } catch (error: Exception) {
                // Any other failure marks the carrier as unavailable, calls startCarrierLogin and
                // shows the error, falling back to a default text.
                carrierUnavailable = true
                model.startCarrierLogin()
                model.showError(error.message ?: "运营商认证失败，请使用验证码登录")
                return@launch
            }
            // Reached only when the carrier returned a token.
            model.loginWithToken(token)
        }
    }
}
