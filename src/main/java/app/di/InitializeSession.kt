/*
 * Suspending wrapper that hands the tracker to SessionTracker.initialize.
 */
package app.di

internal suspend fun InitializeSession(owner: SessionTracker) {
    SessionTracker.initialize(owner)
}
