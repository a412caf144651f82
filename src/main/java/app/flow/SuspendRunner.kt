/*
 * Runs one session call chosen by kind. Kind 0 returns the member config and 3 returns the FAQ
 * list after a sync attempt. Kinds 1, 2 and 4 sync only when uninitialized, and all other kinds
 * always sync.
 */
package app.flow

import app.di.SessionTracker
import java.util.concurrent.CancellationException

internal class SuspendRunner(
    private val sessionTracker: SessionTracker,
    private val kind: Int,
) {
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> sessionTracker.identitySyncer.getMemberConfig("")
        1, 2, 4 -> {
            if (!sessionTracker.initialized) {
                sessionTracker.syncWithRetry()
            }
            Unit
        }
        3 -> {
            // Sync errors other than cancellation are swallowed so the FAQ request still runs.
            runCatching { sessionTracker.syncWithRetry() }.onFailure { error -> 
                if (error is CancellationException) throw error
            } 
            sessionTracker.identitySyncer.getFaqList()
        }
        else -> {
            sessionTracker.syncWithRetry()
            Unit
        }
    }
}
