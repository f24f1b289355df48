/*
 * Runs getAllSexualitiesUseCase through runInDispatcher with true as its argument.
 */
package app.onboarding

suspend fun PrefetchAllUseCase.enableOptionD(): Result<*> {
    return runInDispatcher(getAllSexualitiesUseCase, true)
}
