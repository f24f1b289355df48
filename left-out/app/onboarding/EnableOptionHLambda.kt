/*
 * Runs getDatingIntentionsUseCase through runInDispatcher with true as its argument.
 */
package app.onboarding

suspend fun PrefetchAllUseCase.enableOptionH(): Result<*> {
    return runInDispatcher(getDatingIntentionsUseCase, true)
}
