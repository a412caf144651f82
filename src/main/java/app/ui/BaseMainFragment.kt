/*
 * Base for the main screen's tab fragments. On resume, each one refreshes the user state in the
 * activity-scoped MaterialViewModel, marks its kind as the current tab and starts a first load for
 * that tab. On pause, it clears that tab mark, and when its view is destroyed it clears every
 * image view. Subclasses supply the layout and kind.
 */
package app.ui

import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.image.ImageLoader
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.caxjmeiqu.ui.Route
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseMainFragment(@LayoutRes resId: Int) : Fragment(resId) {

    abstract val kind: String

    override fun onResume() {
        super.onResume()
        with(getSharedViewModel()) {
            val user = graph.currentUser().user
            userState.update { MainMineState(user, graph.getBooleanSetting("huawei_review_enabled", false), it.benefits, user.isVip()) }
            currentTab = kind
            syncTabSelection()
            // Effects and dress reload only when not yet loaded and no job under that key is still
            // active, so repeated resumes start no duplicate loads. Mine sets pendingRefresh
            // before launching, and runCatching drops sync failures.
            when (kind) {
                "home" -> tabState.value.apply { if (!loaded) loadUserData() }
                "effects" -> effectsState.value.apply { if (!loaded && jobs["effects"]?.isActive != true) reloadPage("effects") }
                "dress" -> dressState.value.apply { if (!loaded && jobs["dress"]?.isActive != true) reloadPage("dress") }
                "mine" -> if (!pendingRefresh) { pendingRefresh = true; viewModelScope.launch { runCatching { graph.syncWithRetry() } } }
            }
        }
    }

    override fun onPause() {
        with(getSharedViewModel()) {
            // Clearing happens only while this tab is still current, so a late pause arriving
            // after another tab's resume keeps that tab's mark.
            if (currentTab == kind) {
                currentTab = ""
                lastTab = ""
            }
        }
        super.onPause()
    }

    override fun onDestroyView() {
        val loader = imageLoader()
        view?.allViews?.filterIsInstance<ImageView>()?.forEach(loader::clear)
        super.onDestroyView()
    }

    fun imageLoader(): ImageLoader = ImageLoader(Glide.with(this))
    fun getImageLoader(): ImageLoader = imageLoader()
    /** The activity's MaterialViewModel: the one MainActivity makes with `by viewModels()`. */
    fun getSharedViewModel(): MaterialViewModel = ViewModelProvider(requireActivity())[MaterialViewModel::class.java]
    fun navigateTo(route: Route) {
        (requireActivity() as MainActivity).navigate(route)
    }
}
