package app.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.camera.http.ApiException as ApiException2
import app.camera.loadMembership as logoutFlow
import app.di.SessionTracker
import app.flow.SuspendRunner
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.Feature
import com.selrelio.core.model.GenerationTask
import com.selrelio.core.model.Material
import com.selrelio.core.model.Page
import com.selrelio.core.model.PageOption
import com.selrelio.core.model.Product
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds one route page's screen state in a single MutableStateFlow and one-shot events in a
 * buffered channel. route.kind chooses which loader runs and what the primary button does. The
 * coroutine blocks launched on viewModelScope get this instance so they can update that state.
 */
class StudioViewModel(
    @JvmField val route: Route,
    private val graph: SessionTracker,
) : ViewModel() {
    /**
     * These functions are bound once to the graph's services, so the launched blocks can call them
     * without reaching into graph.
     */
    val observeFunction: (String) -> Flow<GenerationTask> = graph.remoteConfig::observe
    val detailFunction: suspend (String) -> Material = graph.identitySyncer::getMaterialDetail
    val materialsFunction: suspend (String, Int) -> Page<Material> = graph.identitySyncer::getMaterialPage
    val actionHandler: suspend () -> Unit = { SuspendRunner(graph, 2)() }
    @JvmField val state = MutableStateFlow(TaskUiState(title = route.title))
    @JvmField var featureCode = ""
    /**
     * With a BUFFERED channel, send suspends only when the buffer is full. receiveAsFlow hands
     * each event to a single collector, not to every collector.
     */
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val getState: StateFlow<TaskUiState> = state.asStateFlow()
    val events: Flow<Any> = eventChannel.receiveAsFlow()
    private var reloadJob: Job? = null
    private var pollJob: Job? = null
    var isVisible = false
    private var autoLoaded = false
    /**
     * Starts from the number of feed pages already loaded by the caller, or 0 when the route has
     * no feed.
     */
    var templateCount = route.templateFeed?.loadedPage ?: 0
    var currentPage = 0
    var selectedOption: PageOption? = null
    var selectedMaterial: Material? = null
    var selectedProduct: Product? = null
    @JvmField var coverUrl = ""
    @JvmField var prompt = ""
    private var prefetchJob: Job? = null
    private var previewJob: Job? = null
    /**
     * Goes up by one on each loadSelectedMaterial call, so a result that arrives late can tell
     * that a newer request has started since.
     */
    private var requestSeq = 0
    private var pollingTaskId = ""
    /**
     * Insertion order is kept, so the first key is always the oldest entry; the eviction in
     * loadMaterial depends on this.
     */
    private val materialCache = LinkedHashMap<String, Material>()
    /**
     * Callers that ask for the same id while its load is still running share one Deferred instead
     * of starting a second request.
     */
    private val pendingLoads = LinkedHashMap<String, Deferred<Material>>()

    init {
        // Duplicates are removed by id before the search, so the index points into the list that
        // is stored. Example: feed a,b,a,c with arg c becomes a,b,c and index 2. If the arg is not
        // in the feed, the templates stay empty.
        if (route.kind == "detail") {
            val feed = route.templateFeed?.items.orEmpty()
                .distinctBy { it.id }
            val page = feed.indexOfFirst { it.id == route.arg }
            if (page >= 0) {
                state.update {
                    it.copy(
                        templates = feed,
                        templateIndex = page,
                        templateHasMore = route.templateFeed?.hasMore == true,
                    )
                }
                applyMaterial(feed[page])
            }
        }
        // This runs after the material is applied, so a completed task's message, hero and primary
        // replace the material's values.
        route.completedTask?.let(::applyTask)
        restartObserving()
    }

    fun onTaskUpdated(task: GenerationTask) {
        applyTask(task)
        // Polling starts only while the page is visible and the task is still unsettled; otherwise
        // the update is only applied.
        if (isVisible && task.unsettled) {
            pollTask(task.task_id)
        }
    }

    fun findFeature(): Feature? {
        return Feature.entries.firstOrNull { it.key == route.arg }
    }

    fun restartObserving() {
        // The old loader is cancelled first, so at most one route loader writes state at a time.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch(block = RouteStateLoader(this, null))
    }

    fun loadTemplate(action: Boolean) {
        val feed = route.templateFeed
        val page = feed?.categoryId.orEmpty()
        // Paging only applies to detail routes that have a category and a further page.
        if (route.kind != "detail" || page.isBlank() || !state.value.templateHasMore) {
            return
        }
        // While a prefetch is running, more calls are dropped rather than queued.
        if (prefetchJob?.isActive == true) {
            return
        }
        prefetchJob = viewModelScope.launch(block = LoadNextPage(this, page, action, null))
    }

    fun navigate(route: Route) {
        viewModelScope.launch(block = NavigateRoute(this, route, null))
    }

    fun pollTask(id: String) {
        // Asking again for the id already being polled does nothing. A different id cancels the
        // running poll first.
        if (pollingTaskId == id && pollJob?.isActive == true) {
            return
        }
        pollJob?.cancel()
        pollingTaskId = id
        pollJob = viewModelScope.launch(block = RetryPolling(this, id, null))
    }

    fun prefetchIfNeeded() {
        // Prefetch starts when four or fewer templates remain from the current index. With 10
        // templates, index 6 gives 4 and loads; index 5 gives 5 and does not.
        if (state.value.templates.size - state.value.templateIndex <= 4) {
            loadTemplate(false)
        }
    }

    fun onPrimaryAction() {
        // An existing task takes precedence over route.kind. Viewable outputs are emitted, a
        // retryable task is resubmitted, and nothing else happens.
        val task = state.value.task
        if (task != null) {
            if (task.viewable) {
                viewModelScope.launch(block = EmitTaskOutputs(this, task, null))
            } else if (task.can_retry) {
                runAction(CreateGenerationTask(this, task, null, 0))
            }
            return
        }
        when (route.kind) {
            "feature", "detail" -> runAction(VmSubmitContinuation(this, null, 2))
            "member" -> selectedProduct?.let {
                viewModelScope.launch(block = EmitProductSelected(this, it, null))
            }
            "task" -> {
                val current = state.value.task ?: return
                if (current.viewable) {
                    viewModelScope.launch(
                        block = ReloadTaskOutputs(this, current, null),
                    )
                } else if (current.can_retry) {
                    runAction(CreateGenerationTask(this, current, null, 1))
                }
            }
        }
    }

    fun openRecords() {
        val task = state.value.task
        // A blank record_scope becomes "works". A null task or null scope falls back to the
        // feature's scope, and then to "works".
        val scope = task?.record_scope?.ifBlank { "works" }
            ?: findFeature()?.scope
            ?: "works"
        navigate(Route("works", scope, "生成记录"))
    }

    fun onLoadError(throwable: Exception) {
        state.update {
            it.copy(
                error = throwable.message ?: "请求失败，请重试",
                primary = if (
                    listOf("feature", "detail").contains(route.kind) &&
                    graph.initialized &&
                    graph.reporter.pendingTask() != null
                ) "继续确认制作结果" else it.primary,
            )
        }
        val apiException = throwable as? ApiException2
        // The membership page opens only when the API error asks for it and the review setting is
        // off. Any other exception just shows its message.
        if (
            apiException?.nextAction == "open_membership" &&
            !graph.getBooleanSetting("huawei_review_enabled", false)
        ) {
            navigate(Route("member", source = route.title))
        }
    }

    fun membershipCall() {
        // Runs at most once per view model: autoLoaded is set before the launch, so a failed load
        // is not retried by later calls.
        if (!isVisible || autoLoaded || !graph.initialized) {
            return
        }
        if (route.kind !in listOf("home", "dress", "effects", "mine", "member")) {
            return
        }
        autoLoaded = true
        viewModelScope.launch(block = ExposureTracker(this, null))
    }

    fun resetSettings() {
        state.update {
            it.copy(
                title = "设置",
                cards = listOf(
                    Card(id = "bind", title = "绑定手机号", route = Route(kind = "bind")),
                    Card(id = "privacy", title = "隐私政策"),
                    Card(id = "terms", title = "用户协议"),
                    Card(id = "cache", title = "清理缓存"),
                    Card(id = "version", title = "版本 1.0.1"),
                    Card(id = "logout", title = "退出登录"),
                ),
            )
        }
    }

    fun applyMaterial(material: Material) {
        // The hero prefers an image preview, then the cover. video is filled only for a video
        // preview. mediaRevision goes up on every call, so even unchanged URLs count as a new
        // revision.
        selectedMaterial = material
        val mediaItem = material.preview
        state.update {
            it.copy(
                title = material.name,
                message = if (material.generation_enabled) "" else "当前素材暂不可制作",
                hero = mediaItem?.takeIf { p ->
                    p.mime_type.startsWith("image/")
                }?.url ?: material.cover,
                primary = if (material.generation_enabled) "开始制作" else "",
                video = if (mediaItem != null && mediaItem.mime_type.startsWith("video/")) mediaItem.url else "",
                mediaRevision = it.mediaRevision + 1,
            )
        }
    }

    fun resetGeneration() {
        state.update { it.copy(error = "") }
        // pollJob is cleared here so that pollTask below cannot skip the restart because of its
        // same-id check.
        pollJob?.cancel()
        pollJob = null
        val task = state.value.task
        if (task != null) {
            pollTask(task.task_id)
        } else {
            // Without a task, the selected material's cache entry and pending load are dropped, so
            // the restarted loader fetches it fresh.
            selectedMaterial?.id?.let { id ->
                materialCache.remove(id)
                pendingLoads.remove(id)?.cancel()
            }
            restartObserving()
        }
    }

    suspend fun loadFeature() {
        val feature = findFeature() ?: throw IllegalStateException("未知功能")
        val page = graph.identitySyncer.productPage(feature)
        // The option is picked in this order: the one already selected, then the default, then the
        // first. An empty list leaves it null.
        selectedOption = page.options.firstOrNull { option ->
            option.item_id == state.value.selectedId
        } ?: page.options.firstOrNull { option ->
            option.is_default
        } ?: page.options.firstOrNull()
        state.update {
            val entities = page.options.map { option ->
                Card(
                    id = option.item_id,
                    title = option.name,
                    cover = option.coverUrl,
                    subtitle = option.description,
                    option = option,
                )
            }
            val current = selectedOption
            it.copy(
                title = feature.title,
                message = if (page.options.isEmpty()) "暂无可用选项" else page.description,
                hero = current?.coverUrl.orEmpty(),
                cards = entities,
                selectedId = current?.item_id.orEmpty(),
                primary = if (current != null && current.generation_enabled != false) "选择照片，开始制作" else "",
                colors = page.colors,
            )
        }
    }

    suspend fun loadMembership() {
        // With the review setting on, no products are fetched and selectedProduct keeps its
        // earlier value.
        if (graph.getBooleanSetting("huawei_review_enabled", false)) {
            state.update {
                it.copy(
                    title = "会员中心",
                    message = "当前暂不提供购买入口",
                )
            }
            return
        }
        val response = graph.identitySyncer.getMemberConfig("")
        val products = response.subscription.items
        selectedProduct = products.firstOrNull { item ->
            item.default_selected
        } ?: products.firstOrNull()
        state.update {
            val entities = products.map { r ->
                Card(
                    id = r.product_id,
                    title = r.title,
                    subtitle = "¥${r.price}  ${r.price_description}",
                    product = r,
                )
            }
            // The primary button appears only when some product could be selected.
            val description = if (selectedProduct == null) "" else "立即开通"
            it.copy(
                title = response.subscription.title.ifBlank { "会员中心" },
                message = if (response.subscription.configured) "" else "会员商品尚未配置",
                hero = "file:///android_asset/camera/media/mq_membership_header_poster.jpg",
                primary = description,
                cards = entities,
            )
        }
    }

    suspend fun loadSelectedMaterial() {
        val id = selectedMaterial?.id ?: route.arg
        // Example: call A takes sequence 1 and call B takes 2. A's result comes back while
        // requestSeq is 2, so A returns without writing any state.
        val requestHash = ++requestSeq
        val nextMaterial = loadMaterial(id)
        // A newer request or another selection has taken over meanwhile
        if (requestHash != requestSeq || (selectedMaterial?.id ?: route.arg) != id) {
            return
        }
        // An empty list becomes the loaded material alone. Otherwise the entry with a matching id
        // is replaced in place and order is kept.
        val items = state.value.templates.ifEmpty {
            listOf(nextMaterial)
        }.map { item ->
            if (item.id == id) nextMaterial else item
        }
        state.update { it.copy(templates = items) }
        applyMaterial(nextMaterial)
        prefetchIfNeeded()
        // The previous neighbour preload is cancelled before a new one starts, so only the latest
        // selection preloads.
        previewJob?.cancel()
        val state = state.value
        // The next neighbour comes first, then the previous one. At either end of the list
        // getOrNull leaves that one out.
        val neighbors = listOfNotNull(
            state.templates.getOrNull(state.templateIndex + 1),
            state.templates.getOrNull(state.templateIndex - 1),
        )
        // Only loads for the neighbours and the selected material stay pending
        val activeIds = (neighbors.map { it.id } + listOfNotNull(selectedMaterial?.id)).toSet()
        // The keys are copied first because entries are removed while iterating.
        pendingLoads.keys.toList()
            .filterNot { it in activeIds }
            .forEach { key -> pendingLoads.remove(key)?.cancel() }
        previewJob = viewModelScope.launch(block = MaterialUpdater(neighbors, this, null))
    }

    fun runAction(action: suspend () -> Unit) {
        // While busy is set, new actions are dropped rather than queued.
        if (state.value.busy) {
            return
        }
        state.update {
            it.copy(
                error = "",
                busy = true,
            )
        }
        viewModelScope.launch(
            block = ErrorHandlingCoroutine(action, this, null),
        )
    }

    fun applyTask(task: GenerationTask) {
        val responseBody = task.snapshot?.feature_code.orEmpty()
        val response = state.value.task
        // featureCode is replaced when a different task arrives or the snapshot carries a code. An
        // update to the same task with a blank code keeps the earlier value.
        if (response?.task_id != task.task_id || responseBody.isNotBlank()) {
            featureCode = responseBody
        }
        val asset = task.outputs.firstOrNull()
        state.update {
            it.copy(
                message = task.error_message.ifBlank {
                    task.stage_message.ifBlank {
                        if (task.status == "UNKNOWN") "提交结果待确认" else task.status
                    }
                },
                hero = if (asset != null && asset.mime_type?.startsWith("image/") == true) asset.url else "",
                cards = emptyList(),
                primary = if (task.viewable) "保存到相册" else if (task.can_retry) "重试制作" else "",
                task = task,
                video = if (asset != null && asset.mime_type?.startsWith("video/") == true) asset.url else "",
                outputs = task.outputs,
                mediaRevision = it.mediaRevision + 1,
            )
        }
    }

    suspend fun loadMaterial(id: String): Material {
        // A cache hit does not change insertion order, so eviction follows load order, not recent
        // use.
        materialCache[id]?.let { m ->
            return m
        }
        val req = pendingLoads.getOrPut(id) {
            // viewModelScope is supervised, so a failed load does not cancel the scope. await
            // rethrows the failure to every waiter.
            viewModelScope.async {
                detailFunction(id)
            }
        }
        try {
            val material = req.await()
            materialCache[id] = material
            // Keep at most 8 cached materials, dropping the oldest first
            while (materialCache.size > 8) {
                materialCache.remove(materialCache.keys.first())
            }
            return material
        } finally {
            // The entry is removed only once its load has finished and it is still the stored
            // Deferred. A caller cancelled mid-load leaves it for other waiters, and an entry
            // replaced meanwhile is not touched.
            if (req.isCompleted && pendingLoads[id] === req) {
                pendingLoads.remove(id)
            }
        }
    }

    suspend fun loadTasks(page: Int) {
        val response = graph.remoteConfig.listWorks(route.arg.ifBlank { "works" }, page)
        val mapped = response.list.map { task ->
            Card(
                id = task.task_id,
                title = task.snapshot?.title ?: "创作作品",
                cover = task.outputs.firstOrNull()?.cover_url?.ifBlank {
                    task.outputs.firstOrNull()?.url.orEmpty()
                }.orEmpty(),
                subtitle = task.stage_message.ifBlank {
                    task.error_message.ifBlank { task.status }
                },
                task = task,
            )
        }
        state.update {
            // Page 1 replaces the list; later pages are appended. distinctBy keeps the first card
            // for each id.
            val entities = (if (page == 1) mapped else it.cards + mapped).distinctBy { t -> t.id }
            it.copy(
                message = if (response.total == 0) "还没有作品，快去创作吧" else "",
                cards = entities,
                hasMore = response.has_more,
            )
        }
        // currentPage is set only after a successful load, so a failed page is requested again on
        // the next call.
        currentPage = page
    }

    // The names the route page's other files use for the members above.
    @JvmField val appContext: SessionTracker = graph
    val session: SessionTracker get() = graph
    val launchArgs: Route get() = route
    val uiState get() = state

    fun getKind(): String = route.kind

    fun launch(action: suspend () -> Unit) = runAction(action)

    suspend fun logout() = logoutFlow()

    suspend fun loadTask(card: Card) = emitCount(card)

    /**
     * reset starts again from page 1; otherwise the page after currentPage is loaded, for example
     * 4 after 3.
     */
    suspend fun loadTasks(reset: Boolean) = loadTasks(if (reset) 1 else currentPage + 1)

    suspend fun loadFeaturePage() = loadFeature()

    fun maybeLoadMembership() = membershipCall()

    val bindMode: Boolean get() = route.kind == "bind"

    /** After a phone login: the settings of the new account, then the mine page. */
    suspend fun finishLogin() {
        // Settings are refreshed before any event is sent. If the refresh throws, neither the
        // message nor the navigation goes out.
        graph.refreshSettings()
        eventChannel.send(MessageEvent("登录成功"))
        eventChannel.send(NavigateEvent(Route("mine", title = "我的")))
    }
}
