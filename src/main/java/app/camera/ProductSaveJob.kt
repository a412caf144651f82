/*
 * Starts a purchase for one product using the path picked by index, plus the folder and activity.
 * The class is itself a suspend function over a coroutine scope, so an instance can be passed
 * straight to a coroutine builder.
 */
package app.camera

import app.account.AssetUploader
import com.selrelio.core.model.Product
import java.util.ArrayList

internal class ProductSaveJob(
    private val owner: RouteFragment,
    private val listener: android.app.Activity,
    private val product: Product,
    private val paths: ArrayList<String>,
    private val index: Int,
    private val folder: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The continuation argument is dropped, so this behaves the same as the primary constructor.
     */
    constructor(owner: RouteFragment, listener: android.app.Activity, product: Product, paths: ArrayList<String>, index: Int, folder: String, continuation: kotlin.coroutines.Continuation<*>?) :
        this(owner, listener, product, paths, index, folder)

    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // Any failure, cancellation included, is swallowed.
        runCatching {
            // An index outside the list's range throws here, and runCatching absorbs that too.
            owner.session.loginRepository.startPurchase(product, paths.get(index), folder, listener)
        }
    }
}
