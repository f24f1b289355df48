package app.onboarding2

suspend fun PrefetchAllUseCase.resetSettings(): Result<*> {
    // Despite the name, this only runs syncCurrentUserUseCase and returns its Result.
    return runInDispatcher(syncCurrentUserUseCase, Unit)
}
