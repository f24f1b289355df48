/*
 * Suspending callable that makes LikeFiltersViewModel load its like filters on each invocation.
 */
package app.profile

class RefreshSettingsJob(private val viewModel: LikeFiltersViewModel) {
    suspend operator fun invoke() {
        viewModel.loadLikeFilters()
    }
}
