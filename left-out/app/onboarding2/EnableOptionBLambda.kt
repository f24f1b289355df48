package app.onboarding2

suspend fun PrefetchAllUseCase.enableOptionB(): Result<*> {
    // Only runs getAllGenderInfosUseCase with true and returns its Result.
    return runInDispatcher(getAllGenderInfosUseCase, true)
}
