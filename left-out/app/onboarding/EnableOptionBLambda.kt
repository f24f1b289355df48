/*
 * Runs getAllGenderInfosUseCase through runInDispatcher with true as its argument.
 */
package app.onboarding

suspend fun PrefetchAllUseCase.enableOptionB(): Result<*> {
    return runInDispatcher(getAllGenderInfosUseCase, true)
}
