/*
 * Works out how long a product's discount countdown has left. The countdown runs in repeating
 * cycles from a start time, which is remembered for each product and cooldown both in memory and
 * in the CameraDatabase, so a new instance continues the same cycle.
 */
package app.feedback

import app.account.CameraDatabase
import com.selrelio.core.model.Product
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The member clock: role 0 of DataHolder, which R8 merged with library classes (see the README).
 */
class MemberClock {
    @JvmField
    var tag: Any? = null
    @JvmField
    var owner: Any? = null
    @JvmField
    var source: Any? = null
    @JvmField
    var buffer: Any? = null
    @JvmField
    var extra: Any? = null

    /**
     * calculateDelay casts each field to the type set here, so these fields must keep these types.
     */
    constructor(store: CameraDatabase) {
        this.owner = store
        this.tag = "https://app.example/:com.example.app"
        this.source = { System.currentTimeMillis() }
        this.buffer = LinkedHashMap<String, Long>()
        this.extra = Mutex()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun calculateDelay(memberProduct: Product?): Long {
        val mutex = extra as Mutex
        return mutex.withLock {
            val cooldownSeconds = memberProduct
                ?.discount_countdown
                ?.takeIf { it in 1..86400 }
                ?: 0
            // If there is no product, or the countdown is outside 1..86400 seconds, the result is
            // 0 and the store is not touched; withLock still releases the mutex on this return.
            if (memberProduct == null || cooldownSeconds == 0) return 0L

            val key = "member-clock:${tag as String?}:${memberProduct.product_id}:$cooldownSeconds"
            val nowMs = (source as () -> Long).invoke()
            val cache = buffer as LinkedHashMap<String, Long>
            val store = owner as CameraDatabase
            var startAt = cache[key] ?: store.getStringOrNull(key)?.toLongOrNull() ?: 0L
            // A start time that is missing, not positive, or later than now restarts the cycle at
            // now and is written to the store.
            if (startAt <= 0 || startAt > nowMs) {
                store.set(key, nowMs.toString())
                startAt = nowMs
            }
            cache[key] = startAt

            val delayMs = cooldownSeconds * 1000L
            val elapsedMs = (nowMs - startAt).coerceAtLeast(0L)
            // Example: with a 60 s cooldown started 150 s ago, the result is 60000 − (150000 %
            // 60000) = 30000 ms. At an exact multiple the full 60000 is returned, never 0.
            delayMs - (elapsedMs % delayMs)
        }
    }
}
