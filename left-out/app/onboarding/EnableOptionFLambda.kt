/*
 * Runs getReportReasonsUseCase through runInDispatcher with true as its argument.
 */
package app.onboarding

suspend fun PrefetchAllUseCase.enableOptionF(): Result<*> {
    return runInDispatcher(getReportReasonsUseCase, true)
}
