/*
 * Holds the home, dress, effects and mine state as MutableStateFlows, each exposed read-only, and
 * runs the loads that fill them in viewModelScope. The dress and effects browse states share one
 * scheme: each kind has a job slot in jobs and a counter in pageVersions. reloadPage and
 * changeCategory cancel the old job, raise the counter and launch a new load, and loadCategoryPage
 * drops any result whose version no longer matches. Writes that build on the previous state use
 * compareAndSet loops, so a change made between the read and the write is not lost.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.selrelio.caxjmeiqu.MyApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import com.selrelio.core.model.Category
import com.selrelio.core.model.Feature
import com.selrelio.core.model.Material
import com.selrelio.core.model.Page
import com.selrelio.core.model.ProductPage
import com.selrelio.core.model.TemplateSettings

import app.api.CameraRepository as MaterialRepository
import app.di.SessionTracker as AppGraph
import app.flow.SuspendRunner as PageLoaderFunction

import java.util.LinkedHashMap
import kotlinx.coroutines.flow.asStateFlow

/**
 * 换装与特效页的 ViewModel。
 * 管理类目、素材分页与用户状态。
 *
 * @param graph 应用依赖图
 */
class MaterialViewModel(val graph: AppGraph, application: Application) : AndroidViewModel(application) {

    /**
     * The form the default view-model factory builds (MainActivity's `by viewModels()`). With this
     * signature it passes the activity's own Application; for an (Application) constructor it would
     * go through AndroidViewModelFactory's process-wide instance, which keeps the first Application.
     */
    constructor(application: Application, savedState: SavedStateHandle) : this((application as MyApplication).appComponent, application)

    /**
     * Read through graph on every access, not stored.
     */
    val repository: MaterialRepository get() = graph.identitySyncer
    /** The loaders reach the repository as cacheHolder.repository. */
    val cacheHolder get() = this
    internal val pageLoader = PageLoaderFunction(graph, 5)

    // ── State & Flow ────────────────────────────────────────

    val tabState = MutableStateFlow(MainHomeState(null, false, 9))
    val tabFlow = tabState.asStateFlow()
    val dressState = MutableStateFlow(MainBrowseState(0, 0, false))
    val dressFlow = dressState.asStateFlow()
    val effectsState = MutableStateFlow(MainBrowseState(0, 0, false))
    val effectsFlow = effectsState.asStateFlow()
    /**
     * Filled once from graph.currentUser() at construction; the VIP flag comes from that user's
     * isVip().
     */
    val userState = MutableStateFlow(
        graph.currentUser().user.let { user ->
            MainMineState(user, false, emptyList<Any>(), user.isVip())
        }
    )
    val userFlow = userState.asStateFlow()

    // ── 协程任务管理 ─────────────────────────────────────────

    val jobs = LinkedHashMap<String, Job>()
    /**
     * Seeded with version 0 for "dress" and "effects"; any other key reads as 0 through the ?: 0
     * fallbacks.
     */
    val pageVersions = LinkedHashMap<String, Int>(H2.v_2.e0(2)).apply {
        putAll(arrayOf(Pair("dress", 0), Pair("effects", 0)))
    }
    var reloadFlag = false
    var loadJob: Job? = null
    /** Set once the Mine tab has asked for the session. */
    var pendingRefresh = false

    // ── 页面跳转联动 ─────────────────────────────────────────

    /** The tab shown now; "" while none is resumed. */
    val selectedTab = MutableStateFlow("")
    var currentTab: String
        get() = selectedTab.value
        set(value) { selectedTab.value = value }
    var lastTab = ""

    /**
     * Any string other than "dress" selects effectsState.
     */
    fun stateFor(s: String) = if (s == "dress") dressState else effectsState
    fun stateOf(kind: String) = stateFor(kind)
    fun load(mode: Int, kind: String, arg: String) = reloadPage(kind, mode, arg)
    fun select(kind: String, category: Category) = changeCategory(kind, category)

    /**
     * One coroutine runs both steps in turn, so loadBenefits starts only after refreshReviewFlag
     * returns.
     */
    init {
        viewModelScope.launch { refreshReviewFlag(this@MaterialViewModel); loadBenefits(this@MaterialViewModel) }
    }

    // ── 对外 Action ─────────────────────────────────────────

    fun loadUserData() {
        // A call is ignored while the previous home load is still active; a finished or cancelled
        // job allows a new one.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch { loadHome(this@MaterialViewModel) }
    }

    suspend fun loadCategoryPage(category: String, categoryId: Category, page: Int, version: Int) {
        // The hair feature in the effect category is loaded from the product page, whatever page
        // is asked for, and turned into a page by pageFromOptions.
        val newPage = if (categoryId.feature_code == "HAIR" && categoryId.location_key == "effectCategory") {
            repository.getProductPage(Feature.HAIR).pageFromOptions()
        } else {
            repository.getMaterialPage(categoryId.id, page)
        }
        // 版本号已变化说明请求已过期，丢弃结果
        if (pageVersions[category] != version) return
        val stateWrapper = stateFor(category)
        // If another writer changed the state between the read and compareAndSet, the loop runs
        // again from the fresh value.
        while (true) {
            val previousState = stateWrapper.value
            val list: List<Material>
            // Page 1 replaces the list; later pages build on the materials already held.
            if (page == 1) {
                list = newPage.list
            } else {
                val items = previousState.materials
                list = H2.i_2.H0(items, newPage.list)
            }
            // Keeps only the first material of each id: ids [4, 7, 4, 9] give [4, 7, 9], since the
            // second 4 finds its first match at index 0.
            val deduplicate = list.filterIndexed { i, material ->
                list.indexOfFirst { it.id == material.id } == i
            }
            val newState = previousState.copy(
                materials = deduplicate,
                loading = false,
                error = "",
                hasMore = newPage.has_more,
                page = page
            )
            if (stateWrapper.compareAndSet(previousState, newState)) break
        }
    }

    fun syncTabSelection() {
        // Nothing is reported before acceptance, when the b3.g_2.i1 check holds, or when the tab
        // has not changed since the last report.
        if (!graph.isAccepted()) return
        if (b3.g_2.i1(currentTab)) return
        if (lastTab == currentTab) return
        // lastTab is set before the name lookup, so a tab missing from the map is remembered and
        // not checked again.
        lastTab = currentTab
        val tabName = mapOf(
            Pair("home", "首页"),
            Pair("dress", "换装"),
            Pair("effects", "特效"),
            Pair("mine", "我的")
        )[currentTab] ?: return
        viewModelScope.launch { trackPageExposure(this@MaterialViewModel, tabName) }
    }

    /**
     * Generates Java overloads for the defaults; page defaults to the mode held in the current
     * state.
     */
    @JvmOverloads
    fun reloadPage(category: String, page: Int = stateFor(category).value.mode, preferred: String = "") {
        jobs[category]?.cancel()
        // Raising the version, say from 3 to 4, makes loadCategoryPage discard any late result
        // from the cancelled version-3 job.
        val currentVersion = (pageVersions[category] ?: 0) + 1
        pageVersions[category] = currentVersion
        val stateWrapper = stateFor(category)
        // A fresh state replaces the old one, so the earlier selection and materials are dropped.
        stateWrapper.value = MainBrowseState(page, 0, true)
        jobs[category] = viewModelScope.launch { selectCategory(category, page, this@MaterialViewModel, currentVersion, preferred) }
    }

    fun changeCategory(category: String, categoryName: Category) {
        // Choosing the category already selected does nothing, so no reload starts.
        if (stateFor(category).value.selected == categoryName.id) return
        jobs[category]?.cancel()
        val currentVersion = (pageVersions[category] ?: 0) + 1
        pageVersions[category] = currentVersion
        val stateWrapper = stateFor(category)
        while (true) {
            val previousState = stateWrapper.value
            val newState = previousState.copy(
                selected = categoryName.id,
                materials = emptyList(),
                loading = true,
                error = "",
                hasMore = false,
                page = 0
            )
            if (stateWrapper.compareAndSet(previousState, newState)) break
        }
        jobs[category] = viewModelScope.launch { loadCategoryFirstPage(this@MaterialViewModel, category, categoryName, currentVersion) }
    }

    /**
     * Ignored while a load is running or when the selected id matches none of the categories.
     */
    fun applyCategory(categoryId: Int, category: String) {
        val stateWrapper = stateFor(category)
        val checkState = stateWrapper.value
        if (checkState.loading) return
        val firstCategory = checkState.categories.firstOrNull { it.id == checkState.selected } ?: return
        // The version is not raised, so this load's result is kept unless a reload or category
        // change comes first.
        val currentVersion = pageVersions[category] ?: 0
        while (true) {
            val previousState = stateWrapper.value
            val newState = previousState.copy(loading = true, error = "")
            if (stateWrapper.compareAndSet(previousState, newState)) break
        }
        jobs[category] = viewModelScope.launch { loadCategoryPageSafely(this@MaterialViewModel, category, firstCategory, categoryId, currentVersion) }
    }

    // ── 私有转换 ─────────────────────────────────────────────

    private fun ProductPage.pageFromOptions(): Page<Material> {
        // A cover or preview that is null is left out of assets; generation_enabled is true only
        // when the option's value is exactly true, so null gives false.
        val materials = options.map { option ->
            Material(
                id = option.id,
                item_id = option.item_id,
                name = option.name,
                generation_enabled = option.generation_enabled == true,
                assets = listOfNotNull(
                    option.cover?.copy(role = "cover"),
                    option.preview?.copy(role = "material")
                ),
                settings = TemplateSettings(
                    feature_code = option.feature_code,
                    template_is_vip = option.is_vip,
                    input_rule = option.input_rule,
                )
            )
        }
        // All options become one page, and its size fills the count argument.
        return Page(materials, materials.size, 1, false)
    }
}
