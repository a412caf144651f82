/*
 * Casts consentFlowLazy's value to TelemetryReporter and reports its attributes; other types
 * throw.
 */
package app.di

import app.login.TelemetryReporter

internal suspend fun ReportConsent(owner: SessionTracker) {
    (owner.consentFlowLazy.value as TelemetryReporter).reportAttributes()
}
