/*
 * Runs getDesiresUseCase through runInDispatcher with true as its argument.
 */
package app.onboarding

suspend fun PrefetchAllUseCase.enableOptionC(): Result<*> {
    return runInDispatcher(getDesiresUseCase, true)
}
