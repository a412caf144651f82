package app.camera

import app.account.AssetUploader
import com.selrelio.core.model.Product
import java.util.ArrayList

internal class ProductSaveJob(
    private val owner: RouteFragment,
    private val listener: AssetUploader.SaveListener,
    private val product: Product,
    private val paths: ArrayList<String>,
    private val index: Int,
    private val folder: String,
) {
    suspend fun run() {
        // Any failure, cancellation included, is swallowed.
        runCatching {
            // An index outside paths throws inside runCatching, so it is dropped like any other
            // failure.
            owner.session.assetUploader().saveProduct(product, paths.get(index), folder, listener)
        }
    }
}
