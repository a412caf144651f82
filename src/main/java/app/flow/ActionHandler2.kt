/*
 * Turns one integer kind into one of several behaviours behind a single function object, with
 * target as the captured receiver and p1 as the call argument. Some kinds build view models from
 * CreationExtras by pairing a SavedStateHandle with the fragment's session tracker. Others are
 * pure state reducers that return a copied state. The rest react to taps on cards or materials by
 * navigating or updating view-model state. The kind passed to the constructor must match the
 * runtime types of target and p1, or the casts throw ClassCastException.
 */
package app.flow

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.Material
import com.selrelio.core.model.MemberConfig
import com.selrelio.core.model.Product
import com.selrelio.core.model.ProductPage
import app.camera.Card
import app.camera.RouteFragment
import app.camera.TemplateFeed
import app.camera.copy
import app.generation.AgeResultFragment
import app.generation.FeatureStageState
import app.generation.TimeLabViewModel
import app.feedback2.FaqFragment
import app.feedback2.FaqViewModel
import app.feedback2.FeedbackFragment
import app.feedback2.FeedbackStore
import app.feedback2.ImagePickerViewModel
import app.feedback2.LoginViewModel
import app.feedback2.PhoneLoginFragment
import app.feedback2.SettingsFragment
import app.login.PaymentResultType
import app.login.PurchaseState
import app.ui.EffectsFragment
import app.ui.util.requireMainActivity
import app.ui.util.requireViewModel as requireSessionTracker
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The kind is fixed at construction, so one instance always runs the same branch; target stays the
 * same object for every call.
 */
class ActionHandler2(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Any {

    /**
     * Every branch returns a non-null value: a new view model or store, a copied state, a string,
     * or Unit for branches that only cause side effects.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val extras = p1 as CreationExtras
                val handle = extras.createSavedStateHandle()
                val fragment = target as MembershipFragment
                // requireArguments throws when the fragment has no arguments bundle, but a missing
                // "source" key only yields an empty string through orEmpty.
                return MembershipViewModel(
                    graph = fragment.requireSessionTracker(),
                    savedStateHandle = handle,
                    sourceArg = fragment.requireArguments().getString("source").orEmpty()
                )
            }

            1 -> {
                val state = p1 as MembershipState
                val product = target as Product
                // Marks a new purchase as started and clears the previous outcome; a null or blank
                // product title falls back to the fixed label.
                return state.copy(
                    purchasing = true,
                    outcome = PaymentResultType.NONE,
                    paymentMessage = "正在创建订单…",
                    purchasedTitle = product.title
                        .takeUnless(String::isNullOrBlank) ?: "会员"
                )
            }

            2 -> {
                val state = p1 as MembershipState
                val purchase = target as PurchaseState
                // Copies only the busy flag and message from the purchase, leaving the outcome and
                // the other fields as they were.
                return state.copy(
                    purchasing = purchase.busy,
                    paymentMessage = purchase.message
                )
            }

            3 -> {
                val state = p1 as MembershipState
                val config = target as MemberConfig
                val products = config.subscription.items
                // The selection falls back in order: the product still matching selectedId, then
                // the one flagged default_selected, then the first one. For example, a previous
                // "p2" against items [p1 (default), p3] selects p1. An empty list leaves selected
                // null, which makes selectedId "" and methods empty.
                val matched = products.firstOrNull { item -> item.product_id == state.selectedId }
                val selected = matched
                    ?: products.firstOrNull { item -> item.default_selected }
                    ?: products.firstOrNull()
                // Keeps only the two supported method codes, in their original order and without
                // duplicates; ["ALIPAY", "CARD", "ALIPAY", "WECHAT"] becomes ["ALIPAY", "WECHAT"].
                val methods = selected?.payment_methods
                    .orEmpty()
                    .filter { method -> method == "WECHAT" || method == "ALIPAY" }
                    .distinct()
                // optionStyle becomes 0 for any value other than 1. A heading that is blank or
                // equal to the generic subscription title is replaced by the fixed heading. If the
                // saved method was "ALIPAY" but the old product is gone, method becomes the first
                // supported method of the new selection, or "" when there is none.
                return state.copy(
                    products = products,
                    benefits = config.benefits.items
                        .filter { benefit -> benefit.enabled }
                        .sortedWith(SortComparator(0)),
                    heading = config.subscription.title.orEmpty()
                        .takeIf { title -> title.isNotBlank() && title != "会员订阅" }
                        ?: "开通会员解锁无限可能",
                    optionStyle = if (config.subscription.option_style == 1) 1 else 0,
                    selectedId = selected?.product_id.orEmpty(),
                    // The previous method is kept only when the previously selected product is still offered.
                    method = state.method.takeIf { m -> matched != null && m in methods }
                        ?: methods.firstOrNull().orEmpty(),
                    configured = config.subscription.configured
                )
            }

            4 -> {
                // Element formatter used when printing a collection that may contain itself.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }

            5 -> {
                val card = p1 as Card
                val fragment = target as RouteFragment
                // Three card ids are handled directly and return early. Any other card is
                // dispatched on the first non-null of route, material, option, task and product,
                // then on the logout id, and finally on loadTask.
                when (card.id) {
                    "terms" -> {
                        val activity = fragment.activity as MainActivity
                        activity.openDocument("http://legal.example/p/app/terms", "")
                        return Unit
                    }

                    "cache" -> {
                        // Launched on the view lifecycle scope, so clearCache is cancelled if the
                        // fragment's view is destroyed first.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.clearCache()
                        }
                        return Unit
                    }

                    "privacy" -> {
                        val activity = fragment.activity as MainActivity
                        activity.openDocument("https://legal.example/p/app/privacy", "")
                        return Unit
                    }
                }
                val viewModel = fragment.viewModel
                // The current route is read before any navigate call, so the detail route records
                // the kind of the screen the tap came from.
                val from = viewModel.route
                val route = card.route
                if (route != null) {
                    viewModel.navigate(route)
                } else {
                    val material = card.material
                    if (material != null) {
                        viewModel.navigate(
                            Route("detail", material.id, card.title, from.kind)
                        )
                    } else {
                        val state = viewModel.state
                        val option = card.option
                        if (option != null) {
                            // Inside a feature screen the option is selected in place instead of
                            // navigating. Only an explicit generation_enabled == false disables
                            // it; null counts as enabled, so a null flag still shows the
                            // description and the start-button label.
                            if (from.kind == "feature") {
                                viewModel.selectedOption = option
                                state.update { current ->
                                    current.copy(
                                        message = if (option.generation_enabled == false) "当前选项暂不可制作"
                                        else option.description,
                                        hero = option.getCoverUrl(),
                                        selectedId = option.item_id,
                                        primary = if (option.generation_enabled != false) "选择照片，开始制作" else ""
                                    )
                                }
                            } else {
                                viewModel.navigate(Route("feature", "hair", "发型试戴", "effects"))
                            }
                        } else {
                            val task = card.task
                            if (task != null) {
                                // The task route carries the card's task and keeps the fromMine
                                // flag of the origin route.
                                viewModel.navigate(
                                    Route(
                                        "task",
                                        task.task_id,
                                        card.title,
                                        completedTask = card.task,
                                        fromMine = from.fromMine
                                    )
                                )
                            } else {
                                val product = card.product
                                if (product != null) {
                                    // A product card only records the choice and updates the
                                    // message; nothing is bought here.
                                    viewModel.selectedProduct = product
                                    state.update { current ->
                                        current.copy(
                                            message = "已选择：${card.title}"
                                        )
                                    }
                                } else if (card.id == "logout") {
                                    viewModel.runAction {
                                        viewModel.logout()
                                    }
                                } else {
                                    // Runs on the view model's scope rather than the view's, so
                                    // the load is not tied to this fragment view's lifecycle.
                                    viewModel.viewModelScope.launch {
                                        viewModel.loadTask(card)
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            6 -> {
                val extras = p1 as CreationExtras
                val handle = extras.createSavedStateHandle()
                val fragment = target as FaqFragment
                // Same factory pattern as kind 0, without reading any fragment arguments.
                return FaqViewModel(
                    fragment.requireSessionTracker(),
                    handle
                )
            }

            7 -> {
                val extras = p1 as CreationExtras
                val fragment = target as FeedbackFragment
                return ImagePickerViewModel(
                    fragment.requireSessionTracker(),
                    extras.createSavedStateHandle()
                )
            }

            8 -> {
                val extras = p1 as CreationExtras
                val fragment = target as PhoneLoginFragment
                // requireArguments throws if the fragment has no arguments bundle; a missing
                // "binding" key reads as false.
                return LoginViewModel(
                    graph = fragment.requireSessionTracker(),
                    savedState = extras.createSavedStateHandle(),
                    isDebugMode = fragment.requireArguments().getBoolean("binding")
                )
            }

            9 -> {
                val fragment = target as SettingsFragment
                // Unlike the other factories, this one ignores p1 and needs no SavedStateHandle.
                val tracker = fragment.requireSessionTracker()
                return FeedbackStore(tracker)
            }

            10 -> {
                val features = p1 as FeatureStageState
                val detail = target as ProductPage
                // Uses the same fallback chain as kind 3: the option matching the current
                // selection, then is_default, then the first option; an empty list gives an empty
                // reference.
                val selected = detail.options
                    .firstOrNull { option -> option.item_id == features.selected }
                    ?: detail.options.firstOrNull { option -> option.is_default } ?: detail.options.firstOrNull()
                val options = detail.options
                val colors = detail.colors
                val reference = selected?.item_id.orEmpty()
                // The current group is kept only if some option's group equals it, with a blank
                // group counting as "写真". Otherwise the selected option's group is used under the
                // same blank rule. For example, group "A" with options in groups ["", "B"] falls
                // back to the selected option's group.
                val groupId = features.group
                    ?.takeIf { id ->
                        detail.options.any { option -> option.group.ifBlank { "写真" } == id }
                    }
                    ?: selected?.group?.ifBlank { "写真" }.orEmpty()
                // A color already chosen is kept; otherwise the original color's id is used, or ""
                // when no color is marked original.
                val colorId = features.color.ifBlank {
                    detail.colors.firstOrNull { color -> color.is_original }?.id.orEmpty()
                }
                return FeatureStageState.`copy$default`(
                    features, options, colors, reference, groupId, 0, null, null, null,
                    colorId, false, false, "", false, false, 14064
                )
            }

            11 -> {
                val extras = p1 as CreationExtras
                val fragment = target as AgeResultFragment
                return TimeLabViewModel(
                    fragment.requireSessionTracker(),
                    extras.createSavedStateHandle(),
                    fragment.requireArguments().getString("source").orEmpty()
                )
            }

            else -> {
                val material = p1 as Material
                val fragment = target as EffectsFragment
                // Materials whose item_id has the "hair:" prefix open the hair feature route
                // instead of a detail page.
                val route = if (material.item_id.startsWith("hair:")) {
                    Route("feature", "hair", source = "effects")
                } else {
                    val currentState = fragment.getSharedViewModel().stateFor(fragment.kind).value
                    val feature = fragment.kind
                    // The detail route carries a snapshot of the current list state: its
                    // materials, selection, page and hasMore flag, all taken from the shared view
                    // model for this fragment's kind.
                    Route(
                        "detail",
                        material.id,
                        material.name,
                        feature,
                        templateFeed = TemplateFeed(
                            currentState.materials,
                            currentState.selected,
                            currentState.page,
                            currentState.hasMore
                        )
                    )
                }

                fragment.navigateTo(route)
                return Unit
            }
        }
    }
}
