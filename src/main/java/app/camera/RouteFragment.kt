/*
 * Splits its state by lifetime. binding and detailController exist only from onViewCreated to
 * onDestroyView, while the route, view model, card adapter, both result launchers and the pick and
 * save fields live as long as the fragment. onViewCreated wires the buttons, sets per-kind
 * visibility and, for detail and task kinds, puts a GenerationResultPanel in the content frame.
 * View-model state goes to render or to the panel, and one-shot events go to onEvent. onResume and
 * onPause report visibility to the view model and restart polling of unsettled tasks.
 */
package app.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.camera.result.GenerationResultPanel
import app.camera.result.MediaPreloader
import app.camera.result.PreviewClickListener
import app.camera.result.PreviewTouchListener
import app.camera.result.SwipeHintView
import app.di.SessionTracker
import app.flow.ActionHandler2
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.caxjmeiqu.MyApplication
import com.selrelio.caxjmeiqu.R
import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.Asset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The generic route page: every route kind MainActivity does not open itself (material detail,
 * task result, article, favorites, cards...). Detail and task routes show the result panel; the
 * other kinds show a title, a message and a list of cards.
 */
class RouteFragment : Fragment(R.layout.fragment_route) {
    /**
     * Computed once, on first access, by RouteProvider; the cast throws if the provider returns
     * anything other than a Route.
     */
    val route: Route by lazy { RouteProvider(0, this).invoke() as Route }
    val session: SessionTracker get() = (requireContext().applicationContext as MyApplication).appComponent
    val viewModel: StudioViewModel by viewModels { RouteProvider(1, this).invoke() as ViewModelProvider.Factory }

    private var binding: RouteBinding? = null
    /**
     * Set only for detail and task routes; while it is null, state is drawn by render instead of
     * the panel.
     */
    @JvmField var detailController: GenerationResultPanel? = null
    val content: GenerationResultPanel? get() = detailController
    val adapter by lazy { HomeAdapter(ActionHandler2(5, this)) }

    /**
     * Cleared and given a new limit in maxPhotoCount at each PickPhotosEvent before the picker
     * opens, so photos from an earlier request never mix in.
     */
    @JvmField val pendingItems = ArrayList<Uri>()
    @JvmField var maxPhotoCount = 1
    @JvmField var pendingFiles: List<Asset> = emptyList()

    /** Picks one photo at a time until maxPhotoCount are collected (ImagePickCallback mode 0). */
    @JvmField val cameraPermissionLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ImagePickCallback(0, this) as ActivityResultCallback<Uri?>)
    /**
     * Activity result launchers must be registered while the fragment is being created, which is
     * why both are field initializers rather than being set up in onViewCreated.
     */
    private val writePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ImagePickCallback(1, this) as ActivityResultCallback<Boolean>)

    fun requireBinding(): RouteBinding = binding ?: throw IllegalStateException("视图尚未创建")

    fun getViewLifecycle() = viewLifecycleOwner

    fun getAuthViewModel() = session

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = RouteBinding.bind(view)
        binding = b
        b.back.setOnClickListener(ButtonClickListener(3, this))
        b.retry.setOnClickListener(ButtonClickListener(1, this))
        b.more.setOnClickListener(ButtonClickListener(2, this))
        b.sendCode.setOnClickListener(ButtonClickListener(0, this))
        b.primary.setOnClickListener(ButtonClickListener(6, this))
        view.findViewById<View>(R.id.routeDelete).apply { isVisible = route.kind == "task"; setOnClickListener(ButtonClickListener(4, this@RouteFragment)) }
        b.cards.layoutManager = LinearLayoutManager(requireContext())
        b.cards.adapter = adapter
        val kind = route.kind
        // Text inputs appear for login, bind and feedback, but the code button and agreement box
        // appear only for login and bind, so feedback gets the inputs without them.
        b.primaryInput.isVisible = kind in listOf("login", "bind", "feedback")
        b.secondaryInput.isVisible = b.primaryInput.isVisible
        b.sendCode.isVisible = kind in listOf("login", "bind")
        b.agreementCheck.isVisible = b.sendCode.isVisible
        b.promptInput.isVisible = kind == "feature" && route.arg == "hair"
        b.more.isVisible = kind == "works"
        // Only these two kinds build the result panel and hide the plain page; every other kind
        // keeps the page and gets a white background from the activity.
        if (kind == "detail" || kind == "task") {
            val panel = GenerationResultPanel(this, route, viewModel, this)
            detailController = panel
            panel.pageIndicator = MediaPreloader(this)
            panel.templateGuide = SwipeHintView(this)
            panel.binding.pager.adapter = panel.listener
            // A swipe in the template preview selects that template: its detail and neighbours load.
            panel.binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val template = viewModel.state.value.templates.getOrNull(position)
                    // Ignores page changes the panel makes itself (updating), changes outside
                    // preview mode, positions past the template list and reselection of the
                    // current index. For example, with 3 templates, position 3 gets null from
                    // getOrNull and changes nothing.
                    if (panel.updating || !panel.isPreviewMode() || template == null || position == panel.currentIndex) return
                    viewModel.state.update { it.copy(templateIndex = position) }
                    viewModel.applyMaterial(template)
                    viewModel.restartObserving()
                }
            })
            (panel.binding.pager.getChildAt(0) as? RecyclerView)?.addOnItemTouchListener(PreviewTouchListener(panel))
            panel.binding.thumbnailPanel.icon.setOnClickListener(PreviewClickListener(panel, 0))
            panel.binding.caption.setOnClickListener(PreviewClickListener(panel, 2))
            panel.binding.label6.setOnClickListener(PreviewClickListener(panel, 3))
            panel.binding.label4.setOnClickListener(PreviewClickListener(panel, 4))
            panel.binding.subtitle.setOnClickListener(PreviewClickListener(panel, 5))
            b.content.addView(panel.view)
            b.page.isVisible = false
        } else {
            (requireActivity() as MainActivity).cacheBackground(this, ColorDrawable(Color.WHITE))
        }
        c3.BuildersKt.m(viewLifecycleOwner.lifecycleScope, null, InitCoroutine(this, null), 3)
    }

    override fun onResume() {
        super.onResume()
        viewModel.isVisible = true
        // Polling only runs while the page shows: a task still in progress is queried again.
        val task = viewModel.state.value.task
        // An unsettled task is polled again by its task_id. On a task route with no task loaded
        // yet, the route's arg serves as the id.
        if (task?.unsettled == true) {
            viewModel.pollTask(task.task_id)
        } else if (task == null && route.kind == "task") {
            viewModel.pollTask(route.arg)
        }
        viewModel.maybeLoadMembership()
    }

    override fun onPause() {
        viewModel.isVisible = false
        super.onPause()
    }

    /**
     * Both view-bound references are dropped here, so render and LoadingStarter return early or
     * fall back instead of touching the destroyed view.
     */
    override fun onDestroyView() {
        detailController = null
        binding = null
        super.onDestroyView()
    }

    /** The page for kinds without the result panel. */
    fun render(state: CameraState) {
        val b = binding ?: return
        b.title.text = state.title.ifBlank { route.title }
        b.message.text = state.message
        b.message.isVisible = state.message.isNotBlank()
        b.error.text = state.error
        b.error.isVisible = state.error.isNotBlank()
        b.retry.isVisible = state.error.isNotBlank()
        b.loading.isVisible = state.loading
        b.primary.text = state.primary
        // Form kinds always show the primary button, even with empty text; other kinds show it
        // only when the state gives it a label.
        b.primary.isVisible = state.primary.isNotBlank() || route.kind in listOf("login", "bind", "feedback")
        b.primary.isEnabled = !state.busy && !state.loading
        adapter.extra = state.selectedId
        adapter.items = state.cards
        adapter.notifyDataSetChanged()
    }

    fun onEvent(event: Any) {
        when (event) {
            is MessageEvent -> showMessage(event.message)
            is NavigateEvent -> (requireActivity() as MainActivity).navigate(event.route)
            is SaveEvent -> requestSave(event.assets.filterIsInstance<Asset>())
            is PickPhotosEvent -> {
                pendingItems.clear()
                maxPhotoCount = event.count
                cameraPermissionLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            is PurchaseEvent -> {
                val methods = ArrayList(event.product.payment_methods)
                // One method code gets its own label and every other code shares the second label.
                // Rows follow the copied list's order, so a row index maps to the same position in
                // the list given to PurchaseAgreementListener.
                AlertDialog.Builder(requireContext())
                    .setTitle("选择支付方式")
                    .setItems(methods.map { if (it == "ALIPAY") "支付宝" else "微信支付" }.toTypedArray(),
                        PurchaseAgreementListener(this, event.product, methods, event.source))
                    .show()
            }
        }
    }

    /** Saves the assets to the gallery, asking for the write permission first where it is needed. */
    fun requestSave(items: List<Asset>) {
        pendingFiles = items
        // The storage permission is checked only below Android 10 (Q); from Q on, the save starts
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            writePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return
        }
        // The save runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { BatchSaveJob(this@RouteFragment, items).run() }
    }

    /** The result panel's save (its `scope`). */
    fun save(items: List<Asset>) = requestSave(items)

    fun showMessage(message: String) {
        // context is null once the fragment is detached, and then the message is dropped rather
        // than throwing.
        context?.let { ToastUtil.showToast(it, message) }
    }

    suspend fun clearCache() {
        val context = requireContext().applicationContext
        // Glide's disk-cache clear must run off the main thread, hence the IO dispatcher. The
        // cacheDir entries are then deleted one by one, and a null listing deletes nothing.
        withContext(Dispatchers.IO) {
            Glide.get(context).clearDiskCache()
            context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }
        showMessage("缓存已清理")
    }
}
