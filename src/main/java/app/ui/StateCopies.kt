package app.ui

import com.selrelio.core.model.Category
import com.selrelio.core.model.Home
import com.selrelio.core.model.Material

/** The Kotlin copy(...) form of MainBrowseState (a dress or effects tab's state, also called CategoryPageState). */
fun MainBrowseState.copy(
    categories: List<Category> = this.categories,
    selected: String = this.selected,
    materials: List<Material> = this.materials,
    loading: Boolean = this.loading,
    error: String = this.error,
    hasMore: Boolean = this.hasMore,
    page: Int = this.page,
    loaded: Boolean = this.loaded,
): MainBrowseState = MainBrowseState(mode, categories, selected, materials, loading, error, hasMore, page, loaded)

/** The Kotlin copy(...) form of MainHomeState (the home tab's state, also called TabUiState). */
fun MainHomeState.copy(
    data: Home = this.data,
    loading: Boolean = this.loading,
    error: String = this.error,
    loaded: Boolean = this.loaded,
): MainHomeState = MainHomeState(data, loading, error, loaded)
