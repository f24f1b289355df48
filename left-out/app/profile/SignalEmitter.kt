package app.profile

/**
 * Runs the [MainViewModel]'s mark-onboarding-as-finished use case.
 *
 * @param viewModel The [MainViewModel] instance that provides access to the use case.
 */
class SignalEmitter(private val viewModel: MainViewModel) {

    /**
     * Whatever run returns is discarded; the use case takes Unit as input.
     */
    suspend operator fun invoke() {
        viewModel.markOnboardingAsFinishedUseCase.run(Unit)
    }
}
