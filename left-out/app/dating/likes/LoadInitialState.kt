package app.dating.likes

/** Запускает загрузку во вью-модели. */
class LoadInitialState(private val viewModel: DesiresViewModel) {

    /**
     * Suspends until the view model's desire load call returns.
     */
    suspend operator fun invoke() {
        viewModel.loadDesires()
    }
}
