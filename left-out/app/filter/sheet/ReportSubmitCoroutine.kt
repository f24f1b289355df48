/*
 * Wraps one call to reporter.b; ReportLaunchAction runs it for kind 0.
 */
package app.filter.sheet

import app.ui.layout.p3

internal class ReportSubmitCoroutine(private val reporter: p3) {
    suspend fun run() {
        reporter.b()
    }
}
