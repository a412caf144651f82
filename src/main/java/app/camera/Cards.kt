package app.camera

import com.selrelio.caxjmeiqu.ui.Route
import com.selrelio.core.model.GenerationTask
import com.selrelio.core.model.Material
import com.selrelio.core.model.PageOption
import com.selrelio.core.model.Product

/** Card with the defaults its Kotlin callers leave out; `category` is the cover under another name. */
fun Card(
    id: String,
    title: String,
    cover: String = "",
    subtitle: String = "",
    material: Material? = null,
    option: PageOption? = null,
    task: GenerationTask? = null,
    product: Product? = null,
    route: Route? = null,
    category: String = "",
): Card = Card(id, title, cover.ifEmpty { category }, subtitle, material, option, task, product, route, 0)
