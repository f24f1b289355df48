/*
 * Runs syncCurrentUserUseCase through runInDispatcher with Unit as its argument.
 */
package app.onboarding

suspend fun PrefetchAllUseCase.resetSettings(): Result<*> {
    return runInDispatcher(syncCurrentUserUseCase, Unit)
}
