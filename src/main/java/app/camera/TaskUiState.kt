/*
 * Gives CameraState the Kotlin call forms the route page uses: a factory with every field
 * defaulted, a copy that takes the renamed parameters, and read-only aliases for the renamed
 * fields. The factory and the copy pass every value by position to the CameraState constructor, so
 * their argument lists must keep that constructor's order.
 */
package app.camera

import com.selrelio.core.model.GenerationTask
import com.selrelio.core.model.HairColor
import com.selrelio.core.model.Material
import com.selrelio.core.model.Asset

/**
 * The route page's state as the Kotlin files name it: CameraState, with `selectedId` for
 * `selectedOption` and `loadingMaterials` for `templateLoadingMore`.
 */
typealias TaskUiState = CameraState

/**
 * The defaults give an empty, idle state: blank strings, empty lists, false flags, null task,
 * index 0 and mediaRevision 0. Because the arguments are positional, selectedId lands in
 * selectedOption and loadingMaterials lands in templateLoadingMore.
 */
fun TaskUiState(
    title: String = "",
    loading: Boolean = false,
    error: String = "",
    message: String = "",
    hero: String = "",
    cards: List<Card> = emptyList(),
    categories: List<Any> = emptyList(),
    selectedCategory: String = "",
    selectedId: String = "",
    hasMore: Boolean = false,
    primary: String = "",
    busy: Boolean = false,
    submitting: Boolean = false,
    task: GenerationTask? = null,
    video: String = "",
    outputs: List<Asset> = emptyList(),
    colors: List<HairColor> = emptyList(),
    mediaRevision: Long = 0L,
    templates: List<Material> = emptyList(),
    templateIndex: Int = 0,
    loadingMaterials: Boolean = false,
    templateHasMore: Boolean = false,
): CameraState = CameraState(
    title, loading, error, message, hero, cards, categories, selectedCategory, selectedId, hasMore, primary, busy,
    submitting, task, video, outputs, colors, mediaRevision, templates, templateIndex, loadingMaterials, templateHasMore,
)

/**
 * Each parameter defaults to the current value, so a call changes only the fields it names.
 * Categories has no parameter and is always carried over from this state. Example: state.copy(busy
 * = false) keeps the same selectedOption and templateLoadingMore and rebuilds everything else
 * unchanged.
 */
fun CameraState.copy(
    title: String = this.title,
    loading: Boolean = this.loading,
    error: String = this.error,
    message: String = this.message,
    hero: String = this.hero,
    cards: List<Card> = this.cards,
    selectedCategory: String = this.selectedCategory,
    selectedId: String = this.selectedOption,
    hasMore: Boolean = this.hasMore,
    primary: String = this.primary,
    busy: Boolean = this.busy,
    submitting: Boolean = this.submitting,
    task: GenerationTask? = this.task,
    video: String = this.video,
    outputs: List<Asset> = this.outputs,
    colors: List<HairColor> = this.colors,
    mediaRevision: Long = this.mediaRevision,
    templates: List<Material> = this.templates,
    templateIndex: Int = this.templateIndex,
    loadingMaterials: Boolean = this.templateLoadingMore,
    templateHasMore: Boolean = this.templateHasMore,
): CameraState = CameraState(
    title, loading, error, message, hero, cards, categories, selectedCategory, selectedId, hasMore, primary, busy,
    submitting, task, video, outputs, colors, mediaRevision, templates, templateIndex, loadingMaterials, templateHasMore,
)

/**
 * These are read-only names that match the factory and copy parameters; a new value still has to
 * go through copy.
 */
val CameraState.selectedId: String get() = selectedOption
val CameraState.loadingMaterials: Boolean get() = templateLoadingMore

/** The task the delete confirmation acts on: the page's own task. */
val CameraState.pendingTask: GenerationTask? get() = task

/** The empty state the result panel starts from. */
fun CameraState(): CameraState = TaskUiState()
