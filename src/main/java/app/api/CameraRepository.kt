/*
 * Wraps a camera API client so each network call posts the session's current identity under
 * "payload" to a fixed path, checks the reply's shape and parses it into model objects. Most
 * methods go through the private post helper, while getCommonConfig calls the client itself with
 * allowNoData set. The hair product page is the only cached result: getProductPage reads the
 * volatile field, then rechecks under the mutex. loadProductOptions regroups hair options by
 * walking getCategories and every getMaterialPage page.
 */
package app.api

import app.account.DeviceSession
import app.camera.http.ApiException
import app.camera.http.CameraApiClient
import app.flow.SortComparator
import app.identity.currentIdentity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.selrelio.core.model.Benefit
import com.selrelio.core.model.Category
import com.selrelio.core.model.Faq
import com.selrelio.core.model.Feature
import com.selrelio.core.model.Home
import com.selrelio.core.model.Material
import com.selrelio.core.model.MemberConfig
import com.selrelio.core.model.Page
import com.selrelio.core.model.PageOption
import com.selrelio.core.model.ProductPage
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CameraRepository(
    private val api: CameraApiClient,
    private val session: DeviceSession,
) {
    /**
     * Guards only the hair page load, so concurrent first callers fetch it once.
     */
    private val mutex = Mutex()
    /**
     * Volatile so the unlocked reads in getProductPage and hairProductPage see a page stored from
     * another thread. It is set only when options are non-empty, so an empty result is fetched
     * again next time.
     */
    @Volatile private var cachedHairPage: ProductPage? = null
    val hairProductPage: ProductPage? get() = cachedHairPage

    suspend fun getCommonConfig(): JsonObject {
        val identity = session.currentIdentity()
        return api.postJson("/common/config", mapOf("payload" to identity), allowNoData = true).asObject()
    }

    suspend fun getHome(): Home {
        val data = post("/camera/home")
        // The returned arrays are discarded; the keys are touched before parsing.
        listOf("banners", "popular", "effects").forEach { data.array(it) }
        return data.parse()
    }

    suspend fun getCategories(locationKey: String): List<Category> =
        post("/camera/categories", mapOf("location_key" to locationKey)).array("list").map { json ->
            json.string("id")
            // Both values are discarded; only the parse result is kept.
            json.string("name")
            json.parse<Category>()
        }

    suspend fun getProductPage(feature: Feature): ProductPage {
        // Non-hair features are fetched fresh on every call.
        if (feature != Feature.HAIR) return loadProductOptions(feature)
        // If two callers both see null, the first stores the page under the lock and the second
        // finds it on the inner check instead of loading again.
        return cachedHairPage ?: mutex.withLock {
            cachedHairPage ?: loadProductOptions(feature).also { if (it.options.isNotEmpty()) cachedHairPage = it }
        }
    }

    suspend fun getMaterialPage(categoryId: String, page: Int): Page<Material> {
        // Pages are 1-based; 0 throws IllegalArgumentException. The limit is fixed at 30.
        require(page > 0)
        val data = post("/camera/material/list", mapOf("category_id" to categoryId, "page" to page, "limit" to 30))
        val items = data.array("list").map { it.parse<Material>() }
        val meta = data.asObject()
        // Missing meta falls back to the reply itself: 12 items with no "total" gives total 12,
        // and a missing "page" gives 1.
        return Page(items, meta.get("total")?.asInt ?: items.size, meta.get("page")?.asInt ?: 1, data.boolean("has_more"))
    }

    suspend fun getMaterialDetail(id: String): Material {
        val item = post("/camera/material/detail", mapOf("material_id" to id))
        // A mismatch throws IllegalArgumentException, not ApiException.
        require(item.string("id") == id) { "素材详情身份不匹配" }
        return item.parse()
    }

    suspend fun getMemberConfig(platform: String): MemberConfig {
        val data = post("/camera/member/config", mapOf("payment_method" to platform))
        val root = data.asObject()
        val benefits = root.get("benefits") ?: throw ApiException("缺少会员权益")
        benefits.array("items")
        val subscription = root.get("subscription") ?: throw ApiException("缺少订阅配置")
        subscription.array("items")
        subscription.boolean("configured")
        val config = data.parse<MemberConfig>()
        // A repeated product id makes add return false. Price "19.9" passes, while "19." or ".5"
        // fails.
        val ids = mutableSetOf<String>()
        // Every plan needs a unique product id, a numeric price and, if present, a numeric coupon amount
        config.subscription.items.forEach { plan ->
            if (plan.product_id.isBlank() || !ids.add(plan.product_id) || !plan.price.matches(Regex("[0-9]+(\\.[0-9]+)?")) ||
                plan.coupon_amount.isNotBlank() && !plan.coupon_amount.matches(Regex("[0-9]+(\\.[0-9]+)?"))
            ) throw ApiException("会员商品价格数据异常")
        }
        // Only the plan order changes; the rest of the parsed config is returned as is.
        return config.copy(subscription = config.subscription.copy(items = config.subscription.items.sortedWith(SortComparator(2))))
    }

    suspend fun getBenefits(): List<Benefit> =
        post("/camera/mine/display").array("benefits").map { it.parse<Benefit>() }

    suspend fun getFaqList(): List<Faq> = post("/camera/faq/list").array("list").map { it.parse<Faq>() }

    suspend fun getFaqDetail(id: String): Faq {
        // The detail sits under "item"; a missing key throws ApiException.
        val item = post("/camera/faq/detail", mapOf("item_id" to id)).asObject().get("item")
            ?: throw ApiException("问题详情缺失")
        require(item.string("id") == id)
        return item.parse()
    }

    suspend fun loadProductOptions(feature: Feature): ProductPage {
        // Local options skip the request entirely.
        feature.localOptions()?.let { return ProductPage(feature.title, options = it) }
        val endpoint = when (feature) {
            Feature.PORTRAIT -> "portrait/styles"
            Feature.HAIR -> "hair/catalog"
            Feature.VIDEO -> "image-video/templates"
            else -> error("不支持的目录")
        }
        val data = post("/camera/$endpoint")
        data.array("options")
        val page = data.parse<ProductPage>()
        val colors = page.colors ?: emptyList()
        // Null title, description and colors become empty values.
        val localized = page.copy(title = page.title ?: "", description = page.description ?: "", colors = colors)
        if (feature != Feature.HAIR) return localized
        // Hair options are regrouped by hair style category, walking every material page of each category
        val options = mutableListOf<PageOption>()
        // Options are kept only if their id appears in some category's material pages. An option
        // found in two categories is added twice, and one found in none is dropped. Order follows
        // categories, then pages.
        getCategories("hairStyleCategory").forEach { category ->
            var current = 1
            // Page 1 is always fetched, even for an empty category.
            do {
                val materials = getMaterialPage(category.id, current)
                materials.list.forEach { material ->
                    localized.options.find { it.id == material.id }?.let { options += it.copy(group = category.name) }
                }
                current += 1
            } while (materials.has_more)
        }
        return localized.copy(options = options)
    }

    private suspend fun post(path: String, extra: Map<String, Any?> = emptyMap()): JsonElement {
        // Extra entries come after payload, so an extra "payload" key would replace the identity.
        val body = mapOf<String, Any?>("payload" to session.currentIdentity()) + extra
        return api.postJson(path, body)
    }
}
