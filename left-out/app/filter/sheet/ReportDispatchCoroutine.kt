/*
 * Wraps one call to reporter.b in a suspend function for launching.
 */
package app.filter.sheet

import app.ui.layout.p3

internal class ReportDispatchCoroutine(private val reporter: p3) {
    suspend fun run() {
        reporter.b()
    }
}
