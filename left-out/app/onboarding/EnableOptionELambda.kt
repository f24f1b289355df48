/*
 * Runs getAllDatingCompositionsUseCase through runInDispatcher with true as its argument.
 */
package app.onboarding

suspend fun PrefetchAllUseCase.enableOptionE(): Result<*> {
    return runInDispatcher(getAllDatingCompositionsUseCase, true)
}
