package app.ui

import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.image.ImageLoader
import com.bumptech.glide.Glide
import com.selrelio.caxjmeiqu.MainActivity
import com.selrelio.caxjmeiqu.ui.Route
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseMainFragment(@LayoutRes resId: Int) : Fragment(resId) {

    abstract val pageKind: String

    override fun onResume() {
        super.onResume()
        with(getSharedViewModel()) {
            val user = repository.sessionManager.user
            // User and VIP state are refreshed on every resume.
            userState.update { it.copy(user = user, review = repository.getBoolean("huawei_review_enabled", false), vip = user.isVip()) }
            currentTab = pageKind
            syncTabSelection()
            when (pageKind) {
                "home" -> homeState.value.apply { if (!loaded) loadUserData() }
                "effects" -> effectsState.value.apply { if (!loaded && jobs["effects"]?.isActive != true) refreshTab("effects") }
                "dress" -> dressState.value.apply { if (!loaded && jobs["dress"]?.isActive != true) refreshTab("dress") }
                "mine" -> if (!pendingRefresh) { pendingRefresh = true; viewModelScope.launch { repository.sessionManager.awaitSession() } }
            }
        }
    }

    override fun onPause() {
        with(getSharedViewModel()) {
            // A tab is cleared only if this fragment still owns it. A late pause must not wipe the
            // tab that resumed after it.
            if (currentTab == pageKind) {
                currentTab = ""
                lastTab = ""
            }
        }
        super.onPause()
    }

    override fun onDestroyView() {
        val loader = imageLoader()
        // Pending image loads are cleared before the view is torn down.
        view?.allViews?.filterIsInstance<ImageView>()?.forEach(loader::clear)
        super.onDestroyView()
    }

    fun imageLoader(): ImageLoader = ImageLoader(Glide.with(this))
    fun getSharedViewModel(): MaterialViewModel = (requireActivity() as MainActivity).viewModel
    fun navigateTo(route: Route) {
        (requireActivity() as MainActivity).navigate(route)
    }
}
