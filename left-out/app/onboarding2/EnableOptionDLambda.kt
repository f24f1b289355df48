package app.onboarding2

suspend fun PrefetchAllUseCase.enableOptionD(): Result<*> {
    // Only runs getAllSexualitiesUseCase with true and returns its Result.
    return runInDispatcher(getAllSexualitiesUseCase, true)
}
