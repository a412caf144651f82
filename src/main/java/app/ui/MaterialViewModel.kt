package app.ui

import c3.r0_2

import com.selrelio.core.model.Category
import com.selrelio.core.model.Feature
import com.selrelio.core.model.Material
import com.selrelio.core.model.Page
import com.selrelio.core.model.ProductPage
import com.selrelio.core.model.TemplateSettings

import common.PageLoaderFunction
import repository.MaterialRepository
import runtime.AppGraph

import java.util.LinkedHashMap
import kotlinx.coroutines.flow.asStateFlow

/**
 * 换装与特效页的 ViewModel。
 * 管理类目、素材分页与用户状态。
 *
 * @param graph 应用依赖图
 */
class MaterialViewModel(val graph: AppGraph) : androidx.lifecycle.ViewModel() {

    val cacheHolder = com.google.android.material.datepicker.h_2(graph.materialRepository)
    val pageLoader = PageLoaderFunction(graph, null, 5)

    // ── State & Flow ────────────────────────────────────────

    val tabState = f3.m_2.a(TabUiState())
    val tabFlow = tabState.asStateFlow()
    val dressState = f3.m_2.a(CategoryPageState())
    val dressFlow = dressState.asStateFlow()
    val effectsState = f3.m_2.a(CategoryPageState())
    val effectsFlow = effectsState.asStateFlow()
    val userState = f3.m_2.a(
        graph.userRepository.currentUser().let { user ->
            UserUiState(user, false, H2.r_2.a, user.isVip())
        }
    )
    val userFlow = userState.asStateFlow()

    // ── 协程任务管理 ─────────────────────────────────────────

    val jobs = LinkedHashMap<String, Any>()
    /**
     * Both keys start at version 0. Loads compare against these counters to detect requests that a
     * later one has superseded.
     */
    val pageVersions = LinkedHashMap<String, Int>(H2.v_2.e0(2)).apply {
        putAll(arrayOf(Pair("dress", 0), Pair("effects", 0)))
    }
    var reloadFlag = false
    var loadJob: r0_2? = null

    // ── 页面跳转联动 ─────────────────────────────────────────

    var currentTab = ""
    var lastTab = ""

    /**
     * Any key other than "dress" selects the effects state.
     */
    fun stateFor(s: String) = if (s == "dress") dressState else effectsState

    /**
     * Both jobs start as soon as the ViewModel is created, before any UI action.
     */
    init {
        c3.A_2.m(androidx.lifecycle.T_2.g(this), null, StartupLoadJob(this, null), 3)
        c3.A_2.m(androidx.lifecycle.T_2.g(this), null, StartupObserveJob(this, null), 3)
    }

    // ── 对外 Action ─────────────────────────────────────────

    fun loadUserData() {
        // A call is ignored while the previous loadJob's b() returns true.
        if (loadJob?.b() == true) return
        loadJob = c3.A_2.m(androidx.lifecycle.T_2.g(this), null, LoadUserJob(this, null), 3)
    }

    /**
     * The result is dropped when version no longer matches pageVersions[category], meaning a later
     * reload or category change has bumped it.
     */
    suspend fun loadCategoryPage(category: String, categoryId: Category, page: Int, version: Int) {
        // The hair effect category is built from product options, so page is ignored and the
        // result is always one final page.
        val newPage = if (categoryId.feature_code == "HAIR" && categoryId.location_key == "effectCategory") {
            (cacheHolder.a as MaterialRepository).productPage(Feature.HAIR).pageFromOptions()
        } else {
            (cacheHolder.a as MaterialRepository).categoryPage(categoryId.id, page)
        }
        // 版本号已变化说明请求已过期，丢弃结果
        if (pageVersions[category] != version) return
        val stateWrapper = stateFor(category)
        while (true) {
            val previousState = stateWrapper.value
            val list: List<Material>
            // Page 1 replaces the list. Later pages are appended to the materials already held.
            if (page == 1) {
                list = newPage.list
            } else {
                val items = previousState.materials
                list = H2.i_2.H0(items, newPage.list)
            }
            // Keeps the first occurrence of each id, so ids [1, 2, 2, 3] become [1, 2, 3]. The
            // cost grows quadratically with list length.
            val deduplicate = list.filterIndexed { i, material ->
                list.indexOfFirst { it.id == material.id } == i
            }
            val newState = previousState.copy(
                materials = deduplicate,
                isLoading = false,
                error = "",
                hasMore = newPage.has_more,
                currentPage = page
            )
            // Rebuilds from a freshly read state and retries until g accepts the previous/new
            // pair.
            if (stateWrapper.g(previousState, newState)) break
        }
    }

    fun syncTabSelection() {
        if (!graph.analyticsEnabled) return
        if (b3.g_2.i1(currentTab)) return
        // Reports only when the tab differs from the last one handled.
        if (lastTab == currentTab) return
        // This is set before the lookup. A tab missing from the map is therefore also skipped on
        // later calls until the tab changes.
        lastTab = currentTab
        val tabName = H2.v_2.g0(
            Pair("home", "首页"),
            Pair("dress", "换装"),
            Pair("effects", "特效"),
            Pair("mine", "我的")
        )[currentTab] ?: return
        c3.A_2.m(androidx.lifecycle.T_2.g(this), null, TabReportJob(this, tabName, null), 3)
    }

    /**
     * The state is replaced by a fresh loading state, which drops the loaded materials and the
     * category selection.
     */
    fun reloadPage(category: String, page: Int = stateFor(category).value.selectedTabIndex, preferred: String = "") {
        (jobs[category] as c3.b0_2?)?.a(null)
        // Bumping the version makes any load still in flight discard its result.
        val currentVersion = (pageVersions[category] ?: 0) + 1
        pageVersions[category] = currentVersion
        val stateWrapper = stateFor(category)
        stateWrapper.i(null, CategoryPageState(selectedTabIndex = page, isLoading = true))
        jobs[category] = c3.A_2.m(androidx.lifecycle.T_2.g(this), null, ReloadPageJob(category, page, this, currentVersion, preferred, null), 3)
    }

    fun changeCategory(category: String, categoryName: Category) {
        // Choosing the category that is already selected starts no reload.
        if (stateFor(category).value.selectedCategory == categoryName.id) return
        (jobs[category] as c3.b0_2?)?.a(null)
        val currentVersion = (pageVersions[category] ?: 0) + 1
        pageVersions[category] = currentVersion
        val stateWrapper = stateFor(category)
        while (true) {
            val previousState = stateWrapper.value
            val newState = previousState.copy(
                selectedCategory = categoryName.id,
                materials = H2.r_2.a,
                isLoading = true,
                error = "",
                hasMore = false,
                currentPage = 0
            )
            if (stateWrapper.g(previousState, newState)) break
        }
        jobs[category] = c3.A_2.m(androidx.lifecycle.T_2.g(this), null, ChangeCategoryJob(this, category, categoryName, currentVersion, null), 3)
    }

    fun applyCategory(categoryId: Int, category: String) {
        val stateWrapper = stateFor(category)
        val checkState = stateWrapper.value
        // Ignored while a load is running, so next-page requests never overlap.
        if (checkState.isLoading) return
        // Returns when the selected id is not among the loaded categories.
        val firstCategory = checkState.categories.firstOrNull { it.id == checkState.selectedCategory } ?: return
        // The version is read, not bumped. This load is discarded only if a reload or category
        // change happens first.
        val currentVersion = pageVersions[category] ?: 0
        while (true) {
            val previousState = stateWrapper.value
            val newState = previousState.copy(isLoading = true, error = "")
            if (stateWrapper.g(previousState, newState)) break
        }
        jobs[category] = c3.A_2.m(androidx.lifecycle.T_2.g(this), null, LoadMoreJob(this, category, firstCategory, categoryId, currentVersion, null), 3)
    }

    // ── 私有转换 ─────────────────────────────────────────────

    private fun ProductPage.pageFromOptions(): Page<Material> {
        // A null generation_enabled counts as false. A missing cover or preview is left out of
        // assets.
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
                    is_vip = option.is_vip,
                    input_rule = option.input_rule,
                )
            )
        }
        // Total equals the option count, on page 1, with no further pages.
        return Page(materials, materials.size, 1, false)
    }
}
